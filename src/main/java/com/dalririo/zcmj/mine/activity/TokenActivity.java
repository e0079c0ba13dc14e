package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.PlainActivity;

public class TokenActivity extends PlainActivity {
    public TokenActivity() {
        super("我的token");
    }
}
