/*
 * Carries registration data (phone, password, code, referrer and area id), each field set only
 * through one of two constructors, with no accessors.
 */
package com.lc.hjm.zhajie.login.bean;

public class PostRegister {
    private String phone;
    private String password;
    private String code;
    private String referrer;
    private String areaId;
    public PostRegister(String phone, String password, String code, String referrer, String areaId) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.referrer = referrer;
        this.areaId = areaId;
    }

    /**
     * This shorter form leaves referrer and areaId null.
     */
    public PostRegister(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
