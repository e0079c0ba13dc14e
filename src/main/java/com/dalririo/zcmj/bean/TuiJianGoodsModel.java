/*
 * Goods card plus an int id, separate from the inherited string dataValue.
 */
package com.dalririo.zcmj.bean;

/**
 * 推荐商品，字段同商品卡片，另有 id
 */
public class TuiJianGoodsModel extends QcdlGoodsCommonModel {
    private int id;

    public int getId() {
        return id;
    }
}
