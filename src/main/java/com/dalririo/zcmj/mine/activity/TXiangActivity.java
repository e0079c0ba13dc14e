package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.PlainActivity;

public class TXiangActivity extends PlainActivity {
    public TXiangActivity() {
        super("T享币");
    }
}
