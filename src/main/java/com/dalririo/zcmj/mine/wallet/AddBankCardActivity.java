/*
 * Binds a bank card from six inputs: bank name, card number, the bank-open field, holder name,
 * reserved phone and SMS code. The code button sends an SMS of the 绑定银行卡 type to the phone typed
 * at that moment. bindCard sends nothing if any trimmed field is empty. Otherwise it passes the
 * six fields in that order to AppApi.bindCard and closes the screen on success.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.EditText;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.SMSType;
import com.dalririo.zcmj.helper.SmsCodeButton;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 绑定银行卡：卡的信息和预留手机号收到的验证码
 */
public class AddBankCardActivity extends BaseActivity {
    private EditText etBankName;
    private EditText etBankNo;
    private EditText etBankOpen;
    private EditText etBankUsername;
    private EditText etPhone;
    private EditText etCode;
    private SmsCodeButton smsCodeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("添加银行卡").builder();
    }

    @Override
    protected void initView() {
        etBankName = findViewById(R.id.et_bank_name);
        etBankNo = findViewById(R.id.et_bank_no);
        etBankOpen = findViewById(R.id.et_bank_open);
        etBankUsername = findViewById(R.id.et_bank_username);
        etPhone = findViewById(R.id.et_bank_phone);
        etCode = findViewById(R.id.et_sms_code);
        smsCodeButton = new SmsCodeButton(this, findViewById(R.id.btn_get_code));
        // The phone is read at tap time, and an empty value goes to send as it is.
        findViewById(R.id.btn_get_code).setOnClickListener(v -> smsCodeButton.send(text(etPhone), SMSType.绑定银行卡.getCode()));
        findViewById(R.id.btn_bind_card).setOnClickListener(v -> bindCard());
    }

    @Override
    protected void initData() {

    }

    /**
     * The check and the request both use the trimmed text, so a field of spaces counts as empty
     * and is never sent padded.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void bindCard() {
        // Fields are checked in screen order, and one shared toast stops at the first empty field.
        for (EditText editText : new EditText[]{etBankName, etBankNo, etBankOpen, etBankUsername, etPhone, etCode}) {
            if (StringUtil.isEmpty(text(editText))) {
                ToastUtils.show("请填写完整的银行卡信息");
                return;
            }
        }
        // A failed answer leaves the screen open with all inputs kept.
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("绑定成功");
                finish();
            }
        }).bindCard(text(etBankName), text(etBankNo), text(etBankOpen), text(etBankUsername), text(etPhone), text(etCode));
    }

    @Override
    protected void onDestroy() {
        // Cancels SmsCodeButton before the activity is torn down.
        smsCodeButton.cancel();
        super.onDestroy();
    }
}
