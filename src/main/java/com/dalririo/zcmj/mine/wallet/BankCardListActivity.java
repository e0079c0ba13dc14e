package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class BankCardListActivity extends PlainActivity {
    public BankCardListActivity() {
        super("银行卡");
    }
}
