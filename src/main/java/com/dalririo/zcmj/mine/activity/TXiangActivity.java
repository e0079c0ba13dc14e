/*
 * Passes BalanceRecordsActivity its title "T享币", QcdlMemberModel::getTenjoyb as the value to read,
 * and AppApi::getTXiangList as the list request.
 */
package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.method.AppApi;

/**
 * T享币余额和按月的明细
 */
public class TXiangActivity extends BalanceRecordsActivity {
    public TXiangActivity() {
        super("T享币", QcdlMemberModel::getTenjoyb, AppApi::getTXiangList);
    }
}
