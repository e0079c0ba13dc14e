/*
 * Pages through a product's reviews ten at a time. Each review is bound with avatar, name, time,
 * text, score and a three-column image grid. Without a product id, the list is set empty and no
 * request is made. showCommentImages is static and public, and needs only a RecyclerView and the
 * picture string.
 */
package com.dalririo.zcmj.mine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.goods.GoodsComment;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshActivity;
import function.utils.DimensUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.RatingBar;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.decortion.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 商品评价列表，商品id由 IntentHelper.EXTRA_STRING 传入
 */
public class MineEvaluatesActivity extends RefreshActivity<GoodsComment.comment> {

    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_evaluates;
    }

    @Override
    protected void setTitleBar() {
        // The id is read here, and loadListData relies on it. The title is 全部评价 when an id is
        // present and 我的评价 otherwise.
        goodsId = getIntent().getStringExtra(IntentHelper.EXTRA_STRING);
        NavigationBar.getInstance(this).setTitle(StringUtil.isNotEmpty(goodsId) ? "全部评价" : "我的评价").builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        // 没有商品id时没有可查的评价
        if (StringUtil.isEmpty(goodsId)) {
            setListData(new ArrayList<>());
            return;
        }
        // Integer.parseInt needs a numeric id and throws NumberFormatException otherwise. On
        // success, a body that GoodsComment cannot be built from yields null; on failure, null is
        // passed as well.
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                GoodsComment goodsComment = JSONUtils.getObject(api.responseData, GoodsComment.class);
                setListData(goodsComment != null ? goodsComment.getList() : null);
            } else {
                setListData(null);
            }
        }).getGoodsComment(Integer.parseInt(goodsId), kPage, 10);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_evaluate_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        GoodsComment.comment comment = (GoodsComment.comment) data;
        ImageView ivUserHead = viewHolder.findViewById(R.id.iv_user_head);
        // An empty name shows 匿名用户, and an empty time or text shows nothing. For example, crank 4
        // gives "4分" and a rating mark of 4.
        ImageLoader.loadCircleImage(ivUserHead, comment.getUserPic());
        ((TextView) viewHolder.findViewById(R.id.txt_user_name)).setText(StringUtil.isNotEmpty(comment.getUserName()) ? comment.getUserName() : "匿名用户");
        ((TextView) viewHolder.findViewById(R.id.txt_time)).setText(StringUtil.isNotEmpty(comment.getCreateTime()) ? comment.getCreateTime() : "");
        ((TextView) viewHolder.findViewById(R.id.txt_content)).setText(StringUtil.isNotEmpty(comment.getComment()) ? comment.getComment() : "");
        ((TextView) viewHolder.findViewById(R.id.txt_score)).setText(comment.getCrank() + "分");
        ((RatingBar) viewHolder.findViewById(R.id.ratingBar)).setMark(comment.getCrank());

        // Each bind rebuilds the image grid from this row's pictures.
        showCommentImages(viewHolder.findViewById(R.id.recycle_image), comment.getPics());
    }

    /**
     * 评价图片（逗号分隔），三列
     */
    public static void showCommentImages(RecyclerView recycleImage, String pics) {
        Context context = recycleImage.getContext();
        ArrayList<String> images = new ArrayList<>();
        // For example, "a.jpg,b.jpg" gives two images, and null or empty gives none. "a,,b" gives
        // three entries with an empty middle one, and split drops trailing commas.
        if (!TextUtils.isEmpty(pics)) {
            images.addAll(Arrays.asList(pics.split(",")));
        }
        // Recycled rows reach this method again. Adding the decoration only when none exists keeps
        // the 5dp spacing from stacking.
        if (recycleImage.getItemDecorationCount() == 0) {
            recycleImage.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(context, 5), false));
        }
        // The layout manager and adapter are replaced on every call, so the grid always reflects
        // the latest pics string.
        recycleImage.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        recycleImage.setAdapter(new BaseRecyclerViewAdapter(context, images) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                ImageView mImage = ((BaseViewHolder) holder).findViewById(R.id.iv_image);
                // Each cell is one URL string from the images list.
                ImageLoader.loadImage(mImage, (String) model);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_image, parent, false));
            }
        });
    }
}
