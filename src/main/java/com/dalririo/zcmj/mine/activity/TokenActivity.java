/*
 * Passes BalanceRecordsActivity its title "我的token", QcdlMemberModel::getTtoken as the value to
 * read, and AppApi::TTokenDetailList as the list request.
 */
package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.method.AppApi;

/**
 * token 余额和按月的明细
 */
public class TokenActivity extends BalanceRecordsActivity {
    public TokenActivity() {
        super("我的token", QcdlMemberModel::getTtoken, AppApi::TTokenDetailList);
    }
}
