package com.lc.hjm.zhajie.hjm.utils;

/**
 * 字符串工具类
 */
public class StringUtil {
    private StringUtil() {
    }

    /**
     * @param str   要截取的字符串
     * @param start 从哪里开始截取
     * @param end   截取到哪里
     * @return 截取后的字符串
     */
    public static String substring(String str, int start, int end) {
        return str.length() > end ? str.substring(start, end) : str.substring(start);
    }
}
