/*
 * Shows the bound bank card from getBankInfo with its number masked, and unbinds it after the user
 * confirms. The screen closes once the unbind succeeds.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.JSONUtils;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 已绑定的银行卡，确认后解绑
 */
public class BankCardListActivity extends BaseActivity {
    private TextView tvBankName;
    private TextView tvBankNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("银行卡").builder();
    }

    @Override
    protected void initView() {
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankNo = findViewById(R.id.tv_bank_no);
        // The unbind request is sent only from the dialog's 确定 button.
        findViewById(R.id.btn_unbind_card).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定解除绑定该银行卡吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> unBindCard())
                .show());
    }

    @Override
    protected void initData() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                // A missing bankNo becomes "", which the masking below turns into the mask with
                // nothing after it.
                String bankNo = JSONUtils.getString(api.responseData, "bankNo", "");
                tvBankName.setText(JSONUtils.getString(api.responseData, "bankName", ""));
                // 只露出后4位
                tvBankNo.setText("**** **** **** " + bankNo.substring(Math.max(0, bankNo.length() - 4)));
            }
        }).getBankInfo();
    }

    private void unBindCard() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("解绑成功");
                // Closes the screen, since there is no longer a card to show.
                finish();
            }
        }).unBindCard();
    }
}
