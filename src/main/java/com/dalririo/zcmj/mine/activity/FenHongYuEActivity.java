/*
 * Supplies BalanceRecordsActivity with the 分红余额 title, the getDividendb balance and
 * AppApi::getFenHongList for the records.
 */
package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.method.AppApi;

/**
 * 分红余额和按月的明细
 */
public class FenHongYuEActivity extends BalanceRecordsActivity {
    public FenHongYuEActivity() {
        super("分红余额", QcdlMemberModel::getDividendb, AppApi::getFenHongList);
    }
}
