/*
 * Binds the home notice bar. Each bind turns the row model's notices into a list of their contents
 * for the scrolling MarqueeView. A tap on a shown line opens the notice at the same position in
 * NoticeDetailActivity.
 */
package com.dalririo.zcmj.home.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlNoticeModel;
import com.dalririo.zcmj.home.activity.NoticeDetailActivity;
import com.dalririo.zcmj.home.model.HomeNoticeItemModel;

import function.widget.MarqueeView;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页公告栏：公告内容逐条滚动，点击一条打开公告详情。
 */
public class HomeNoticeViewHolder extends ItemViewBinder<HomeNoticeItemModel, BaseViewHolder> {

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_notice, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeNoticeItemModel item) {
        MarqueeView marqueeView = holder.findViewById(R.id.marqueeView);
        // The notices arrive after the item is first shown; until then the bar stays empty.
        ArrayList<QcdlNoticeModel> notices = item.getQcdlNoticeModel();
        // Returns before touching the marquee, so a row bound without notices keeps whatever the
        // view showed before.
        if (notices == null || notices.isEmpty()) {
            return;
        }
        List<String> contents = new ArrayList<>();
        for (QcdlNoticeModel notice : notices) {
            contents.add(notice.getContent());
        }
        marqueeView.startWithList(contents);
        // Positions line up because contents was filled from notices in the same order; the
        // listener captures this bind's list.
        marqueeView.setOnItemClickListener((position, textView) ->
                NoticeDetailActivity.noticeNewInstance(textView.getContext(), notices.get(position)));
    }
}
