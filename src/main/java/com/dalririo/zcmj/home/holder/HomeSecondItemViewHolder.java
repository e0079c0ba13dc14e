/*
 * Renders the home page's third section: a notice marquee, a bottom strip and a featured-goods
 * image. The marquee and the strip are hidden on every bind. The image loads the banner model's
 * icon, and clicking it opens the goods-selection screen for that banner's module. The views are
 * kept in fields that each bind overwrites. initGoods and initAnnouncement read those fields, so
 * they must run after the bind has assigned them.
 */
package com.dalririo.zcmj.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlNoticeModel;
import com.dalririo.zcmj.enums.IntentType;
import com.dalririo.zcmj.home.activity.GoodsSelectActivity;
import com.dalririo.zcmj.home.model.HomeSecondItemModel;

import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.widget.MarqueeView;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSecondItemViewHolder extends ItemViewBinder<HomeSecondItemModel, BaseViewHolder> {

    private HomeSecondItemViewHolder homeSecondItemViewHolder = null;
    private MarqueeView marqueeView;
    /**
     * Assigned in onBindViewHolder and read by initGoods, which therefore must run after that
     * assignment.
     */
    ImageView mImGoodsImage;

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_third, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeSecondItemModel item) {
        //跑马灯-公告栏
        marqueeView = holder.findViewById(R.id.marqueeView);
        // The marquee is hidden on every bind, though its click listener is still set below.
        marqueeView.setVisibility(View.GONE);

        LinearLayout linearLayout = holder.findViewById(R.id.ll_bottom);
        // Only some layouts may contain ll_bottom, so it is hidden only when found.
        if (null != linearLayout) {
            linearLayout.setVisibility(View.GONE);
        }
        marqueeView.setOnItemClickListener((position, textView) ->
                ToastUtils.show(textView.getText().toString() + "position=" + position));

        mImGoodsImage = holder.findViewById(R.id.iv_good_image);
        //精品好货图片点击跳转对应页面
        mImGoodsImage.setOnClickListener(view -> {
            // Reads the banner at click time, so it needs item.getBanner() to be non-null when the
            // image is tapped.
            GoodsSelectActivity.showGoodsSelectActivity(mImGoodsImage.getContext(), IntentType.首页, item.getBanner().getModuleName(), item.getBanner().getId());
            });
        // Runs after mImGoodsImage is assigned above; calling it earlier would load into a stale
        // or null view.
        initGoods(holder.itemView.getContext(), item);
    }

    /**
     * Returns early for a null item or a null notice list. Otherwise it collects each notice's
     * content, in order, and starts the marquee with those strings. It uses marqueeView, which
     * only a prior bind assigns.
     */
    private void initAnnouncement(HomeSecondItemModel item) {
        if (item == null || item.getQcdlNoticeModel() == null)
            return;
        ArrayList<QcdlNoticeModel> data = item.getQcdlNoticeModel();

        ArrayList<String> infos = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            infos.add(data.get(i).getContent());
        }
        marqueeView.startWithList(infos);
    }

    private void initGoods(Context context, HomeSecondItemModel item) {
        if (item == null)
            return;

        // Needs a non-null banner; a null getBanner() throws here during the bind.
        String iconUrl = item.getBanner().getIconUrl();
        ImageLoader.loadImage(context, mImGoodsImage, iconUrl);
    }
}
