/*
 * Response data whose nested Data object carries an area name, read through
 * getData().getAreaName().
 */
package com.lc.hjm.zhajie.activity.bean;

/**
 * 地区信息
 */
public class AreaBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String AreaName;

        public String getAreaName() {
            return AreaName;
        }
    }
}
