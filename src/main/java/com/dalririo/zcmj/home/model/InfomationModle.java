/*
 * Read-only news item with a title, creation time, picture url and content.
 * BusinessCollegeActivity keeps only the first ten characters of createTime.
 */
package com.dalririo.zcmj.home.model;

/**
 * 资讯
 */
public class InfomationModle {
    private String title;
    private String createTime;
    //图片
    private String url;
    //正文，商学院文章点开显示
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
