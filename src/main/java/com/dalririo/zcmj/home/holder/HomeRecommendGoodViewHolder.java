/*
 * Renders the home page's recommended-goods row as a two-column grid. The goods come straight from
 * the model's list and are bound through the shared goods-cell holder from the cart package. Only
 * the ZCMJ app type fills the grid. Other app types hide the "recommended for you" title and never
 * set an adapter.
 */
package com.dalririo.zcmj.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlGoodsCommonModel;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.home.model.HomeRecommendGoodsModel;
import com.dalririo.zcmj.shopcar.viewholder.GoodsViewHolder;

import function.utils.DimensUtils;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.decortion.GridSpaceItemDecoration;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class HomeRecommendGoodViewHolder extends ItemViewBinder<HomeRecommendGoodsModel, BaseViewHolder> {

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_recommend_goods, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeRecommendGoodsModel item) {
        RecyclerView mGridView = holder.findViewById(R.id.recyclerView);
        // Returns silently if the inflated layout lacks the recyclerView id.
        if (mGridView == null) return;
        TextView tv_weiningtuijian = holder.findViewById(R.id.tv_weiningtuijian);
        GridLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(), 2);

        // Rows are recycled, so this guard adds the 10dp spacing decoration only once per
        // RecyclerView; adding it on every bind would stack the gaps. The title is hidden inside
        // the same guard, which is enough because APP_TYPE does not vary between binds.
        if (mGridView.getItemDecorationCount() == 0) {
            mGridView.addItemDecoration(new GridSpaceItemDecoration(2, DimensUtils.dp2px(holder.itemView.getContext(), 10), true));
            //非ZCMJ时隐藏为你推荐
            if(Constants.APP_TYPE != AppType.ZCMJ){
                tv_weiningtuijian.setVisibility(View.GONE);
            }
        }
        // A new two-column layout manager is set on every bind, replacing the previous one.
        mGridView.setLayoutManager(layoutManager);
        //仅ZCMJ加载推荐商品
        if(Constants.APP_TYPE ==AppType.ZCMJ){
            // For other app types no adapter is ever set, so the grid stays empty.
            initGoods(mGridView, item);
        }

    }

    private void initGoods(RecyclerView mGridView, HomeRecommendGoodsModel bean) {

        // The model's list is passed to the adapter without copying, so the grid shows whatever
        // that list holds.
        ArrayList<QcdlGoodsCommonModel> data = bean.getGoodsListBean();

        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new BaseRecyclerViewAdapter(mGridView.getContext(), data) {

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int type, Object data) {
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                goodsViewHolder.updateGoodInfo((QcdlGoodsCommonModel) data);

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Each cell inflates item_goods_layout without a parent and is filled through
                // updateGoodInfo in setUpData.
                return new GoodsViewHolder(inflateItemView(R.layout.item_goods_layout, null));
            }
        };

        mGridView.setAdapter(baseRecyclerViewAdapter);
    }


}
