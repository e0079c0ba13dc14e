/*
 * A Serializable notice with title and content; only content has a setter, so it can be replaced
 * after the object is built.
 */
package com.dalririo.zcmj.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class QcdlNoticeModel implements Serializable {
    //标题
    private String title;
    //内容
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
