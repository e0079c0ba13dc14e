/*
 * Holds one activity banner and a notice list for the home picture row. The banner has a setter,
 * but nothing in this class assigns the notice list.
 */
package com.dalririo.zcmj.home.model;

import com.dalririo.zcmj.bean.QcdlNoticeModel;
import java.util.ArrayList;

/**
 * 首页活动图这一行的数据
 */
public class HomeSecondItemModel {
    private HomeBean.BannerBean banner;
    private ArrayList<QcdlNoticeModel> qcdlNoticeModel;

    public HomeBean.BannerBean getBanner() {
        return banner;
    }

    public void setBanner(HomeBean.BannerBean banner) {
        this.banner = banner;
    }

    public ArrayList<QcdlNoticeModel> getQcdlNoticeModel() {
        return qcdlNoticeModel;
    }
}
