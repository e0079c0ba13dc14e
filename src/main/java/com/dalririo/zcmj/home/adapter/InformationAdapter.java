/*
 * Binds one news-style entry per list row through the quick-adapter base class: the title, a
 * shortened creation time and a rounded thumbnail. Missing title, time or image URL fall back to
 * defaults so that no view is left holding text from a recycled row.
 */
package com.dalririo.zcmj.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.home.model.InfomationModle;

import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;

import java.util.List;

public class InformationAdapter  extends BaseQuickAdapter<InfomationModle,BaseViewHolder> {


    public InformationAdapter(int layoutResId, List<InfomationModle> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, InfomationModle infomationModle) {
        View view = baseViewHolder.getConvertView();

        TextView textTitle = view.findViewById(R.id.tv_information_title);
        // An empty or null title shows the placeholder "暂无" rather than leaving the view blank.
        String title = StringUtil.isNotEmpty(infomationModle.getTitle())?infomationModle.getTitle():"暂无";
        textTitle.setText(title);

        TextView textTime = view.findViewById(R.id.tv_information_time);
        String time=StringUtil.isNotEmpty(infomationModle.getCreateTime())?infomationModle.getCreateTime():"";
        try {
            // 取前19位并将T替换为空格，过短时原样显示
            time = time.substring(0, 19).replace("T", " ");
            textTime.setText(time);
        } catch (Exception e) {
            // Reached when the time string is too short for substring; the untrimmed text is shown
            // instead.
            textTime.setText(time);
        }

        ImageView imageView = view.findViewById(R.id.img_infor);
        String imgUrl =StringUtil.isNotEmpty(infomationModle.getUrl())?infomationModle.getUrl():"";
        // The corner radius is 5; a missing URL is passed on as an empty string, so the loader
        // still runs for every row.
        ImageLoader.loadRoundImage(imageView,imgUrl,5);
    }
}
