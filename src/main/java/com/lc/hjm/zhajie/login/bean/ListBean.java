/*
 * Response data carrying a list of areas, each with a numeric id and a name, read through
 * getData().
 */
package com.lc.hjm.zhajie.login.bean;

import java.util.List;

/**
 * 下级地区列表
 */
public class ListBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private int AreaId;
        private String AreaName;

        public int getAreaId() {
            return AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }
    }
}
