/*
 * Plain data holder for one second-level list entry: four strings set and read through paired
 * getters and setters, with no validation, defaults or conversion, so any field can be null.
 */
package com.dalririo.zcmj.home.model;

public class AppletSuppleItemModel {
    //二级列表得图片地址
    private String img;
    //二级列表主页地址
    private String home_page;
    //小程序名称
    private String app_name;
    //id
    private String original_id;

    /**
     * Returns the stored reference as it is, which is null until setImg is called.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHome_page() {
        return home_page;
    }

    public void setHome_page(String home_page) {
        this.home_page = home_page;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }
}
