package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class WithDrawActivity extends PlainActivity {
    public WithDrawActivity() {
        super("提现");
    }
}
