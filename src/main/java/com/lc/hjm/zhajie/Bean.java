/*
 * Holds the shared part of every network response: an error flag and a message text.
 */
package com.lc.hjm.zhajie;

/**
 * 网络请求返回的公共部分
 */
public class Bean {

    private boolean IsError;
    private String Message;

    public boolean isIsError() {
        return IsError;
    }

    public String getMessage() {
        return Message;
    }
}
