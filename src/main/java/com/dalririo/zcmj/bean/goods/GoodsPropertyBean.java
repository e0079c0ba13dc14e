/*
 * One spec name with its values for the selection sheet. The list holds the same GoodsDetailDto
 * objects as GoodsDetailBean, not copies, so flags set through either side show in both.
 */
package com.dalririo.zcmj.bean.goods;

import java.util.ArrayList;

/**
 * 一组规格
 */
public class GoodsPropertyBean {
    //规格名
    private String title;
    //规格值
    private ArrayList<GoodsDetailBean.GoodsDetailDto> mList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GoodsDetailBean.GoodsDetailDto> getmList() {
        return mList;
    }

    public void setmList(ArrayList<GoodsDetailBean.GoodsDetailDto> mList) {
        this.mList = mList;
    }
}
