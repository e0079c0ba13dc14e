/*
 * Goods categories with int codes 0 to 3; nothing here maps a code back to a constant.
 */
package com.dalririo.zcmj.enums;

/**
 * 商品类型，决定可用的支付方式
 */
public enum GoodsType {
    普通商品(0),
    VIP专区商品(1),
    城市合伙人商品(2),
    合伙开店商品(3);

    private int code;

    GoodsType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
