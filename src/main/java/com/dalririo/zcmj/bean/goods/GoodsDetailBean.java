/*
 * A goods detail response plus local purchase choices. goodsModelDto is the item itself, and
 * goodsDetailDtos is a flat list of spec values across all spec names, which GoodsDetailActivity
 * groups by name and marks through isflag. Both nested classes are Serializable too, which Java
 * serialization needs to write the bean with its contents.
 */
package com.dalririo.zcmj.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean implements Serializable {
    private GoodsModelDto goodsModelDto;
    private List<GoodsDetailDto> goodsDetailDtos;
    //购买数量（本地）
    private int buyCount;
    //选中的规格（本地）
    private String buySpecification;

    public GoodsModelDto getGoodsModelDto() {
        return goodsModelDto;
    }

    public List<GoodsDetailDto> getGoodsDetailDtos() {
        return goodsDetailDtos;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getBuySpecification() {
        return buySpecification;
    }

    public void setBuySpecification(String buySpecification) {
        this.buySpecification = buySpecification;
    }

    /**
     * 商品信息
     */
    public static class GoodsModelDto implements Serializable {
        //图片，多张以逗号分隔
        private String mainImg;
        private String goodsName;
        //原价
        private double preprice;
        //现价
        private String price;
        //优惠券
        private double coupons;
        //库存
        private int stockNum;
        //已售
        private int volume;
        //商品类型 "0" 实物
        private String type;
        //详情 html
        private String goodsDetail;
        //已在我的收藏里
        private boolean isCollect;

        public String getMainImg() {
            return mainImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        /**
         * A double, unlike the string price, so 99 concatenates as 99.0.
         */
        public double getPreprice() {
            return preprice;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Also a double, so a coupon of 5 shows as 可用购物券抵扣5.0元.
         */
        public double getCoupons() {
            return coupons;
        }

        public int getStockNum() {
            return stockNum;
        }

        public int getVolume() {
            return volume;
        }

        /**
         * Compared with "0" by calling equals on it, so it must not be null.
         */
        public String getType() {
            return type;
        }

        /**
         * Raw HTML body; the activity passes it through HtmlUrlHelper.getNewContent before loading
         * it.
         */
        public String getGoodsDetail() {
            return goodsDetail;
        }

        public boolean isCollect() {
            return isCollect;
        }
    }

    /**
     * 一个规格值
     */
    public static class GoodsDetailDto implements Serializable {
        //规格名
        private String goodsAttrName;
        //规格值
        private String attrValue;
        //规格值id
        private int goodsAttrsId;
        //是否选中（本地）
        private boolean isflag;

        public String getGoodsAttrName() {
            return goodsAttrName;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public int getGoodsAttrsId() {
            return goodsAttrsId;
        }

        /**
         * The same objects sit in GoodsPropertyBean groups, so a flag set through a group reads
         * true here too.
         */
        public boolean isflag() {
            return isflag;
        }

        /**
         * This setter is the only way selection changes; the activity clears a whole group before
         * setting one value.
         */
        public void setIsflag(boolean isflag) {
            this.isflag = isflag;
        }
    }
}
