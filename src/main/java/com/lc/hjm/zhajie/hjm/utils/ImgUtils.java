/*
 * Declares an empty class with no fields or methods.
 */
package com.lc.hjm.zhajie.hjm.utils;

public class ImgUtils {
}
