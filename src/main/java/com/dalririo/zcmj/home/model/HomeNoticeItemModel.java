/*
 * Holds the notice list for the home notice row. HomeNoticeViewHolder binds nothing while this
 * list is null or empty.
 */
package com.dalririo.zcmj.home.model;

import com.dalririo.zcmj.bean.QcdlNoticeModel;
import java.util.ArrayList;

/**
 * 首页公告这一行的数据
 */
public class HomeNoticeItemModel {
    private ArrayList<QcdlNoticeModel> qcdlNoticeModel;

    public ArrayList<QcdlNoticeModel> getQcdlNoticeModel() {
        return qcdlNoticeModel;
    }

    public void setQcdlNoticeModel(ArrayList<QcdlNoticeModel> qcdlNoticeModel) {
        this.qcdlNoticeModel = qcdlNoticeModel;
    }
}
