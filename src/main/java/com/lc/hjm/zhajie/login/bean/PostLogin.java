/*
 * Carries an account and password, set only by the constructor, with no accessors.
 */
package com.lc.hjm.zhajie.login.bean;

public class PostLogin {
    private String account;
    private String password;

    public PostLogin(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
