/*
 * Holds the recommended goods list for the home recommend row. The list starts null, and the
 * getter returns the same list that was set.
 */
package com.dalririo.zcmj.home.model;

import com.dalririo.zcmj.bean.QcdlGoodsCommonModel;
import java.util.ArrayList;

/**
 * 首页推荐商品这一行的数据
 */
public class HomeRecommendGoodsModel {
    private ArrayList<QcdlGoodsCommonModel> goodsListBean;

    public ArrayList<QcdlGoodsCommonModel> getGoodsListBean() {
        return goodsListBean;
    }

    public void setGoodsListBean(ArrayList<QcdlGoodsCommonModel> goodsListBean) {
        this.goodsListBean = goodsListBean;
    }
}
