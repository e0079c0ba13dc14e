/*
 * Shared goods-card fields, inherited by the seckill and recommended goods models; prices and
 * coupon are strings, so any arithmetic needs parsing first.
 */
package com.dalririo.zcmj.bean;

/**
 * 商品卡片
 */
public class QcdlGoodsCommonModel {
    //商品id
    private String dataValue;
    //图片，多张以逗号分隔
    private String mainImg;
    private String goodsName;
    //原价
    private String preprice;
    //现价
    private String price;
    //优惠券
    private String coupons;

    public String getDataValue() {
        return dataValue;
    }

    /**
     * The raw comma-joined string; splitting on "," gives the images, e.g. "a.jpg,b.jpg" yields
     * two.
     */
    public String getMainImg() {
        return mainImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPreprice() {
        return preprice;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupons() {
        return coupons;
    }
}
