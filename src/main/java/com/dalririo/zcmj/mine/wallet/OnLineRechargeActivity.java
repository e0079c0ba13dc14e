package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class OnLineRechargeActivity extends PlainActivity {
    public OnLineRechargeActivity() {
        super("线上充值");
    }
}
