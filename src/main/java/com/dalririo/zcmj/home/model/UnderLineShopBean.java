/*
 * Read-only data for one offline shop: id, comma-separated images, name, phone, and an address
 * split into province, city and area. Only getters are declared, so each field keeps its default
 * of 0 or null unless written directly.
 */
package com.dalririo.zcmj.home.model;

/**
 * 线下店铺（扫码付款）
 */
public class UnderLineShopBean {
    private int id;
    //店铺图片，多张以逗号分隔
    private String mchImg;
    private String mchName;
    private String phone;
    private String province;
    private String city;
    private String area;

    public int getId() {
        return id;
    }

    public String getMchImg() {
        return mchImg;
    }

    public String getMchName() {
        return mchName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
