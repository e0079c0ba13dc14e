/*
 * Signs a user in with phone and password, then fetches their profile before opening the main
 * screen. login checks the inputs, disables the button and calls the login API. On success it
 * saves the returned token and chains to getUserInfo, which saves the parsed user, forwards to
 * MainActivity and finishes this screen. If either request fails, the button is enabled again so
 * the user can retry. The two agreement links open UserXieYiAct with a type extra of "1" or "2".
 */
package com.dalririo.zcmj.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.mine.activity.UserXieYiAct;

import function.base.BaseActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 登录（手机号 + 密码）
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    private Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("登录").builder();
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_login_agreement).setOnClickListener(this);
        findViewById(R.id.tv_login_privacy).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // One listener serves the button and both agreement links, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_agreement:
                //用户协议
                showXieYi("1");
                break;
            case R.id.tv_login_privacy:
                //隐私政策
                showXieYi("2");
                break;
        }
    }

    private void showXieYi(String type) {
        Intent intent = new Intent(this, UserXieYiAct.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // Unlike the phone, the password is not trimmed, so leading or trailing spaces count as
        // part of it.
        String password = etPassword.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        // Stays disabled until a request fails or the flow finishes, so repeated taps cannot start
        // a second login while one is running.
        btnLogin.setEnabled(false);
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                // 先保存token，后面的用户信息请求要带上它
                String token = JSONUtils.getString(api.responseData, "token", "");
                AppContext.getInstance().getAppPref().saveUserToken(token);
                getUserInfo();
            } else {
                // 失败时服务器的提示已由ApiHelper弹出，停留在本页
                btnLogin.setEnabled(true);
            }
        }).login(password, phone);
    }

    /**
     * 登录成功后取用户信息保存，再进入首页
     */
    private void getUserInfo() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                // The whole responseData is mapped onto QcdlMemberModel.
                QcdlMemberModel user = JSONUtils.getObject(api.responseData, QcdlMemberModel.class);
                AppContext.getInstance().getAppPref().saveUserInfo(user);
                MainActivity.forward(this);
                // Finishing removes the login screen, so going back from the main screen does not
                // return here.
                finish();
            } else {
                btnLogin.setEnabled(true);
            }
        }).getUserInfo();
    }
}
