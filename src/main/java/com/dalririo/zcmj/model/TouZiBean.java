/*
 * Read-only holder for one row of investment balance history. type uses the numeric codes listed
 * on the field; status and amount are returned exactly as stored.
 */
package com.dalririo.zcmj.model;

/**
 * 投资余额明细
 */
public class TouZiBean {
    private String createTime;
    //0 购买 1 线下充值 2 转账 3 系统 4 线上充值 6 推荐 7 分享
    private int type;
    private int status;
    private double amount;
    private String remark;

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }
}
