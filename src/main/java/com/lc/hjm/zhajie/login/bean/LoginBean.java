/*
 * Response data carrying the logged-in user's numeric Id and AreaId, with AreaId kept as a string.
 */
package com.lc.hjm.zhajie.login.bean;

/**
 * 登录返回的用户信息
 */
public class LoginBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private int Id;
        private String AreaId;

        public int getId() {
            return Id;
        }

        public String getAreaId() {
            return AreaId;
        }
    }
}
