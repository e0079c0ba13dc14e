package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class UnderLineRechargeActivity extends PlainActivity {
    public UnderLineRechargeActivity() {
        super("线下充值");
    }
}
