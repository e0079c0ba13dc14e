/*
 * Transfer form that moves money from one of two balances to another user, identified by name and
 * phone. The balance is chosen by a string extra in the launching intent. setTitleBar reads that
 * extra into type, and initData and transfer both use it to pick the balance and the API call. On
 * submit, the input is checked locally, the button is disabled and the transfer is sent. The
 * button is enabled again only if the server reports an error.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 转账："2" 转投资余额，其他转分红余额
 */
public class TransferActivity extends BaseActivity {
    /**
     * 投资余额转账
     */
    private static final String TYPE_TOUZI = "2";

    private TextView tvBalance;
    private EditText etReceiptName;
    private EditText etReceiptPhone;
    private EditText etAmount;
    private EditText etPassword;
    private Button btnCommit;

    /**
     * Intent extra. "2" selects the investment balance; any other value, including null, selects
     * the dividend balance.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void setTitleBar() {
        // Read here because the title already depends on it. initData and transfer reuse the same
        // field.
        type = getIntent().getStringExtra(IntentHelper.EXTRA_STRING);
        NavigationBar.getInstance(this).setTitle(TYPE_TOUZI.equals(type) ? "投资余额转账" : "分红余额转账").builder();
    }

    @Override
    protected void initView() {
        tvBalance = findViewById(R.id.tv_transfer_balance);
        etReceiptName = findViewById(R.id.et_receipt_name);
        etReceiptPhone = findViewById(R.id.et_receipt_phone);
        etAmount = findViewById(R.id.et_transfer_amount);
        etPassword = findViewById(R.id.et_transfer_password);
        btnCommit = findViewById(R.id.btn_transfer_commit);
        btnCommit.setOnClickListener(v -> transfer());
    }

    @Override
    protected void initData() {
        QcdlMemberModel user = AppContext.getInstance().getAppPref().getUserInfo();
        // Taken from the user info cached in app preferences; no request is made for it.
        double balance = TYPE_TOUZI.equals(type) ? user.getInvestmentb() : user.getDividendb();
        tvBalance.setText("可转余额：" + balance);
    }

    private void transfer() {
        String name = etReceiptName.getText().toString().trim();
        String phone = etReceiptPhone.getText().toString().trim();
        String amountText = etAmount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Only the length is checked, so any 11-character input passes. The name is sent as
        // entered, even if it is empty.
        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的收款人手机号");
            return;
        }
        // Rejects empty input and amounts that are zero or below, such as "0" or "-5". The amount
        // is not compared with the balance shown.
        if (StringUtil.isEmpty(amountText) || Double.parseDouble(amountText) <= 0) {
            ToastUtils.show("请输入转账金额");
            return;
        }
        // The password is not trimmed, so spaces count toward the six characters.
        if (password.length() != 6) {
            ToastUtils.show("请输入6位支付密码");
            return;
        }
        double amount = Double.parseDouble(amountText);
        // Disabled so that repeated taps while the request is pending don't submit the transfer
        // again.
        btnCommit.setEnabled(false);
        AppApi appApi = new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("转账成功");
                finish();
            } else {
                btnCommit.setEnabled(true);
            }
        });
        // Uses the same type test as the title and the balance, so the call matches the balance
        // the user saw.
        if (TYPE_TOUZI.equals(type)) {
            appApi.touZiTransfor(amount, name, phone, password);
        } else {
            appApi.fenHongTransfor(amount, name, phone, password);
        }
    }
}
