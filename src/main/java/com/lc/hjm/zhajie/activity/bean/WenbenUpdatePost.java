/*
 * Request body for editing an activity: the same fields as WenbenPost plus the record id first,
 * filled through the constructor and serialized by Gson under the field names for the update
 * request.
 */
package com.lc.hjm.zhajie.activity.bean;

public class WenbenUpdatePost {

    public WenbenUpdatePost(int id, int userId, String mesTitle, String mesDetail, String mesProv, String mesCity, String mesAge, int sex, int mesType, String img) {
        this.id = id;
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

    /**
     * Id of the record being changed, taken from the edited DataBean.
     */
    private int id;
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
