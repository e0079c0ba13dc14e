package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.PlainActivity;

public class FenHongYuEActivity extends PlainActivity {
    public FenHongYuEActivity() {
        super("分红余额");
    }
}
