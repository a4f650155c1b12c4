/*
 * Response data with a nested object that holds a boolean IsMonth and an int Count, both read
 * through getData().
 */
package com.lc.hjm.zhajie.activity.bean;

/**
 * 剩余天数或可用条数
 */
public class NumberBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private boolean IsMonth;
        private int Count;

        public boolean isIsMonth() {
            return IsMonth;
        }

        public int getCount() {
            return Count;
        }
    }
}
