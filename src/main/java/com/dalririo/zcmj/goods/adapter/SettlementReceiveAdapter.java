/*
 * Fills one read-only settlement row per GoodsDetailBean with the first product image, name,
 * specification, original price, current price, per-unit coupon points and quantity. Unlike
 * SettlementAdapter, it computes no coupon deduction or amount to pay, and it draws the current
 * price and the coupon points struck through. Each text field falls back to a placeholder when its
 * source is empty. Every view is looked up again from the row's convert view on each bind.
 */
package com.dalririo.zcmj.goods.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.goods.GoodsDetailBean;

import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;

import java.util.List;

public class SettlementReceiveAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {

    private Context context;

    public SettlementReceiveAdapter(int layoutResId, List<GoodsDetailBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    private double userConpoun =  AppContext.getInstance().getAppPref().getUserInfo().getCoupons();
    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailBean item) {
        // Views are found on the recycled row view each time, so every setText here overwrites
        // whatever a previous item left in the same row.
        View viewItem = helper.getConvertView();
        /***************************商品主图**************************/
        ImageView iv_goodsImg = viewItem.findViewById(R.id.tv_goodsImg);
        String mainImg = "";
        if (StringUtil.isNotEmpty(item.getGoodsModelDto().getMainImg())) {
            mainImg = item.getGoodsModelDto().getMainImg();
        }
        // A comma in the image value means a list, and only the part before the first comma is
        // loaded, with a corner radius of 5.
        if(mainImg.contains(",")) {
            ImageLoader.loadRoundImage(iv_goodsImg, mainImg.split(",")[0], 5);
        }else{
            ImageLoader.loadRoundImage(iv_goodsImg, mainImg, 5);
        }
        /***************************商品名称**************************/
        TextView tv_settlement_goodsName = viewItem.findViewById(R.id.tv_settlement_goodsName);
        String  itemNames="";
        // An empty name shows 暂无, and setText is always called, so a recycled row never keeps an
        // earlier item's name.
        if(StringUtil.isNotEmpty(item.getGoodsModelDto().getGoodsName())) {
            itemNames = item.getGoodsModelDto().getGoodsName();
        }else{
            itemNames="暂无";
        }

        tv_settlement_goodsName.setText(itemNames);
        /***************************商品规格**************************/
        TextView tv_settlement_goodGuiG = viewItem.findViewById(R.id.tv_settlement_goodGuiG);
        String  tv_settlement_goodGuiGT="";
        if(StringUtil.isNotEmpty(item.getBuySpecification())) {
            tv_settlement_goodGuiGT = item.getBuySpecification();
        }else{
            tv_settlement_goodGuiGT="暂无";
        }

        // The specification text is prefixed with 规格：, giving for example 规格：暂无 when the item's
        // specification is empty.
        tv_settlement_goodGuiG.setText("规格："+tv_settlement_goodGuiGT);
        /*********************原价**************/
        TextView tv_settlement_oldPrice = viewItem.findViewById(R.id.tv_settlement_oldPrice);
        String tv_settlement_oldPriceT="";
        if(StringUtil.isNotEmpty(item.getGoodsModelDto().getPreprice()+"")) {
            tv_settlement_oldPriceT = item.getGoodsModelDto().getPreprice()+"";
        }else{
            tv_settlement_oldPriceT="0.0";
        }
        // The price goes through text and Double.parseDouble, so the label always carries a
        // decimal part; e.g. 12 becomes 原价：￥12.0.
        Double tv_settlement_oldPriceDouble = Double.parseDouble(tv_settlement_oldPriceT);
        tv_settlement_oldPrice.setText("原价：￥"+tv_settlement_oldPriceDouble);
        /*********************现价**************/
        TextView tv_settlement_goodsNewPrice = viewItem.findViewById(R.id.tv_settlement_goodsNewPrice);
        String tv_settlement_goodsNewPriceT="";
        if(StringUtil.isNotEmpty(item.getGoodsModelDto().getPrice()+"")) {
            tv_settlement_goodsNewPriceT = item.getGoodsModelDto().getPrice()+"";
        }else{
            tv_settlement_goodsNewPriceT="0.0";
        }
        Double tv_settlement_goodsNewPriceDouble = Double.parseDouble(tv_settlement_goodsNewPriceT);
        tv_settlement_goodsNewPrice.setText("￥"+tv_settlement_goodsNewPriceDouble);
        // OR-ing in the strike-through flag keeps the view's other paint flags. The flag is added
        // on every bind and never removed, so all rows show this price struck through.
        tv_settlement_goodsNewPrice.setPaintFlags(tv_settlement_goodsNewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        /*********************券分**************/
        TextView tv_settlement_goodTicketsNum = viewItem.findViewById(R.id.tv_settlement_goodTicketsNum);
        String tv_settlement_goodTicketsNumT="";
        if(StringUtil.isNotEmpty(item.getGoodsModelDto().getCoupons()+"")) {
            tv_settlement_goodTicketsNumT = item.getGoodsModelDto().getCoupons()+"";
        }else{
            tv_settlement_goodTicketsNumT="0.0";
        }
        Double tv_settlement_goodTicketsNumDouble = Double.parseDouble(tv_settlement_goodTicketsNumT);
        tv_settlement_goodTicketsNum.setText(""+tv_settlement_goodTicketsNumDouble);
        // The coupon points get the same strike-through, and this row shows them without deducting
        // anything.
        tv_settlement_goodTicketsNum.setPaintFlags(tv_settlement_goodTicketsNum.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        /*********************商品数量**************/
        TextView tv_settlement_goodNum = viewItem.findViewById(R.id.tv_settlement_goodNum);

        String tv_settlement_goodNumT="";
        if(StringUtil.isNotEmpty(item.getBuyCount()+"")) {
            tv_settlement_goodNumT = item.getBuyCount()+"";
        }else{
            tv_settlement_goodNumT="0";
        }
        // The count is shown as x followed by the integer, e.g. x3.
        int tv_settlement_goodNumInt = Integer.parseInt(tv_settlement_goodNumT);
        tv_settlement_goodNum.setText("x"+tv_settlement_goodNumInt);

    }
}
