/*
 * Cart data in three nested levels. The cart holds a list of items; each item holds a quantity, a
 * selection flag and a sku; each sku points to its goods, which ShopCarHeadAdapter treats as
 * possibly null. Only amount, select, realPrice and realCounpon have setters, so they are the only
 * values that can change after the object is built. The nested classes are Serializable, but the
 * outer cart class is not.
 */
package com.dalririo.zcmj.shopcar.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 */
public class ShopCarHeadBean {
    /**
     * No default list is created, so getItems returns null until the field is set. The returned
     * list is the field itself, so changes to it change the cart.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 购物车一项
     */
    public static class ItemsBean implements Serializable {
        //数量
        private int amount;
        //是否选中
        private boolean select;
        private SkuBean sku;

        public int getAmount() {
            return amount;
        }

        /**
         * Changes the quantity in place; the cart row reads it again the next time it is bound.
         */
        public void setAmount(int amount) {
            this.amount = amount;
        }

        public boolean getSelect() {
            return select;
        }

        /**
         * The selection flag lives only on this object, and the row icon follows it.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public SkuBean getSku() {
            return sku;
        }
    }

    /**
     * 规格
     */
    public static class SkuBean implements Serializable {
        //skuId
        private String id;
        //规格文字
        private String specification;
        /**
         * The adapter checks this for null before reading any goods data.
         */
        private GoodsBean goods;

        public String getId() {
            return id;
        }

        public String getSpecification() {
            return specification;
        }

        public GoodsBean getGoods() {
            return goods;
        }
    }

    /**
     * 购物车里的商品，下架时为 null
     */
    public static class GoodsBean implements Serializable {
        private int id;
        private String goodsName;
        //图片，多张以逗号分隔
        private String mainImg;
        private double price;
        //优惠券
        private double coupons;
        //结算时实付（本地）
        private double realPrice;
        //结算时用券（本地）
        private double realCounpon;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public double getPrice() {
            return price;
        }

        public double getCoupons() {
            return coupons;
        }

        public double getRealPrice() {
            return realPrice;
        }

        /**
         * Stored apart from price, so setting it leaves the listed price unchanged.
         */
        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public double getRealCounpon() {
            return realCounpon;
        }

        /**
         * Likewise kept apart from coupons, so the listed coupon value stays readable.
         */
        public void setRealCounpon(double realCounpon) {
            this.realCounpon = realCounpon;
        }
    }
}
