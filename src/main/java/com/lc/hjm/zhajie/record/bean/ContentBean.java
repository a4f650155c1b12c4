/*
 * Response data carrying a list of records, each with an id, a creation time string, a title and
 * two counts, read through getData().
 */
package com.lc.hjm.zhajie.record.bean;

import java.util.List;

/**
 * 扫码记录列表
 */
public class ContentBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private int Id;
        /**
         * CreatTime stays a raw string, and MessTitil keeps the name the response uses.
         */
        private String CreatTime;
        private String MessTitil;
        private int MemberCount;
        private int MessageCount;

        public int getId() {
            return Id;
        }

        public String getCreatTime() {
            return CreatTime;
        }

        public String getMessTitil() {
            return MessTitil;
        }

        public int getMemberCount() {
            return MemberCount;
        }

        public int getMessageCount() {
            return MessageCount;
        }
    }
}
