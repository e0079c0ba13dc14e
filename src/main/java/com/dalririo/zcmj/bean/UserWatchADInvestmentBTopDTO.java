/*
 * One ranking row: phone and reward total, with the total as BigDecimal so it carries no binary
 * rounding.
 */
package com.dalririo.zcmj.bean;

import java.math.BigDecimal;

/**
 * 看广告奖励排行
 */
public class UserWatchADInvestmentBTopDTO {
    private String phone;
    //看广告获得的奖励
    private BigDecimal watchAdInvestmentB;

    public String getPhone() {
        return phone;
    }

    public BigDecimal getWatchAdInvestmentB() {
        return watchAdInvestmentB;
    }
}
