/*
 * Pager screen with three tabs, each a TicketRecordDetailFragment filtered by one convertType
 * code. Titles and fragments are paired by position, so both must keep the same order and length.
 */
package com.dalririo.zcmj.jf;

import androidx.fragment.app.Fragment;

import function.base.activity.BaseMagicIndicatorPagerActivity;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;

/**
 * 抵用卷明细
 *
 */
public class TicketRecordDetailActivity extends BaseMagicIndicatorPagerActivity {
    private ArrayList<Fragment> arrayList = null;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("明细").builder();

    }
    @Override
    protected String[] getTitles() {
        // Index 0 pairs with type "1", index 1 with "6" and index 2 with "5" in fragmentClasses.
        String[] titles = new String[]{
                "余额",
                "美城坤宝",
                "期权"
        };
        return titles;
    }

    @Override
    protected boolean setAdjustMode() {
        return true;
    }

    @Override
    protected ArrayList<Fragment> fragmentClasses() {
        // Builds a new list on each call and also keeps it in arrayList.
        arrayList = new ArrayList<>();
        TicketRecordDetailFragment investmentFragment = TicketRecordDetailFragment.newInstance("1");
        TicketRecordDetailFragment fragment = TicketRecordDetailFragment.newInstance("6");
        TicketRecordDetailFragment fragment2 = TicketRecordDetailFragment.newInstance("5");
        arrayList.add(investmentFragment);
        arrayList.add(fragment);
        arrayList.add(fragment2);

        return arrayList;
    }


}
