/*
 * Response data holding two totals, ScanCount and SendCount, in a nested object read through
 * getData().
 */
package com.lc.hjm.zhajie.record.bean;

/**
 * 扫描次数和接收人数合计
 */
public class TotleNumBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private int ScanCount;
        private int SendCount;

        public int getScanCount() {
            return ScanCount;
        }

        public int getSendCount() {
            return SendCount;
        }
    }
}
