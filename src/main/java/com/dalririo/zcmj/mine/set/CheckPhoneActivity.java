/*
 * Sets the payment password after the user proves access to the phone stored in the logged-in
 * user's info. initData takes the SMS type from the intent and the phone from app preferences. The
 * code button sends to that phone through SmsCodeButton, and commit checks the fields before
 * calling modifyPayPsw with the code and the new password. The screen closes on success, and
 * onDestroy cancels the SmsCodeButton.
 */
package com.dalririo.zcmj.mine.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.helper.SmsCodeButton;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 验证手机号后设置支付密码
 */
public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordAgain;
    /**
     * Wraps btnGetCode. It is created in initView, used by getCode and cancelled in onDestroy.
     */
    private SmsCodeButton smsCodeButton;

    private String phone;
    /**
     * Forwarded unchanged to SmsCodeButton.send; it is null if the caller set no "smsType" extra.
     */
    private String smsType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("设置支付密码").builder();
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tv_check_phone);
        etCode = findViewById(R.id.et_check_code);
        etPassword = findViewById(R.id.et_pay_password);
        etPasswordAgain = findViewById(R.id.et_pay_password_again);
        Button btnGetCode = findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
        smsCodeButton = new SmsCodeButton(this, btnGetCode);
        findViewById(R.id.btn_check_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 调用方放入的是SMSType的code
        smsType = getIntent().getStringExtra("smsType");
        // Read once here; getCode and the label both use this value.
        phone = AppContext.getInstance().getAppPref().getUserInfo().getPhone();
        tvPhone.setText(StringUtil.isNotEmpty(phone) ? phone : "");
    }

    @Override
    public void onClick(View v) {
        // This activity is the listener for both buttons, set in initView.
        switch (v.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_check_commit:
                commit();
                break;
        }
    }

    /**
     * 给当前用户的手机发验证码，60秒内不能重发
     */
    private void getCode() {
        // Without a stored phone there is nothing to send to, so the user is asked to log in
        // again.
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("未获取到手机号，请重新登录");
            return;
        }
        smsCodeButton.send(phone, smsType);
    }

    private void commit() {
        String code = etCode.getText().toString().trim();
        // The passwords are not trimmed, so a space counts toward the six characters and toward
        // the match.
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        // Checks run in order (code, length, match), and the first failure shows its toast and
        // stops.
        if (StringUtil.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (password.length() != 6) {
            ToastUtils.show("请输入6位数字支付密码");
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        // On a failed answer the screen stays open with the inputs kept, so the user can correct
        // and resend.
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("支付密码设置成功");
                finish();
            }
        }).modifyPayPsw(code, password);
    }

    @Override
    protected void onDestroy() {
        // Cancels SmsCodeButton before the activity is torn down.
        smsCodeButton.cancel();
        super.onDestroy();
    }
}
