/*
 * One in-app message; the read flag is kept as an int but exposed as a boolean.
 */
package com.dalririo.zcmj.bean;

/**
 * 站内消息
 */
public class MessageBean {
    private int id;
    private String type;
    private String title;
    private String content;
    private String createTime;
    //0 未读，1 已读
    private int isRead;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Only 1 means read; 0 or any other value reads as unread.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
