/*
 * Two entry points for the goods list page, carrying no codes.
 */
package com.dalririo.zcmj.enums;

/**
 * 商品列表页的入口
 */
public enum IntentType {
    分类,
    首页
}
