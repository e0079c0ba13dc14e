/*
 * Fills one recommended-goods row for each TuiJianGoodsModel. BaseQuickAdapter calls convert for
 * each row it binds, and convert looks up the row's views, loads the first listed image with
 * rounded corners, and writes the name, original price, new price and coupon text. Each field
 * falls back to a placeholder when its value is empty, so a recycled row never keeps the previous
 * item's text.
 */
package com.dalririo.zcmj.shopcar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.TuiJianGoodsModel;

import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;

import java.util.List;

public class ShopCarAdapter extends BaseQuickAdapter<TuiJianGoodsModel, BaseViewHolder> {
    /**
     * The layout ID and list go straight to BaseQuickAdapter, which inflates layoutResId for each
     * row.
     */
    public ShopCarAdapter(int layoutResId, List<TuiJianGoodsModel> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TuiJianGoodsModel item) {
        View convertView = helper.getConvertView();
        //推荐商品图片
        ImageView imageView = convertView.findViewById(R.id.img_shopCar);
        String imgUrl = "";
        if (StringUtil.isNotEmpty(item.getMainImg())) {
            imgUrl = item.getMainImg();
        }
        // mainImg may hold several comma-separated URLs and only the first is loaded, e.g.
        // "a.jpg,b.jpg" shows a.jpg, while an empty value passes "" to the loader.
        if (imgUrl.contains(",")) {
            String[] urls = imgUrl.split(",");
            ImageLoader.loadRoundImage(imageView,urls[0],5);
        }else {
            ImageLoader.loadRoundImage(imageView,imgUrl,5);
        }

        //商品名
        TextView mTxtGoodsName = convertView.findViewById(R.id.tv_shopName);
        String name = "";
        if (StringUtil.isNotEmpty(item.getGoodsName())) {
            name = item.getGoodsName();
        } else {
            name = "暂无";
        }
        mTxtGoodsName.setText(name);

        //原价
        TextView mTxtPrice = convertView.findViewById(R.id.tv_oldPrice);
        String txtPrice = "";
        // The value is turned into text before the emptiness check, so both the check and the
        // label use its string form, e.g. a value printing as 99.0 shows 原价：¥99.0.
        if(StringUtil.isNotEmpty(item.getPreprice()+"")){
            txtPrice+=item.getPreprice()+"";
        }else{
            txtPrice = "0.0";
        }
        mTxtPrice.setText("原价：¥" + txtPrice);

        //新价
        TextView mTvNewPrice = convertView.findViewById(R.id.tv_newPrice);
        String newPrice = "";
        if(StringUtil.isNotEmpty(item.getPrice()+"")){
            newPrice+=item.getPrice()+"";
        }else{
            newPrice = "暂无";
        }
        mTvNewPrice.setText("¥" + newPrice);

        //优惠券
        TextView mTvCounpon = convertView.findViewById(R.id.tv_counpon);

        String coupons = "";
        if(StringUtil.isNotEmpty(item.getCoupons()+"")){
            coupons+=item.getCoupons()+"";
        }else{
            coupons = "暂无";
        }
        mTvCounpon.setText("" + coupons);

    }
}
