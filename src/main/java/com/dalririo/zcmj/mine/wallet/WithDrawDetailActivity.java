package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class WithDrawDetailActivity extends PlainActivity {
    public WithDrawDetailActivity() {
        super("提现明细");
    }
}
