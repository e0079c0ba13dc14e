/*
 * Lists recommended articles page by page through the shared text-list base class. Each row shows
 * the article title and the first ten characters of its creation time. Tapping a row opens the
 * article content in the web view, with the article title as the page title.
 */
package com.dalririo.zcmj.home.activity;

import com.dalririo.zcmj.TextListActivity;
import com.dalririo.zcmj.home.model.InfomationModle;
import com.dalririo.zcmj.user.WebViewActivity;

/**
 * 商学院：推荐的文章，点开看正文
 */
public class BusinessCollegeActivity extends TextListActivity<InfomationModle> {

    public BusinessCollegeActivity() {
        super("商学院", InfomationModle.class);
    }

    @Override
    public void loadListData() {
        listApi().getTacticRecommend(kPage, 10);
    }

    @Override
    protected String text1(InfomationModle article) {
        return article.getTitle();
    }

    @Override
    protected String text2(InfomationModle article) {
        return article.getCreateTime().substring(0, 10);
    }

    @Override
    protected void onItemClick(InfomationModle article, int position) {
        WebViewActivity.forward(mContext, "", article.getContent(), article.getTitle());
    }
}
