package com.dalririo.zcmj.bean;

/**
 * 秒杀商品，字段同商品卡片
 */
public class SecKillGoodsCommonModel extends QcdlGoodsCommonModel {
}
