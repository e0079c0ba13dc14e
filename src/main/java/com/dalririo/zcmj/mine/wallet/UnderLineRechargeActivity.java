/*
 * Offline top-up screen built on ApplyRecordActivity. The form sends an amount, a transfer
 * reference number and the position of the chosen method, and the inherited list shows earlier
 * submissions. loadListData feeds that list through setRecords. getRecordTitle maps each record's
 * stored method number back to the radio button at that position. List titles therefore depend on
 * the order of the radio group's children matching the numbers that getType sends.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

import org.json.JSONObject;

/**
 * 线下充值：提交转账金额和流水号，后台审核后入账；下面列出提交过的充值
 */
public class UnderLineRechargeActivity extends ApplyRecordActivity {
    private EditText etAmount;
    private EditText etRechargeOn;
    private RadioGroup rgType;

    public UnderLineRechargeActivity() {
        // Constructor argument for ApplyRecordActivity; the withdrawal history passes "-" here
        // instead.
        super("+");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_underline_recharge;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("线下充值").builder();
    }

    @Override
    protected void initView() {
        etAmount = findViewById(R.id.et_recharge_amount);
        etRechargeOn = findViewById(R.id.et_recharge_on);
        rgType = findViewById(R.id.rg_recharge_type);
        findViewById(R.id.btn_recharge_commit).setOnClickListener(v -> recharge());
        // Base setup runs after the form views are bound, because getRecordTitle needs rgType.
        super.initView();
    }

    @Override
    public void loadListData() {
        // Fetches page kPage of the top-up history, ten records per page, filtered by the
        // inherited ALL value. The reply goes straight to setRecords.
        new AppApi(this, this::setRecords).touZiChongZhiDetailList(ALL, kPage, 10);
    }

    /**
     * 充值方式为 RadioGroup 中的第几项，从1起
     */
    private int getType() {
        // Example: with the second button checked, indexOfChild gives 1 and the method is 2. With
        // no button checked, the lookup finds no view, indexOfChild gives -1 and the result is 0.
        return rgType.indexOfChild(findViewById(rgType.getCheckedRadioButtonId())) + 1;
    }

    private void recharge() {
        String amount = etAmount.getText().toString().trim();
        if (StringUtil.isEmpty(amount)) {
            ToastUtils.show("请输入充值金额");
            return;
        }
        // 没有上传凭证的功能，图片为空
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("提交成功，等待审核");
                etAmount.setText("");
                etRechargeOn.setText("");
                // Clears the form and reloads the history through the inherited refresh, so the
                // new submission appears in the list.
                onRefresh(refreshLayout);
            }
        }).touZiUnderLine(Double.parseDouble(amount), etRechargeOn.getText().toString().trim(), getType(), "");
    }

    @Override
    protected String getRecordTitle(JSONObject record) {
        // Reverses getType: a stored method of 2 picks child 1. A record without rechargeType
        // defaults to 1, which is the first button.
        RadioButton type = (RadioButton) rgType.getChildAt(JSONUtils.getInt(record, "rechargeType", 1) - 1);
        return type.getText() + " 流水号：" + JSONUtils.getString(record, "rechargeOn", "");
    }
}
