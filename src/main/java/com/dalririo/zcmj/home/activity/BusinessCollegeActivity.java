package com.dalririo.zcmj.home.activity;

import com.dalririo.zcmj.PlainActivity;

public class BusinessCollegeActivity extends PlainActivity {
    public BusinessCollegeActivity() {
        super("商学院");
    }
}
