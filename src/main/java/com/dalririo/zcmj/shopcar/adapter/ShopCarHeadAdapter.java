/*
 * Binds one cart entry per row for BaseQuickAdapter. convert registers child clicks for the select
 * box and the minus and plus buttons, shows the selection state and quantity, and then fills the
 * goods fields from item.sku.goods. Taps on those three views go to whatever child-click listener
 * is set on the adapter; this class only reads the item. When goods is null, the row keeps only
 * its selection and quantity.
 */
package com.dalririo.zcmj.shopcar.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.shopcar.modle.ShopCarHeadBean;

import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;

import java.util.List;

/**
 * 购物车商品行：勾选框、图片、名称、单价、券分和数量加减。
 * 勾选、减、加三个子控件的点击交给 ShopCarFragment 处理。
 */
public class ShopCarHeadAdapter extends BaseQuickAdapter<ShopCarHeadBean.ItemsBean, BaseViewHolder> {

    /**
     * Used only as the context for image loading.
     */
    private Activity activity;

    public ShopCarHeadAdapter(int layoutResId, List<ShopCarHeadBean.ItemsBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarHeadBean.ItemsBean item) {
        View convertView = helper.getConvertView();
        // Registered on every bind because rows are recycled. BaseQuickAdapter then routes taps on
        // these ids to its item-child click listener.
        helper.addOnClickListener(R.id.img_shopcarSelect);
        helper.addOnClickListener(R.id.tv_left);
        helper.addOnClickListener(R.id.tv_right);

        ImageView imgSelect = convertView.findViewById(R.id.img_shopcarSelect);
        // The icon follows the item's select flag, so changing the flag and binding the row again
        // updates it.
        imgSelect.setImageResource(item.getSelect() ? R.mipmap.ic_car_select : R.mipmap.ic_car_unselect);

        TextView tvNumber = convertView.findViewById(R.id.tv_number);
        // The quantity is shown as plain integer text.
        tvNumber.setText(item.getAmount() + "");

        ImageView imgGoods = convertView.findViewById(R.id.img_goods);
        TextView tvGoodsName = convertView.findViewById(R.id.tv_goods_name);
        TextView tvGoodsPrice = convertView.findViewById(R.id.tv_goods_price);
        TextView tvGoodsCounpon = convertView.findViewById(R.id.tv_goods_counpon);

        // item.getSku() is expected to be non-null here; only goods is allowed to be null.
        ShopCarHeadBean.GoodsBean goods = item.getSku().getGoods();
        // 已下架的商品没有 goods，只留下勾选和数量，方便删除
        if (goods == null) {
            // Fields are cleared rather than left alone, because a recycled row could still show
            // another product's image and text.
            imgGoods.setImageDrawable(null);
            tvGoodsName.setText("商品已下架");
            tvGoodsPrice.setText("");
            tvGoodsCounpon.setText("");
            return;
        }
        // 多张图片以逗号分隔，只显示第一张
        String imgUrl = StringUtil.isNotEmpty(goods.getMainImg()) ? goods.getMainImg().split(",")[0] : "";
        // Loaded with a corner radius of 5. An empty URL is passed when the goods has no image.
        ImageLoader.loadRoundImage(activity, imgGoods, imgUrl, 5);
        tvGoodsName.setText(StringUtil.isNotEmpty(goods.getGoodsName()) ? goods.getGoodsName() : "暂无");
        tvGoodsPrice.setText("¥" + StringUtil.getDoubleFor2(goods.getPrice()));
        // Price and coupon points are both formatted with getDoubleFor2; only the prefixes differ.
        tvGoodsCounpon.setText("券分：" + StringUtil.getDoubleFor2(goods.getCoupons()));
    }
}
