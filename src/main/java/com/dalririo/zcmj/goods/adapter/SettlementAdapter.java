/*
 * Fills one settlement row per GoodsDetailBean with the first product image, name, specification,
 * original price, current price, per-unit coupon points and quantity. It then works out how much
 * of the user's coupon balance the row deducts and what is left to pay. The balance is read once
 * into userConpoun. Each convert call walks the rows before its item and subtracts their coupons
 * times buy count, clamped at zero, so the result depends on list order and not on which rows have
 * been bound. The payable amount is the original price times the quantity minus that deduction.
 */
package com.dalririo.zcmj.goods.adapter;

import android.content.Context;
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

public class SettlementAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {

    private Context context;

    public SettlementAdapter(int layoutResId, List<GoodsDetailBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    /**
     * This runs as an instance initializer during construction, so the balance is read once and
     * later changes to the stored user info reach no row until a new adapter is built. If
     * getUserInfo() returns null here, construction throws a NullPointerException.
     */
    private double userConpoun =  AppContext.getInstance().getAppPref().getUserInfo().getCoupons();
    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailBean item) {
        View viewItem = helper.getConvertView();
        /***************************商品主图**************************/
        ImageView iv_goodsImg = viewItem.findViewById(R.id.tv_goodsImg);
        String mainImg = "";
        if (StringUtil.isNotEmpty(item.getGoodsModelDto().getMainImg())) {
            mainImg = item.getGoodsModelDto().getMainImg();
        }
        // Only the part before the first comma of a comma-separated image value is loaded, with a
        // corner radius of 5. An empty value is passed on as an empty string.
        if(mainImg.contains(",")) {
            ImageLoader.loadRoundImage(iv_goodsImg, mainImg.split(",")[0], 5);
        }else{
            ImageLoader.loadRoundImage(iv_goodsImg, mainImg, 5);
        }
        /***************************商品名称**************************/
        TextView tv_settlement_goodsName = viewItem.findViewById(R.id.tv_settlement_goodsName);
        String  itemNames="";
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

        tv_settlement_goodGuiG.setText("规格："+tv_settlement_goodGuiGT);
        /*********************原价**************/
        TextView tv_settlement_oldPrice = viewItem.findViewById(R.id.tv_settlement_oldPrice);
        String tv_settlement_oldPriceT="";
        if(StringUtil.isNotEmpty(item.getGoodsModelDto().getPreprice()+"")) {
            tv_settlement_oldPriceT = item.getGoodsModelDto().getPreprice()+"";
        }else{
            tv_settlement_oldPriceT="0.0";
        }
        // The price goes to text and is parsed back, so an integer 12 and a double 12.0 both
        // display as 原价：￥12.0, because Double's string form always keeps a decimal part.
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
        /*********************券分**************/
        TextView tv_settlement_goodTicketsNum = viewItem.findViewById(R.id.tv_settlement_goodTicketsNum);
        String tv_settlement_goodTicketsNumT="";
        if(StringUtil.isNotEmpty(item.getGoodsModelDto().getCoupons()+"")) {
            tv_settlement_goodTicketsNumT = item.getGoodsModelDto().getCoupons()+"";
        }else{
            tv_settlement_goodTicketsNumT="0.0";
        }
        // This per-unit value is what the deduction below multiplies by the quantity.
        Double tv_settlement_goodTicketsNumDouble = Double.parseDouble(tv_settlement_goodTicketsNumT);
        tv_settlement_goodTicketsNum.setText(""+tv_settlement_goodTicketsNumDouble);
        /*********************商品数量**************/
        TextView tv_settlement_goodNum = viewItem.findViewById(R.id.tv_settlement_goodNum);

        String tv_settlement_goodNumT="";
        if(StringUtil.isNotEmpty(item.getBuyCount()+"")) {
            tv_settlement_goodNumT = item.getBuyCount()+"";
        }else{
            tv_settlement_goodNumT="0";
        }
        // The quantity is shown as x followed by the count, e.g. x3, and it also scales both the
        // coupon deduction and the original-price total below.
        int tv_settlement_goodNumInt = Integer.parseInt(tv_settlement_goodNumT);
        tv_settlement_goodNum.setText("x"+tv_settlement_goodNumInt);

        TextView tv_realPayPrice = viewItem.findViewById(R.id.tv_realPayPrice);
        TextView tv_realPayConpoun = viewItem.findViewById(R.id.tv_realPayConpoun);

        // Rows above this one spend the balance first, in list order, so the rows together never
        // deduct more than the user holds.
        double restConpoun = userConpoun;
        // Example: with a balance of 100, a first row needing 30 points x 2 leaves 40 for the
        // second row. indexOf locates the item by equals and returns the first equal element.
        for (GoodsDetailBean before : getData().subList(0, getData().indexOf(item))) {
            restConpoun = Math.max(0, restConpoun - before.getGoodsModelDto().getCoupons() * before.getBuyCount());
        }
        // 用户券分不足时按用户剩余券分抵扣
        if(restConpoun<(tv_settlement_goodTicketsNumDouble*tv_settlement_goodNumInt)) {
            // Partial deduction: with 40 points left, 25 points x 2 = 50 needed and an original
            // price of 80, the row shows 40 deducted and 80 x 2 - 40 = 120 to pay.
            tv_realPayConpoun.setText("" + StringUtil.getDoubleFor4(restConpoun));
            tv_realPayPrice.setText("" + StringUtil.getDoubleFor2((tv_settlement_oldPriceDouble * tv_settlement_goodNumInt)-restConpoun));
        }else {
            // Enough balance remains, so the full per-unit points times the quantity are deducted;
            // e.g. 25 x 2 = 50 taken from an original 80 x 2 leaves 110.
            double realConpoun = tv_settlement_goodTicketsNumDouble * tv_settlement_goodNumInt;
            tv_realPayConpoun.setText("" + StringUtil.getDoubleFor4(realConpoun));
            tv_realPayPrice.setText("" + StringUtil.getDoubleFor2((tv_settlement_oldPriceDouble * tv_settlement_goodNumInt)-realConpoun));
        }
    }
}
