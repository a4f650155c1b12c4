/*
 * Response data whose nested object carries a user name, a monthly flag, an info count, a wallet
 * amount and a creation time, read through getData().
 */
package com.lc.hjm.zhajie.hezuo.bean;

/**
 * 个人中心的用户信息
 */
public class UserInfoBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String UserName;
        private boolean IsMonth;
        private int InfoCount;
        private double Wallet;
        /**
         * CreatTime is kept as the raw string; no date parsing happens here.
         */
        private String CreatTime;

        public String getUserName() {
            return UserName;
        }

        public boolean isIsMonth() {
            return IsMonth;
        }

        public int getInfoCount() {
            return InfoCount;
        }

        public double getWallet() {
            return Wallet;
        }

        public String getCreatTime() {
            return CreatTime;
        }
    }
}
