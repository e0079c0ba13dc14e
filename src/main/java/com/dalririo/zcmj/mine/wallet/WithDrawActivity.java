/*
 * Withdrawal form for the dividend balance. On open it sends three independent requests: the bank
 * card, the minimum amount, and the fee rate together with the available balance. The screen is
 * filled in as each reply arrives. The minimum and rate replies both write shared string fields
 * and then rebuild the hint, so the hint is correct whichever reply comes last. Submitting sends
 * the amount and password; on success it opens the withdrawal history and closes this screen.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.EditText;
import android.widget.TextView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.PayType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 分红余额提现到绑定的银行卡
 */
public class WithDrawActivity extends BaseActivity {
    private TextView tvCard;
    private TextView tvBalance;
    private TextView tvHint;
    private EditText etAmount;
    private EditText etPassword;

    /**
     * Kept as the string sent by the server. Stays "0" until the minimum-amount reply arrives.
     */
    private String minCash = "0";
    /**
     * Fee rate as a fraction, multiplied by 100 for the hint; for example "0.006" becomes 0.6
     * before formatting. Stays "0" until the rate reply arrives.
     */
    private String feiLv = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("提现").builder();
    }

    @Override
    protected void initView() {
        tvCard = findViewById(R.id.tv_withdraw_card);
        tvBalance = findViewById(R.id.tv_withdraw_balance);
        tvHint = findViewById(R.id.tv_withdraw_hint);
        etAmount = findViewById(R.id.et_withdraw_amount);
        etPassword = findViewById(R.id.et_withdraw_password);
        findViewById(R.id.btn_withdraw_commit).setOnClickListener(v -> withDraw());
    }

    @Override
    protected void initData() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                String bankNo = JSONUtils.getString(api.responseData, "bankNo", "");
                // Shows only the last four characters of the card number. Math.max keeps the start
                // index from going below zero, so a shorter number such as "123" is shown whole.
                tvCard.setText("到账银行卡：" + JSONUtils.getString(api.responseData, "bankName", "")
                        + "(" + bankNo.substring(Math.max(0, bankNo.length() - 4)) + ")");
            }
        }).getBankInfo();
        // The minimum amount is read from the "data" field of the reply.
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                minCash = JSONUtils.getString(api.responseData, "data", "0");
                // Either reply can arrive first, so each one rebuilds the hint from both fields.
                initHint();
            }
        }).userGetmincash();
        // Asks for the rate of the dividend pay type. The same reply carries the available total
        // shown above the form.
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                tvBalance.setText("可提现余额：" + JSONUtils.getString(api.responseData, "totalAmount", "0"));
                feiLv = JSONUtils.getString(api.responseData, "rate", "0");
                initHint();
            }
        }).getUserFeiLv(PayType.FENHONG_PAY.getCode());
    }

    private void initHint() {
        tvHint.setText("最低提现金额" + minCash + "元，手续费率" + StringUtil.getDoubleFor2(Double.parseDouble(feiLv) * 100)
                + "%，手续费从提现金额中扣除");
    }

    /**
     * Only emptiness is checked here. The amount is not compared with minCash, and the password is
     * sent untrimmed.
     */
    private void withDraw() {
        String amount = etAmount.getText().toString().trim();
        if (StringUtil.isEmpty(amount)) {
            ToastUtils.show("请输入提现金额");
            return;
        }
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("提现申请已提交");
                // Opens the history before finishing, so the user lands on the withdrawal list.
                IntentHelper.startActivity(mContext, WithDrawDetailActivity.class);
                finish();
            }
        }).withDraw(Double.parseDouble(amount), etPassword.getText().toString());
    }
}
