/*
 * Holds the string Data of an image-upload response, read with getData().
 */
package com.lc.hjm.zhajie.activity.bean;

/**
 * 上传后的图片路径
 */
public class ImageBean {

    private String Data;

    public String getData() {
        return Data;
    }
}
