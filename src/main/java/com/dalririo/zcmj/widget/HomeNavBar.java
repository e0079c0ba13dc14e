/*
 * A LinearLayout that inflates view_home_nav_bar into itself and opens SearchActivity when its
 * search text is tapped.
 */
package com.dalririo.zcmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.home.activity.SearchActivity;

/**
 * 顶部导航栏：一个搜索框，点击进入商品搜索。
 */
public class HomeNavBar extends LinearLayout {

    public HomeNavBar(Context context) {
        // Delegates with null attrs, so bars created in code and bars inflated from XML share one
        // setup.
        this(context, null);
    }

    public HomeNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this bar and findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_home_nav_bar, this, true);
        findViewById(R.id.tv_nav_search).setOnClickListener(v ->
                IntentHelper.startActivity(getContext(), SearchActivity.class));
    }
}
