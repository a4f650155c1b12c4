/*
 * Holds one private string constant, HTTP, reachable only inside this class.
 */
package com.lc.hjm.zhajie.hjm.config;

public class HttpConfig {
    private static final String HTTP = "";

}
