package com.dalririo.zcmj.mine.aftersale.activity;

import com.dalririo.zcmj.PlainActivity;

public class AfterSaleActivity extends PlainActivity {
    public AfterSaleActivity() {
        super("售后");
    }
}
