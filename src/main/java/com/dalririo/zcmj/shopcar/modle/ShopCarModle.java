/*
 * Holds one favorited goods item. The server-supplied fields can only be read, through getters.
 * Two public flags, kept only on the device, drive edit mode, and isSelect can also be reached
 * through getSelect and setSelect.
 */
package com.dalririo.zcmj.shopcar.modle;

/**
 * 收藏的商品
 */
public class ShopCarModle {
    //收藏id
    private int id;
    private int goodsId;
    //图片，多张以逗号分隔
    private String mainImg;
    private String goodsName;
    private String goodsDesc;
    /**
     * price and preprice are kept as the strings received, and no numeric form is stored here.
     */
    private String price;
    private String preprice;
    private String coupons;
    //编辑时显示选择框（本地）
    public boolean isVisible;
    //是否选中（本地）
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getPreprice() {
        return preprice;
    }

    public String getCoupons() {
        return coupons;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
