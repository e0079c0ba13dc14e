/*
 * Shows one carousel page as a single image. initView finds the image view in the page layout, and
 * updateUI loads the given image address into it through the shared image loader.
 */
package com.dalririo.zcmj.goods.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalririo.zcmj.R;

import function.utils.imageloader.ImageLoader;
import function.widget.banner.Holder;

/**
 * 商品详情轮播图的一页，显示一张商品图片。
 */
public class GoodsImageViewHolder extends Holder<String> {

    private ImageView imageView;

    public GoodsImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_goods_image);
    }

    @Override
    public void updateUI(String data) {
        // imageView is set only in initView, so updateUI works only after initView has run.
        ImageLoader.loadImage(imageView.getContext(), imageView, data);
    }
}
