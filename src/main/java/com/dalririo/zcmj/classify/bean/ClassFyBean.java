/*
 * A goods category with id, name, a local selection flag and its goods. The nested goods entry
 * carries many columns, but only name, main image and original id have getters; every other field
 * can be set yet not read back through this class.
 */
package com.dalririo.zcmj.classify.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class ClassFyBean {
    private int id;
    private String name;
    //是否选中（本地）
    private boolean select;
    /**
     * Declared as List but settable only as an ArrayList.
     */
    private List<GoodsListBean> goodsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named get rather than is; reads false by default.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Takes an ArrayList while the getter returns a List, so a list read back can be passed here
     * only after a cast or a copy.
     */
    public void setGoodsList(ArrayList<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * 分类下的商品
     */
    public static class GoodsListBean {
        /**
         * Ids, counts, type, status and deleteFlag are ints; prices, coupon and all time fields
         * are strings, kept in whatever format they arrive.
         */
        private int id;
        private int sortId;
        private String goodsName;
        private int volume;
        private int salesVolume;
        private int type;
        private String mainImg;
        /**
         * Prices as text, so comparing them needs parsing, e.g. "9.9" sorts after "10" as a
         * string.
         */
        private String preprice;
        private String price;
        private String coupons;
        private String tEnioyPro;
        private int status;
        private int stockNum;
        private int browseNum;
        /**
         * Three time fields as strings; nothing here parses or validates them.
         */
        private String createTime;
        private String obtainedTime;
        private String updateTime;
        private int deleteFlag;
        private String otherInfo;
        private String goodsDetail;
        private String originalId;
        private String miniUrl;
        private String productPage;
        private String homePage;

        /**
         * Most setters have no getter, so the values they write are reachable only through
         * serialization or reflection.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        /**
         * One of the three readable fields.
         */
        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returned exactly as stored; nothing here splits comma-joined image lists.
         */
        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public void setPreprice(String preprice) {
            this.preprice = preprice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public void settEnioyPro(String tEnioyPro) {
            this.tEnioyPro = tEnioyPro;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setObtainedTime(String obtainedTime) {
            this.obtainedTime = obtainedTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public void setGoodsDetail(String goodsDetail) {
            this.goodsDetail = goodsDetail;
        }

        /**
         * A string id, separate from the int id field.
         */
        public String getOriginalId() {
            return originalId;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        /**
         * miniUrl, productPage and homePage are write-only here, like most fields.
         */
        public void setMiniUrl(String miniUrl) {
            this.miniUrl = miniUrl;
        }

        public void setProductPage(String productPage) {
            this.productPage = productPage;
        }

        public void setHomePage(String homePage) {
            this.homePage = homePage;
        }
    }
}
