/*
 * Holds the flash-sale goods list for the home seckill row. The list starts null and is stored and
 * returned as the same object.
 */
package com.dalririo.zcmj.home.model;

import com.dalririo.zcmj.bean.SecKillGoodsCommonModel;
import java.util.ArrayList;

/**
 * 首页秒杀这一行的数据
 */
public class HomeSecKillGoodsModel {
    private ArrayList<SecKillGoodsCommonModel> goodsListBean;

    public ArrayList<SecKillGoodsCommonModel> getGoodsListBean() {
        return goodsListBean;
    }

    public void setGoodsListBean(ArrayList<SecKillGoodsCommonModel> goodsListBean) {
        this.goodsListBean = goodsListBean;
    }
}
