/*
 * Snapshot of the logged-in user: identity, level and verification codes, balances and order
 * counts by state, all read-only here. grade and isAuthentication are raw ints; compare them with
 * getCode of UserLevelType and AuthenticationType, since nothing here converts them.
 */
package com.dalririo.zcmj.bean;

/**
 * 登录用户信息
 */
public class QcdlMemberModel {
    //用户id
    private int userId;
    //昵称
    private String name;
    //用户名
    private String username;
    //手机号
    private String phone;
    //头像
    private String avatarUrl;
    //等级 UserLevelType
    private int grade;
    //未读消息数
    private int unReadMsgCount;
    //实名状态 AuthenticationType
    private int isAuthentication;
    //T享
    private double tenjoyb;
    //分红余额
    private double dividendb;
    //优惠券
    private double coupons;
    //投资余额
    private double investmentb;
    //期权
    private double options;
    //token
    private double ttoken;
    //待付款订单数
    private int payingOrderCount;
    //待发货订单数
    private int shipingOrderCount;
    //待收货订单数
    private int receivingOrderCount;
    //已完成订单数
    private int finishedOrderCount;
    //售后订单数
    private int refundOrderCount;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Codes 1 to 4 have UserLevelType constants; any other value has none.
     */
    public int getGrade() {
        return grade;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    /**
     * Returns the int code, not a boolean, e.g. 2 for 待审核.
     */
    public int isAuthentication() {
        return isAuthentication;
    }

    /**
     * Balances are doubles, so concatenating one prints Java's default form, e.g. 12.5, or 1.0E7
     * for ten million.
     */
    public double getTenjoyb() {
        return tenjoyb;
    }

    public double getDividendb() {
        return dividendb;
    }

    public double getCoupons() {
        return coupons;
    }

    public double getInvestmentb() {
        return investmentb;
    }

    public double getOptions() {
        return options;
    }

    public double getTtoken() {
        return ttoken;
    }

    /**
     * Counts are primitives, so an unset one reads 0.
     */
    public int getPayingOrderCount() {
        return payingOrderCount;
    }

    public int getShipingOrderCount() {
        return shipingOrderCount;
    }

    public int getReceivingOrderCount() {
        return receivingOrderCount;
    }

    public int getFinishedOrderCount() {
        return finishedOrderCount;
    }

    public int getRefundOrderCount() {
        return refundOrderCount;
    }
}
