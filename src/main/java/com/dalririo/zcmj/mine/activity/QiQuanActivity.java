package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.PlainActivity;

public class QiQuanActivity extends PlainActivity {
    public QiQuanActivity() {
        super("期权");
    }
}
