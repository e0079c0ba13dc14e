/*
 * Withdrawal history list built on ApplyRecordActivity. This class supplies only the layout, the
 * title, the paged request and the title text for each record.
 */
package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.http.method.AppApi;

import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;

import org.json.JSONObject;

/**
 * 提现明细：提现申请和审核状态
 */
public class WithDrawDetailActivity extends ApplyRecordActivity {

    public WithDrawDetailActivity() {
        super("-");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("提现明细").builder();
    }

    @Override
    public void loadListData() {
        // Requests page kPage, ten records per page, filtered by the inherited ALL value. The
        // reply goes to setRecords.
        new AppApi(this, this::setRecords).getWithDrawList(ALL, kPage, 10);
    }

    @Override
    protected String getRecordTitle(JSONObject record) {
        // A missing bank or fee field becomes an empty string, so the title still builds, as
        // 提现到（手续费）.
        return "提现到" + JSONUtils.getString(record, "bank", "") + "（手续费" + JSONUtils.getString(record, "fee", "") + "）";
    }
}
