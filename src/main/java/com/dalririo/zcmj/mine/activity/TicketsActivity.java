package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.PlainActivity;

public class TicketsActivity extends PlainActivity {
    public TicketsActivity() {
        super("我的优惠券");
    }
}
