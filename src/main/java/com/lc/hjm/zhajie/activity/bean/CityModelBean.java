/*
 * Holds one city name. ProvinceModelBean keeps a list of these and reads their names.
 */
package com.lc.hjm.zhajie.activity.bean;

/**
 * Address.xml中的城市
 */
public class CityModelBean {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
