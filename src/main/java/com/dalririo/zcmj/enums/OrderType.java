package com.dalririo.zcmj.enums;

/**
 * 订单状态，code 也是订单页的标签序号
 */
public enum OrderType {
    //全部
    ORDER_ALL(0),
    //待付款
    ORDER_DFK(1),
    //待发货
    ORDER_DFH(2),
    //待收货
    ORDER_DSH(3),
    //已完成
    ORDER_YWC(4),
    //已关闭：取消的和退款完成的订单，不是标签
    ORDER_YGB(6);

    private int code;

    OrderType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
