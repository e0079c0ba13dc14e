/*
 * Shows the logged-in user's avatar, nickname and phone from app preferences, and lets the user
 * save a new nickname or move to a new phone. For a phone change the new number is typed first;
 * the code button sends an SMS of the 修改手机号 type to that number, and the save button sends the
 * code and the number to updateUserPhone. The two saves are separate requests. On success only the
 * on-screen fields are updated.
 */
package com.dalririo.zcmj.mine.set;

import android.widget.EditText;
import android.widget.TextView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.enums.SMSType;
import com.dalririo.zcmj.helper.SmsCodeButton;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;

/**
 * 个人信息：头像、昵称和手机号，改昵称、换手机号（新号码收验证码）
 */
public class PersonalInfoActivity extends BaseActivity {
    private EditText etUsername;
    private TextView tvPhone;
    private EditText etNewPhone;
    private EditText etCode;
    private SmsCodeButton smsCodeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("个人信息").builder();
    }

    @Override
    protected void initView() {
        etUsername = findViewById(R.id.et_username);
        tvPhone = findViewById(R.id.tv_phone);
        etNewPhone = findViewById(R.id.et_new_phone);
        etCode = findViewById(R.id.et_sms_code);
        smsCodeButton = new SmsCodeButton(this, findViewById(R.id.btn_get_code));
        // The number is read when the button is tapped, so the code goes to whatever is in the
        // new-phone field at that moment.
        findViewById(R.id.btn_get_code).setOnClickListener(v -> smsCodeButton.send(etNewPhone.getText().toString().trim(), SMSType.修改手机号.getCode()));
        findViewById(R.id.btn_save_name).setOnClickListener(v -> updateNickName());
        findViewById(R.id.btn_save_phone).setOnClickListener(v -> updatePhone());
    }

    @Override
    protected void initData() {
        QcdlMemberModel user = AppContext.getInstance().getAppPref().getUserInfo();
        ImageLoader.loadCircleImage(findViewById(R.id.iv_user_head), user.getAvatarUrl(), R.mipmap.ic_defaul_head);
        etUsername.setText(user.getUsername());
        tvPhone.setText("手机号：" + user.getPhone());
    }

    private void updateNickName() {
        // The trimmed nickname must not be empty; e.g. "  " is rejected.
        String username = etUsername.getText().toString().trim();
        if (StringUtil.isEmpty(username)) {
            ToastUtils.show("请输入昵称");
            return;
        }
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("昵称修改成功");
            }
        }).updateUserNickName(username);
    }

    private void updatePhone() {
        // Unlike the nickname, neither the number nor the code is checked here; the server's
        // answer decides.
        String phone = etNewPhone.getText().toString().trim();
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("手机号修改成功");
                // The label shows the number captured at tap time, and both inputs are cleared for
                // another change.
                tvPhone.setText("手机号：" + phone);
                etNewPhone.setText("");
                etCode.setText("");
            }
        }).updateUserPhone(etCode.getText().toString().trim(), phone);
    }

    @Override
    protected void onDestroy() {
        // Cancels SmsCodeButton before the activity is torn down.
        smsCodeButton.cancel();
        super.onDestroy();
    }
}
