/*
 * Hosts the cart. initView adds a new ShopCarFragment into the fl_shopcar container; setTitleBar
 * and initData are empty.
 */
package com.dalririo.zcmj.shopcar;

import com.dalririo.zcmj.R;

import function.base.BaseActivity;

/**
 * 购物车：商品详情标题栏的购物车图标打开，页面就是 ShopCarFragment（它有自己的标题栏）
 */
public class ShopCarActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_shopcar, new ShopCarFragment()).commit();
    }

    @Override
    protected void initData() {
    }
}
