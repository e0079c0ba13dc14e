/*
 * Shows the real-name verification status passed in by the caller. For any status other than 已实名
 * or 待审核, including null, it also shows a form that submits the name and an 18-character ID number
 * through AppApi.toAuth. A successful submit closes the screen, and a failed one re-enables the
 * button for another try.
 */
package com.dalririo.zcmj.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AuthenticationType;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 实名认证：显示认证状态，未实名或未通过时可提交姓名和身份证号
 */
public class CertificationActivity extends BaseActivity {

    private TextView tvState;
    private LinearLayout llForm;
    private EditText etName;
    private EditText etCardNo;
    private Button btnCommit;

    /**
     * @param type 当前的认证状态，用户信息还没取到时可能为null
     */
    public static void showCertificationActivity(Activity activity, AuthenticationType type) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        // The enum travels as a Serializable extra under "type", and initData reads it back with
        // the same key.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("实名认证").builder();
    }

    @Override
    protected void initView() {
        tvState = findViewById(R.id.tv_certification_state);
        llForm = findViewById(R.id.ll_certification_form);
        etName = findViewById(R.id.et_certification_name);
        etCardNo = findViewById(R.id.et_certification_card_no);
        btnCommit = findViewById(R.id.btn_certification_commit);
        btnCommit.setOnClickListener(v -> commit());
    }

    @Override
    protected void initData() {
        AuthenticationType type = (AuthenticationType) getIntent().getSerializableExtra("type");
        // Null, and any value not named in the branches below, falls through to the last branch,
        // which shows the form.
        if (type == AuthenticationType.已实名) {
            showState("您已完成实名认证", false);
        } else if (type == AuthenticationType.待审核) {
            showState("实名认证信息正在审核中，请耐心等待", false);
        } else if (type == AuthenticationType.未通过) {
            showState("实名认证未通过，请重新提交", true);
        } else {
            showState("您还未实名认证，请填写真实信息", true);
        }
    }

    private void showState(String state, boolean canCommit) {
        tvState.setText(state);
        // GONE hides the form without keeping its space, so the finished and pending states show
        // only the status text.
        llForm.setVisibility(canCommit ? View.VISIBLE : View.GONE);
    }

    private void commit() {
        String name = etName.getText().toString().trim();
        String cardNo = etCardNo.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        // Only the length is checked after trimming. For example, 17 or 19 characters are
        // rejected, while any 18 characters pass.
        if (cardNo.length() != 18) {
            ToastUtils.show("请输入18位身份证号");
            return;
        }
        // Disabling the button blocks repeat submits while the request is in flight. It is enabled
        // again only when filterError reports failure, since success finishes the screen.
        btnCommit.setEnabled(false);
        // 只提交姓名和身份证号，地址和证件照不填
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("提交成功");
                finish();
            } else {
                btnCommit.setEnabled(true);
            }
        }).toAuth("", "", "", "", "", "", "", "", "", cardNo, name);
    }
}
