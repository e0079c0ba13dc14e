package com.dalririo.zcmj.bean;

/**
 * 商品
 */
public class QcdlGoodsModel {
}
