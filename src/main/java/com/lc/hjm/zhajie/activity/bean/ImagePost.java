/*
 * Carries one image string, fixed by the constructor and read back through its getter.
 */
package com.lc.hjm.zhajie.activity.bean;

public class ImagePost {

    private String imgBase;
    public ImagePost(String imgBase) {
        this.imgBase = imgBase;

    }



    public String getImgBase() {
        return imgBase;
    }
}
