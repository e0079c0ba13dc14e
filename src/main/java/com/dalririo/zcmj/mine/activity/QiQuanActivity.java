/*
 * Passes BalanceRecordsActivity its title "期权", QcdlMemberModel::getOptions as the value to read,
 * and AppApi::qiQuanDetailList as the list request.
 */
package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.method.AppApi;

/**
 * 期权余额和按月的明细
 */
public class QiQuanActivity extends BalanceRecordsActivity {
    public QiQuanActivity() {
        super("期权", QcdlMemberModel::getOptions, AppApi::qiQuanDetailList);
    }
}
