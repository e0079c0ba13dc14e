/*
 * Online top-up screen: the entered amount goes to one of two AppApi top-up calls, chosen by the
 * checked radio button. The string the server returns under "data" is then handed to the Alipay or
 * the WeChat Pay wrapper. The activity is the result callback for both wrappers, so every outcome
 * comes back here as a toast, and only success closes the screen.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.pay.alipay.Alipay;
import com.dalririo.zcmj.pay.weixin.WXPay;

import function.base.BaseActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 线上充值投资余额：后台给的支付串交给支付宝或微信，到账以后台回调为准
 */
public class OnLineRechargeActivity extends BaseActivity implements Alipay.AlipayResultCallBack, WXPay.WXPayResultCallBack {
    private EditText etAmount;
    private RadioGroup rgType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_recharge;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("线上充值").builder();
    }

    @Override
    protected void initView() {
        etAmount = findViewById(R.id.et_recharge_amount);
        rgType = findViewById(R.id.rg_recharge_type);
        findViewById(R.id.btn_recharge_commit).setOnClickListener(v -> recharge());
    }

    @Override
    protected void initData() {

    }

    private void recharge() {
        String amount = etAmount.getText().toString().trim();
        if (StringUtil.isEmpty(amount)) {
            ToastUtils.show("请输入充值金额");
            return;
        }
        // Anything other than the Alipay button counts as WeChat Pay. That includes having no
        // button checked, because the id is then -1.
        boolean alipay = rgType.getCheckedRadioButtonId() == R.id.rb_alipay;
        // The reply handler captures the alipay flag, so the payment string goes to the same
        // channel the request was made for.
        AppApi appApi = new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                String data = JSONUtils.getString(api.responseData, "data");
                if (alipay) {
                    new Alipay(this, data, this).doPay();
                } else {
                    // init has to run before getInstance, which returns null until then. Later
                    // calls only register the app id again on the existing instance.
                    WXPay.init(getApplicationContext(), Constants.WX_CONFIG.getAppId());
                    WXPay.getInstance().doPay(data, this);
                }
            }
        });
        if (alipay) {
            appApi.touZiOnLineAlipay(Double.parseDouble(amount));
        } else {
            appApi.touZiOnLineWechat(Double.parseDouble(amount));
        }
    }

    /**
     * Called on the main thread by either wrapper. Only this outcome finishes the screen; the
     * other outcomes leave the form open for another try.
     */
    @Override
    public void onSuccess() {
        ToastUtils.show("充值成功");
        finish();
    }

    /**
     * Only Alipay reports this state, for result codes 8000 and 6004. The WXPay callback interface
     * has no such method.
     */
    @Override
    public void onDealing() {
        ToastUtils.show("支付处理中...");
    }

    @Override
    public void onError(int error_code) {
        ToastUtils.show("支付失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show("支付取消");
    }
}
