package com.dalririo.zcmj.home.activity;

import com.dalririo.zcmj.PlainActivity;

public class SearchActivity extends PlainActivity {
    public SearchActivity() {
        super("搜索");
    }
}
