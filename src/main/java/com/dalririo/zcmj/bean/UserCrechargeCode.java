/*
 * One recharge code whose creation time is held as a Date, not as the string times used by other
 * beans.
 */
package com.dalririo.zcmj.bean;

import java.util.Date;

/**
 * 减免券兑换的充值码
 */
public class UserCrechargeCode {
    //充值码
    private String crechargeCode;
    private Date createTime;

    public String getCrechargeCode() {
        return crechargeCode;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
