/*
 * Shows one notice passed in through the launch intent. noticeNewInstance puts the notice in the
 * extras, initView finds the two text views, and initData fills them. The title is hidden when it
 * is empty, and "暂无公告" is shown when the notice or its content is missing.
 */
package com.dalririo.zcmj.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlNoticeModel;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseActivity {

    private TextView tvNoticeTitle;
    private TextView tvNoticeContent;

    public static void noticeNewInstance(Context context, QcdlNoticeModel noticeModel) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        // The notice travels as a Serializable extra and is read back under the same "notice" key
        // in initData.
        intent.putExtra("notice", noticeModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("公告详情").builder();
    }

    @Override
    protected void initView() {
        tvNoticeTitle = findViewById(R.id.tv_notice_title);
        tvNoticeContent = findViewById(R.id.tv_notice_content);
    }

    @Override
    protected void initData() {
        QcdlNoticeModel notice = (QcdlNoticeModel) getIntent().getSerializableExtra("notice");
        // 只设置了内容的公告不显示标题
        if (notice != null && StringUtil.isNotEmpty(notice.getTitle())) {
            tvNoticeTitle.setText(notice.getTitle());
        } else {
            tvNoticeTitle.setVisibility(View.GONE);
        }
        // A null notice gives null content, so it also falls back to the placeholder.
        String content = notice != null ? notice.getContent() : null;
        tvNoticeContent.setText(StringUtil.isNotEmpty(content) ? content : "暂无公告");
    }
}
