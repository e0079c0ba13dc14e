/*
 * Read-only holder for one friend entry. It declares getters only, with no setters or constructor,
 * and grade holds a level number.
 */
package com.dalririo.zcmj.model;

/**
 * 我的好友
 */
public class MyFriendsBean {
    private String avatarUrl;
    private String username;
    //等级 UserLevelType
    private int grade;
    private String phone;
    private String createTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUsername() {
        return username;
    }

    public int getGrade() {
        return grade;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }
}
