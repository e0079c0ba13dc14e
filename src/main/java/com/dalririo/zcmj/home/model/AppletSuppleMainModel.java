/*
 * Typed on AppletSuppleItemModel through BaseViewHolderModel, this first-level entry adds an image
 * string and a URL string, kept as plain fields with no checks or defaults.
 */
package com.dalririo.zcmj.home.model;

import function.model.BaseViewHolderModel;

/**
 * 小程序返回的实体
 */
public class AppletSuppleMainModel extends BaseViewHolderModel<AppletSuppleItemModel> {
    //一级列表得图片
    private String image;
    //一级列表的url
    private String mainUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the URL exactly as set, or null if it was never set.
     */
    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }
}
