/*
 * Renders the home page's flash-sale row as a three-column grid of goods cells. The nested
 * GoodsViewHolder caches its views once. It fills them from a goods model: the first image of a
 * comma-separated list, the name, the original price, the current price and the coupon value. It
 * also opens the detail screen on click. The row's adapter is built from the model's flash-sale
 * list on every bind, and the spacing decoration is added only on the first bind of each
 * RecyclerView.
 */
package com.dalririo.zcmj.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlGoodsCommonModel;
import com.dalririo.zcmj.bean.SecKillGoodsCommonModel;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.home.model.HomeSecKillGoodsModel;

import function.utils.DimensUtils;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.decortion.GridSpaceItemDecoration;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSecKillGoodViewHolder extends ItemViewBinder<HomeSecKillGoodsModel, BaseViewHolder> {

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_seckill_goods, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeSecKillGoodsModel item) {
        RecyclerView mGridView = holder.findViewById(R.id.rv_seckill_goods);
        // Returns silently if the layout lacks rv_seckill_goods.
        if (mGridView == null) return;

        GridLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(), 3);

        if (mGridView.getItemDecorationCount() == 0) {
            // The guard prevents a recycled RecyclerView from gaining a second 10dp decoration on
            // each rebind.
            mGridView.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dp2px(holder.itemView.getContext(), 10), true));

        }


        // A new three-column layout manager replaces the previous one on every bind.
        mGridView.setLayoutManager(layoutManager);
        initGoods(mGridView, item);
    }


    /**
     * Static, so a cell holds no reference to the binder. Its views are looked up once, in the
     * constructor, and reused on every update.
     */
    public static class GoodsViewHolder extends BaseViewHolder {

        private ImageView mIvGoodImage;
        private TextView mTxtGoodsName, mTxtPrice, mTvNewPrice, mTvCounpon;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mIvGoodImage = itemView.findViewById(R.id.iv_good_image);
            mTxtGoodsName = itemView.findViewById(R.id.txt_goods_name);
            mTxtPrice = itemView.findViewById(R.id.txt_price);
            mTvNewPrice = itemView.findViewById(R.id.tv_newPrice);
            mTvCounpon = itemView.findViewById(R.id.tv_counpon);
        }

        public void updateGoodInfo(QcdlGoodsCommonModel data) {
            // mainImg may hold several URLs separated by commas; only the first is shown. For
            // example, "a.jpg,b.jpg" loads "a.jpg".
            String img = StringUtil.isNotEmpty(data.getMainImg()) ? data.getMainImg() : "";
            if (img.contains(",")) {
                String[] split = img.split(",");
                ImageLoader.loadRoundImage(mIvGoodImage.getContext(), mIvGoodImage, split[0], 5);
            } else {
                ImageLoader.loadRoundImage(mIvGoodImage.getContext(), mIvGoodImage, img, 5);
            }

            String goodName = StringUtil.isNotEmpty(data.getGoodsName()) ? data.getGoodsName() : "暂无";
            mTxtGoodsName.setText(goodName);


            // 原价
            double oldPrice = Double.parseDouble(StringUtil.isNotEmpty(data.getPreprice()) ? data.getPreprice() : "0.00");
            mTxtPrice.setText("原价：￥" + StringUtil.getDoubleFor2(oldPrice));

            // price
            double newPrice = Double.parseDouble(StringUtil.isNotEmpty(data.getPrice()) ? data.getPrice() : "0.00");
            // Same fallback and parse rules as the original price, shown with a ￥ prefix and
            // without a label.
            mTvNewPrice.setText("￥" + StringUtil.getDoubleFor2(newPrice));

            // coupons
            double oldCoupons = Double.parseDouble(StringUtil.isNotEmpty(data.getCoupons()) ? data.getCoupons() : "0.00");
            // The coupon value is shown with no currency sign or label.
            mTvCounpon.setText("" + StringUtil.getDoubleFor2(oldCoupons));

            itemView.setOnClickListener(view -> {
                // The detail screen is identified by the goods' dataValue.
                GoodsDetailActivity.showGoodsDetailActivity(getConvertView().getContext(), data.getDataValue());
                    }
            );
            //非ZCMJ时隐藏商品名称
            if(Constants.APP_TYPE != AppType.ZCMJ){
                mTxtGoodsName.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The model's flash-sale list is handed to the adapter without copying. Each cell inflates
     * item_seckill_goods_layout without a parent.
     */
    private void initGoods(RecyclerView mGridView, HomeSecKillGoodsModel bean) {

        ArrayList<SecKillGoodsCommonModel> data = bean.getGoodsListBean();

        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new BaseRecyclerViewAdapter(mGridView.getContext(), data) {

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int type, Object item) {
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                SecKillGoodsCommonModel childBean = (SecKillGoodsCommonModel) item;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GoodsViewHolder(inflateItemView(R.layout.item_seckill_goods_layout, null));
            }
        };

        mGridView.setAdapter(baseRecyclerViewAdapter);
    }


}
