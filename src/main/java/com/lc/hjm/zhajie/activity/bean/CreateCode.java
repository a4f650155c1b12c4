/*
 * Holds a response's single string Data field, read with getData().
 */
package com.lc.hjm.zhajie.activity.bean;

/**
 * 二维码图片地址
 */
public class CreateCode {

    private String Data;

    public String getData() {
        return Data;
    }
}
