/*
 * Shows a refreshable goods list, with a span count of two, for either a category or a home
 * module, chosen by the intent type passed at launch. setTitleBar reads the type and id from the
 * launch extras, and loadListData picks the request by type. Both response handlers turn the JSON
 * into GoodsItem rows, each pairing a detail id with the raw goods object. BindViewHolder reads
 * the name, prices, image and coupon straight from that object, and a tap opens the goods detail
 * page. SearchActivity reuses goodsListApi and this row binding.
 */
package com.dalririo.zcmj.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.IntentType;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表：分类进来的列分类下的商品，首页模块进来的列模块下的商品
 */
public class GoodsSelectActivity extends RefreshActivity<GoodsSelectActivity.GoodsItem> {

    /**
     * Only IntentType.分类 takes the category branch in loadListData; any other value, null
     * included, uses the module request.
     */
    private IntentType intentType;
    /**
     * Category or module id, sent as a string; it is 0 when the launch intent carried no id.
     */
    private int id;

    /**
     * @param id 分类id或首页模块id
     */
    public static void showGoodsSelectActivity(Context context, IntentType intentType, String title, int id) {
        Intent intent = new Intent(context, GoodsSelectActivity.class);
        intent.putExtra("intentType", intentType);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_select;
    }

    @Override
    protected void setTitleBar() {
        // loadListData reads these fields, so they are filled here from the extras that
        // showGoodsSelectActivity wrote.
        intentType = (IntentType) getIntent().getSerializableExtra("intentType");
        id = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        NavigationBar.getInstance(this).setTitle(title != null ? title : "").builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean getSortType() {
        return true;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    public void loadListData() {
        // Category responses nest goods inside each category and need their own parser; module
        // goods come as a flat list and share goodsListApi with search.
        if (intentType == IntentType.分类) {
            // 返回分类数组，每个分类的 goodsList 是它的商品
            new AppApi(this, api -> {
                if (ApiHelper.filterError(api)) {
                    // All categories are flattened into one list in response order: two categories
                    // with 3 and 2 goods give 5 rows, and a category without goodsList adds none.
                    ArrayList<GoodsItem> goods = new ArrayList<>();
                    JSONArray classArray = JSONUtils.getJSONArray(api.responseData, "data", null);
                    if (classArray != null) {
                        for (int i = 0; i < classArray.length(); i++) {
                            JSONArray goodsArray = JSONUtils.getJSONArray(classArray.optJSONObject(i), "goodsList", null);
                            if (goodsArray == null) continue;
                            for (int j = 0; j < goodsArray.length(); j++) {
                                JSONObject object = goodsArray.optJSONObject(j);
                                // Category goods carry their detail id under "id", while module
                                // and search goods carry it under "dataValue".
                                goods.add(new GoodsItem(JSONUtils.getString(object, "id", ""), object));
                            }
                        }
                    }
                    setListData(goods);
                } else {
                    // On failure null is passed, the same call SearchActivity makes to end a
                    // refresh without data.
                    setListData(null);
                }
            }).getClassfyMenuGoodsList(id + "", kPage, "complex");
        } else {
            goodsListApi().getModuleGoodsInfoPageList(id + "", "", kPage, "complex");
        }
    }

    /**
     * 商品在 list 里，dataValue 是商品id：模块商品和搜索结果都是这样
     */
    protected AppApi goodsListApi() {
        // A failed request gives setListData null, while a missing or empty "list" gives an empty
        // list instead.
        return new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ArrayList<GoodsItem> goods = new ArrayList<>();
                JSONArray goodsArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                if (goodsArray != null) {
                    for (int i = 0; i < goodsArray.length(); i++) {
                        JSONObject object = goodsArray.optJSONObject(i);
                        goods.add(new GoodsItem(JSONUtils.getString(object, "dataValue", ""), object));
                    }
                }
                setListData(goods);
            } else {
                setListData(null);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_goods_select));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        GoodsItem item = (GoodsItem) data;
        // mainImg 可能是逗号分隔的多张图，只显示第一张
        String mainImg = JSONUtils.getString(item.goods, "mainImg", "");
        ImageView ivGoods = viewHolder.findViewById(R.id.iv_goods_image);
        // For example, "a.jpg,b.jpg" loads "a.jpg", and a value with no comma is used whole; 5 is
        // passed as the corner value.
        ImageLoader.loadRoundImage(ivGoods, mainImg.split(",")[0], 5);
        ((TextView) viewHolder.findViewById(R.id.tv_goods_name)).setText(JSONUtils.getString(item.goods, "goodsName", ""));
        ((TextView) viewHolder.findViewById(R.id.tv_goods_price)).setText("¥" + JSONUtils.getString(item.goods, "price", "0"));
        TextView tvOldPrice = viewHolder.findViewById(R.id.tv_goods_old_price);
        tvOldPrice.setText("原价¥" + JSONUtils.getString(item.goods, "preprice", "0"));
        // OR-ing adds the strike-through and keeps the view's other paint flags; missing prices
        // default to "0", so the row shows ¥0.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With no coupons the text is set to empty rather than left alone, so a recycled row never
        // shows another item's coupon.
        String coupons = JSONUtils.getString(item.goods, "coupons", "");
        ((TextView) viewHolder.findViewById(R.id.tv_goods_coupon)).setText(StringUtil.isNotEmpty(coupons) ? "购物券抵扣" + coupons : "");
        viewHolder.itemView.setOnClickListener(v -> {
            if (StringUtil.isNotEmpty(item.goodsId)) {
                GoodsDetailActivity.showGoodsDetailActivity(mContext, item.goodsId);
            }
        });
    }

    /**
     * 一件商品：详情页用的商品id和原始数据
     */
    static class GoodsItem {
        /**
         * Id handed to GoodsDetailActivity; it is an empty string when the JSON lacked it, and
         * then a tap does nothing.
         */
        final String goodsId;
        /**
         * Raw goods JSON that BindViewHolder reads the name, prices, images and coupons from.
         */
        final JSONObject goods;

        GoodsItem(String goodsId, JSONObject goods) {
            this.goodsId = goodsId;
            this.goods = goods;
        }
    }
}
