package com.dalririo.zcmj.bean.event;

/**
 * 加入购物车成功的事件
 */
public class AddShopCarSuccessEvent {
}
