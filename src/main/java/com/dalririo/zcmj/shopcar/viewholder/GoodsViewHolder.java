/*
 * Binds a QcdlGoodsCommonModel to a goods card. The constructor caches the card's child views
 * once, and updateGoodInfo, called for each item, loads the first listed image, writes the name
 * and prices, and attaches a click that opens the goods detail screen. Prices arrive as strings,
 * are parsed to double and passed through StringUtil.getDoubleFor2 before display.
 */
package com.dalririo.zcmj.shopcar.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlGoodsCommonModel;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.goods.GoodsDetailActivity;

import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.widget.SquareFrameLayout;
import function.widget.adapter.viewholder.BaseViewHolder;

public class GoodsViewHolder extends BaseViewHolder {
    private SquareFrameLayout mLayoutImage;
    private ImageView mIvGoodImage;
    private TextView mTxtGoodsName;
    private TextView mTxtPrice;
    private TextView mTvNewPrice;
    private TextView mTvCounpon;
    public GoodsViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }
    /**
     * Every ID must exist in the inflated layout, or findViewById returns null for that field and
     * updateGoodInfo fails when it sets the text.
     */
    private void initView(View view) {
        mLayoutImage = view.findViewById(R.id.layout_image);
        mIvGoodImage = view.findViewById(R.id.iv_good_image);
        mTxtGoodsName = view.findViewById(R.id.txt_goods_name);
        mTxtPrice = view.findViewById(R.id.txt_price);
        mTvNewPrice = view.findViewById(R.id.tv_newPrice);
        mTvCounpon = view.findViewById(R.id.tv_counpon);
    }
    public void updateGoodInfo(QcdlGoodsCommonModel item) {
        String imgUrl = "";
        if (StringUtil.isNotEmpty(item.getMainImg())) {
            imgUrl = item.getMainImg();
        }

        if (imgUrl.contains(",")) {
            String[] urls = imgUrl.split(",");
            ImageLoader.loadRoundImage(mIvGoodImage.getContext(),mIvGoodImage,urls[0],5);
        }else {
            ImageLoader.loadRoundImage(mIvGoodImage.getContext(),mIvGoodImage,imgUrl,5);
        }
        String name = "";
        if (StringUtil.isNotEmpty(item.getGoodsName())) {
            name = item.getGoodsName();
        } else {
            name = "暂无";
        }
        mTxtGoodsName.setText(name);
        // Starting from "0.00" keeps parseDouble from seeing an empty string, but a non-numeric
        // price still makes it throw NumberFormatException.
        String price = "0.00";
        if (StringUtil.isNotEmpty(item.getPreprice())) {
            price = item.getPreprice();
        }

        double doublePrice = Double.parseDouble(price);
        mTxtPrice.setText("原价：￥" + StringUtil.getDoubleFor2(doublePrice));

        String newPrice = "0.00";
        if (StringUtil.isNotEmpty(item.getPrice())) {
            newPrice = item.getPrice();
        }
        double doubleNewPrice = Double.parseDouble(newPrice);
        mTvNewPrice.setText("￥" + StringUtil.getDoubleFor2(doubleNewPrice));

        String counpon = "0.00";
        if (StringUtil.isNotEmpty(item.getCoupons())) {
            counpon=item.getCoupons();
        }
        double doubleCounpon = Double.parseDouble(counpon);
        mTvCounpon.setText("" + StringUtil.getDoubleFor2(doubleCounpon));

        // The listener is set again on each bind, so a recycled card opens the item it currently
        // shows, using that item's getDataValue.
        itemView.setOnClickListener((view)->{
            GoodsDetailActivity.showGoodsDetailActivity(getConvertView().getContext(), item.getDataValue());
        });
        // Outside the ZCMJ app type the name line is hidden.
        if(Constants.APP_TYPE != AppType.ZCMJ){
            mTxtGoodsName.setVisibility(View.GONE);
        }
    }
}
