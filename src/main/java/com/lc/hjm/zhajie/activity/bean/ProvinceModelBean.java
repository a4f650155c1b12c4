/*
 * A province name with its list of cities, built through the setters and read by a picker.
 */
package com.lc.hjm.zhajie.activity.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Address.xml中的省及其城市
 */
public class ProvinceModelBean {

    private String name;
    private List<CityModelBean> cityList;

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModelBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModelBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * Returns the province name as its label for picker display.
     */
    public String getPickerViewText() {
        return name;
    }

    public List<String> getCityNameList() {
        List<String> names = new ArrayList<>();
        // cityList must be set first; without a setCityList call it is null and this loop throws
        // NullPointerException. An empty list gives an empty result, and names keep the city
        // order.
        for (CityModelBean city : cityList) {
            names.add(city.getName());
        }
        return names;
    }
}
