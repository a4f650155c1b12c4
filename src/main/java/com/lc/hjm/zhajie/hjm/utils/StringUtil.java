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
        // When length is at most end, the whole string returns and start is ignored: ("abc",1,5)
        // gives "abc".
        return str.length() > end ? str.substring(start, end) : str;
    }
}
