/*
 * Renders the home page's carousel row in a multi-type list. The binder inflates a layout holding
 * a ConvenientBanner and hands it the model's ad list. Each page is built by a creator that
 * inflates a page layout and wraps it in the inner HomeBanner holder. That holder loads the ad
 * image and attaches a click listener.
 */
package com.dalririo.zcmj.home.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.BannerModel;
import com.dalririo.zcmj.bean.QcdlAdvModel;

import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.banner.CBViewHolderCreator;
import function.widget.banner.ConvenientBanner;
import function.widget.banner.Holder;
import function.widget.image.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerHolder extends ItemViewBinder<BannerModel, BaseViewHolder> {

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout is inflated without a parent, so the root's layout_ attributes from XML are
        // not resolved against the list.
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_banner,null));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull BannerModel item) {
        ConvenientBanner banner = holder.findViewById(R.id.home_banner);

        // With a null list, setPages is skipped, and a recycled banner keeps the pages from its
        // previous bind.
        if (item.getData() != null)
            banner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public HomeBanner createHolder(View itemView) {
                            return new HomeBanner(itemView);
                        }
                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_layout;
                        }
                    }, item.getData())
                    //设置指示器图片
                    .setPageIndicator(new int[]{R.drawable.point_white, R.drawable.point_red});
    }

    /**
     * Inner, not static, so each page holder keeps a reference to the enclosing binder.
     */
    private class HomeBanner extends Holder<QcdlAdvModel> {

        private RoundedImageView imageView;

        public HomeBanner(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // updateUI dereferences imageView, so it depends on this lookup finding iv_banner in
            // the page layout.
            imageView = itemView.findViewById(R.id.iv_banner);
        }

        @Override
        public void updateUI(QcdlAdvModel data) {

            ImageLoader.loadImage(imageView.getContext(), imageView, data.getImgUrl());
            // The listener is rebuilt on every updateUI, so it always captures the ad currently
            // shown on this page.
            imageView.setOnClickListener(view -> {
                String openType = "";
                if (StringUtil.isNotEmpty(data.getDataValue())) {
                    openType = data.getDataValue();
                }
                String link = "";
                if (StringUtil.isNotEmpty(data.getBannerName())) {
                    link = data.getBannerName();
                }
                Activity context = (Activity) imageView.getContext();

            });
        }

    }
}
