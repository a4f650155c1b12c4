package com.lc.hjm.zhajie.activity.bean;

/**
 * Address.xml中的区县
 */
public class DistrictModelBean {
}
