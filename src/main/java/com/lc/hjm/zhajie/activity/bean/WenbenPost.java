/*
 * Request body for adding an activity: WeibenActivity fills every field through the constructor,
 * and Gson serializes the private fields by name into the JSON it posts.
 */
package com.lc.hjm.zhajie.activity.bean;

public class WenbenPost {
    public WenbenPost(int userId, String mesTitle, String mesDetail, String mesProv, String mesCity, String mesAge, int sex, int mesType, String img) {
        this.userId = userId;
        this.mesTitle = mesTitle;
        this.mesDetail = mesDetail;
        this.mesProv = mesProv;
        this.mesCity = mesCity;
        this.mesAge = mesAge;
        this.sex = sex;
        this.mesType = mesType;
        this.img = img;
    }

    private int userId;
    private String mesTitle;
    private String mesDetail;
    private String mesProv;
    private String mesCity;
    private String mesAge;
    private int sex;
    private int mesType;
    private String img;

}
