/*
 * Holds the string Data of a phone-number response, read with getData().
 */
package com.lc.hjm.zhajie.hezuo.bean;

/**
 * 代理商电话
 */
public class PhoneBean {

    private String Data;

    public String getData() {
        return Data;
    }
}
