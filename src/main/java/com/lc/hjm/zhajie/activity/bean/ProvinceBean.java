/*
 * An entry for the area picker: an id, a name and two extra strings.
 */
package com.lc.hjm.zhajie.activity.bean;

/**
 * 地区选择器的一项
 */
public class ProvinceBean {

    private int id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 选择器上显示的文字
     */
    @Override
    public String toString() {
        // WheelView.setAdapter builds its labels with String.valueOf(item), which calls this
        // method, so the name is what the wheel shows.
        return name;
    }
}
