package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class BussessRuZhuActivity extends PlainActivity {
    public BussessRuZhuActivity() {
        super("商家入驻");
    }
}
