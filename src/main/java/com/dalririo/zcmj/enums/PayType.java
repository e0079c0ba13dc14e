/*
 * Four payment methods with codes 0 to 3, e.g. getCode on WECHAT_PAY gives 2.
 */
package com.dalririo.zcmj.enums;

/**
 * 支付方式
 */
public enum PayType {
    //分红支付
    FENHONG_PAY(0),
    //投资支付
    TOUZI_PAY(1),
    //微信支付
    WECHAT_PAY(2),
    //支付宝
    ALI_PAY(3);

    private int code;

    PayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
