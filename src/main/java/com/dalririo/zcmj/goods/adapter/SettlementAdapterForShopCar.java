/*
 * Binds each row of the shopping-cart settlement list from one cart item and that item's goods. It
 * shows the first main image, the name, the specification, the original and current price, the
 * coupon points, the quantity, and the real payment and coupon values that were already computed.
 * The only figure it derives itself is the original price.
 */
package com.dalririo.zcmj.goods.adapter;

import android.content.Context;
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
 * 购物车结算的商品行。实付和用券取自 SettlementActivityForShopCar 事先算好的
 * realPrice、realCounpon，这里只显示。
 */
public class SettlementAdapterForShopCar extends BaseQuickAdapter<ShopCarHeadBean.ItemsBean, BaseViewHolder> {

    private Context context;

    public SettlementAdapterForShopCar(int layoutResId, List<ShopCarHeadBean.ItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarHeadBean.ItemsBean item) {
        View viewItem = helper.getConvertView();
        // The activity only hands over items whose goods are still on sale.
        ShopCarHeadBean.GoodsBean goods = item.getSku().getGoods();

        ImageView ivGoodsImg = viewItem.findViewById(R.id.tv_goodsImg);
        // mainImg may hold several comma-separated image addresses, and only the first is shown.
        // For example, "a.jpg,b.jpg" loads a.jpg. An empty value loads an empty address.
        String mainImg = StringUtil.isNotEmpty(goods.getMainImg()) ? goods.getMainImg().split(",")[0] : "";
        ImageLoader.loadRoundImage(context, ivGoodsImg, mainImg, 5);

        TextView tvGoodsName = viewItem.findViewById(R.id.tv_settlement_goodsName);
        tvGoodsName.setText(StringUtil.isNotEmpty(goods.getGoodsName()) ? goods.getGoodsName() : "暂无");

        TextView tvGuiG = viewItem.findViewById(R.id.tv_settlement_goodGuiG);
        // The specification is shown as given, with no fallback text, unlike the name above.
        tvGuiG.setText("规格：" + item.getSku().getSpecification());

        // 购物车的价格不含券分，价格加券分即原价
        TextView tvOldPrice = viewItem.findViewById(R.id.tv_settlement_oldPrice);
        // For example, a price of 90 with 10 coupon points gives an original price of 100 before
        // formatting.
        tvOldPrice.setText("原价：￥" + StringUtil.getDoubleFor2(goods.getPrice() + goods.getCoupons()));
        TextView tvNewPrice = viewItem.findViewById(R.id.tv_settlement_goodsNewPrice);
        tvNewPrice.setText("￥" + StringUtil.getDoubleFor2(goods.getPrice()));
        TextView tvTicketsNum = viewItem.findViewById(R.id.tv_settlement_goodTicketsNum);
        // The coupon points and the quantity are shown as raw numbers, turned into text by string
        // concatenation.
        tvTicketsNum.setText("" + goods.getCoupons());
        TextView tvGoodNum = viewItem.findViewById(R.id.tv_settlement_goodNum);
        tvGoodNum.setText("x" + item.getAmount());

        TextView tvRealPayPrice = viewItem.findViewById(R.id.tv_realPayPrice);
        // The real price is formatted with getDoubleFor2, while the real coupon value below uses
        // getDoubleFor4, so the two figures are formatted differently.
        tvRealPayPrice.setText("" + StringUtil.getDoubleFor2(goods.getRealPrice()));
        TextView tvRealPayConpoun = viewItem.findViewById(R.id.tv_realPayConpoun);
        tvRealPayConpoun.setText("" + StringUtil.getDoubleFor4(goods.getRealCounpon()));
    }
}
