package com.lc.hjm.zhajie.hjm.config;

public class MyConfig {

    public static final boolean IS_LOG = true;//是否显示log日志
    public static final String TAG = "hjm===";//log tag

    /**
     * SharedPreferences file name; changing it loses access to values already saved under the old
     * name.
     */
    public static final String SP_NAME = "app_sp_name";//SharedPreferences名字
    public static final String SAVE_STRING = "";//存储 默认

    public static final boolean SAVE_BOOLEAN = false;//存储 同上
    public static final int SAVE_INT = 0;//存储 同上
    public static final boolean GET_BOOLEAN = false;//获取 默认
    public static final String GET_STRING = "";//获取 默认
    public static final int GET_INT = 0;//获取 默认
    /**
     * These strings are preference keys; renaming one orphans values stored under the old key.
     */
    public static final String ISFIRST = "isFirst";//是否第一次登陆
    public static final String ISLOGIN = "isLogin";//是否已经登录
    public static final String USERID = "UserID";//用户id
    public static final String PASSWORD = "Password";//用户密码
    public static final String USERNAME = "UserName";//用户名
    public static final String LOCATION = "location";//地址
    public static final String SELECTPOSITION = "selectPosition";
    public static final int WelcomeTime = 2;//欢迎页的展示时长
    public static final String AREAID = "AreaId";//地区id

}
