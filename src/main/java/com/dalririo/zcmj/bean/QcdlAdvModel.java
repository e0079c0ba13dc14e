/*
 * One home banner entry with image, target value and name as strings, read through getters only.
 */
package com.dalririo.zcmj.bean;

/**
 * 首页轮播图
 */
public class QcdlAdvModel {
    //图片
    private String imgUrl;
    //跳转值
    private String dataValue;
    //名称
    private String bannerName;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDataValue() {
        return dataValue;
    }

    public String getBannerName() {
        return bannerName;
    }
}
