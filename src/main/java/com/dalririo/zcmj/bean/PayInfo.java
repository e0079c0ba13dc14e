/*
 * One order line for checkout: quantity, amount as BigDecimal and SKU id, set only through the
 * constructor; getId returns the SKU id.
 */
package com.dalririo.zcmj.bean;

import java.math.BigDecimal;

/**
 * 下单的一条商品
 */
public class PayInfo {
    //购买数量
    private int count;
    //金额
    private BigDecimal amount;
    //skuId
    private String id;

    public PayInfo(int count, BigDecimal amount, String skuId) {
        this.count = count;
        this.amount = amount;
        this.id = skuId;
    }

    public int getCount() {
        return count;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }
}
