package com.dalririo.zcmj;

import function.base.BaseActivity;
import function.utils.navigationbar.NavigationBar;

/**
 * A screen that shows only its title bar: the pages that callers open without passing or reading
 * anything.
 */
public abstract class PlainActivity extends BaseActivity {
    private final String title;

    protected PlainActivity(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle(title).builder();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
