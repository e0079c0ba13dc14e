/*
 * Passes BalanceRecordsActivity its title "我的优惠券", QcdlMemberModel::getCoupons as the value to
 * read, and AppApi::getCounponList as the list request.
 */
package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.method.AppApi;

/**
 * 我的优惠券：购物券余额和按月的明细
 */
public class TicketsActivity extends BalanceRecordsActivity {
    public TicketsActivity() {
        super("我的优惠券", QcdlMemberModel::getCoupons, AppApi::getCounponList);
    }
}
