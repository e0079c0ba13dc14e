/*
 * Exchanges the member's tickets whose code is Constants.TICKET_USE_CODE_JIANG_LI toward one of
 * three targets picked in a radio group. On start only the ticket count is requested, and typing
 * previews a fee. On submit a payment-password query must confirm a password before the amount is
 * checked against minDraw and the multiple-of-10 rule and the password dialog opens. A full
 * password then sends the request for whichever radio button is checked. Replies all return
 * through callback(), where any passed reply other than the ticket list counts as a finished
 * exchange and triggers a fresh count.
 */
package com.dalririo.zcmj.jf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.bean.Ticket;
import com.dalririo.zcmj.enums.SMSType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.http.method.UserApi;
import com.dalririo.zcmj.mine.set.CheckPhoneActivity;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.CheckDoubleClick;
import function.utils.DeviceUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.alertdialog.DialogHelper;
import function.utils.navigationbar.NavigationBar;
import function.widget.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

public class JiangLiInvestmentActivity extends BaseActivity implements PasswordInputView.OnFinishListener, ICallback1<BaseRestApi> {
    @BindView(R.id.ed_drawMoney)
    EditText edDrawMoney;
    @BindView(R.id.tv_feiLv)
    TextView tvFeiLv;
    @BindView(R.id.tv_shouXuFei)
    TextView tvShouXuFei;
    @BindView(R.id.btn_convert_investment)
    Button btnConvertInvestment;
    @BindView(R.id.btn_convert_investment_record)
    Button btnConvertInvestmentRecord;
    @BindView(R.id.tv_max_convert_count)
    TextView tv_max_convert_count;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Read only when the password completes, so the target checked at that moment decides which
     * request is sent.
     */
    @BindView(R.id.rg_convert_investment)
    RadioGroup rgConvertInvestment;
    /**
     * Set by showDrawDialog, which also registers the listener that reads it.
     */
    private PasswordInputView passwordInput;
    private AppApi appApi = null;

    private AlertDialog alertDialog;
    /**
     * Read from prefs when the activity object is constructed, ahead of initView; its phone names
     * whose tickets are counted.
     */
    private QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();

    private String feiLv = "0.0";
    private String totalAmount = "0.0";

    /**
     * 最低可行提现金额
     */
    private double minDraw = 0;

    /**
     * Raw field text that callers parse themselves; setOnPasswordFinished reads the field directly
     * instead.
     */
    public String getWithdrawMoney() {
        return edDrawMoney.getText().toString();
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("奖励兑换")
                .setRightText("明细")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same detail screen as the record button.
                        IntentHelper.startActivity(mContext, TicketRecordDetailActivity.class);
                    }
                })
                .builder();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiangli_investment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        appApi = new AppApi(this, this);
        // Only the ticket count is requested at start, and no reply handled here assigns minDraw.
        appApi.getUserTicketNum(userInfo.getPhone());
        edDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early so parseDouble never sees "", and text that is not yet
                // a number (a lone ".") leaves the fee as it is. Fee = amount × feiLv, e.g. 50 ×
                // 0.01 = 0.5.
                if (s == null || s.equals("") || s.length() == 0) {
                    return;
                } else {
                    double shouxufei;
                    try {
                        shouxufei = Double.parseDouble(getWithdrawMoney()) * Double.parseDouble(feiLv);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    tvShouXuFei.setText("" + StringUtil.getDoubleFor2(shouxufei));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void callback(BaseRestApi api) {
        // Replies that ApiHelper.filterError does not pass are ignored, leaving the screen
        // unchanged.
        if (ApiHelper.filterError(api)) {
            // data holds a JSON array of tickets; only the JIANG_LI entry sets the count, and the
            // last match stays shown if several share the code.
            if (api._url.contains(SeverUrl.USER_TICKET_QUERY)) {
                String data = null;
                try {
                    // JSONObject.get throws if data is missing; the count is then left as it was.
                    data = api.responseData.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                Ticket[] tickets = gson.fromJson(data, Ticket[].class);
                for (Ticket ticket : tickets) {
                    if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_USE_CODE_JIANG_LI)) {
                        tv_max_convert_count.setText(String.valueOf(ticket.getTicketNum()));
                    }
                }
            } else {
                // Any other passed reply, from whichever exchange target, is taken as a finished
                // exchange, and the count is then fetched again.
                Toast.makeText(mContext,"兑换完成",Toast.LENGTH_SHORT).show();
                appApi.getUserTicketNum(userInfo.getPhone());
            }
        }
    }


    private void initHint() {
        tvHint.setText("1.兑换数量必须为10的整倍数。\n2.最低兑换数量为：" + StringUtil.getDoubleFor2(minDraw) + "元。\n3.提现所需手续费将从余额里扣除。");
    }

    private void initAmonut(String value, String feiLv) {
        tvFeiLv.setText(feiLv);
    }

    /**
     * The fast-double-click guard drops a quick second tap on the exchange button, so one tap
     * starts one password query.
     */
    @OnClick({R.id.btn_convert_investment, R.id.btn_convert_investment_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_convert_investment:
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    isSetPayPsw();
                }
                break;
            case R.id.btn_convert_investment_record:
                IntentHelper.startActivity(mContext, TicketRecordDetailActivity.class);
                break;
        }
    }


    /**
     * Checks run in the reply to the password query, so the amount is read when the server
     * answers, not at the tap.
     */
    private void isSetPayPsw() {
        UserApi userApi = new UserApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                JSONObject jsonObject = api.responseData;
                // 1 means a password is set; missing data (default -1) or any other value sends
                // the user to set one.
                int paypwd = JSONUtils.getInt(jsonObject, "data", -1);
                if (paypwd == 1) {// 已经设置支付密码
                    // Checked first so parseDouble never sees an empty string.
                    if (StringUtil.isEmpty(getWithdrawMoney())) {
                        ToastUtils.show("兑换数量不能为空!");
                        return;
                    }

                    // Text that is no number is no multiple of 10 either.
                    double drawMoney;
                    try {
                        drawMoney = Double.parseDouble(getWithdrawMoney());
                    } catch (NumberFormatException e) {
                        ToastUtils.show("请重试，兑换数量必须为10的整数倍!");
                        return;
                    }
                    // With minDraw at 0, a typed "-10" fails here even though -10 % 10 is zero.
                    if (drawMoney < minDraw) {
                        ToastUtils.show("请重试，兑换数量必须大于或等于" + StringUtil.getDoubleFor2(minDraw) + "元！");
                        return;
                    }
                    // Double remainder rejects decimals too: 25 % 10 = 5 and 10.5 % 10 = 0.5 fail,
                    // while 30 and 30.0 pass.
                    if (drawMoney % 10 != 0) {
                        ToastUtils.show("请重试，兑换数量必须为10的整数倍!");
                        return;
                    }
                    // Reached only with a present, numeric amount of at least minDraw that is a
                    // multiple of 10.
                    showDrawDialog();
                } else {//没有设置支付密码
                    ToastUtils.show("请设置支付密码");
                    // Opens phone verification with the SMSType.修改支付密码 code; the exchange does not
                    // resume afterwards, so the user taps again.
                    Intent intent = new Intent(this, CheckPhoneActivity.class);
                    intent.putExtra("smsType", SMSType.修改支付密码.getCode());
                    startActivity(intent);
                }
            }
        });

        userApi.isHasPassword();
    }


    /**
     * A fresh pay_dialog is inflated per call and replaces alertDialog; the amount is shown as
     * typed, e.g. "30.0".
     */
    private void showDrawDialog() {
        View paydialog = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog, null);
        alertDialog = DialogHelper.getViewDialog(mContext, paydialog);
        TextView tv_money = paydialog.findViewById(R.id.tv_drawMoney);
        tv_money.setText(getWithdrawMoney());
        // Shadows the activity's tvHint, so this label is the dialog's own.
        TextView tvHint = paydialog.findViewById(R.id.tv_hint);
        tvHint.setText("兑换");
        passwordInput = paydialog.findViewById(R.id.passwordInput);
        passwordInput.setOnFinishListener(this);
        paydialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        // Width is applied after show() at 80% of the screen, e.g. 1080 px gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));
    }

    @Override
    public void setOnPasswordFinished() {
        // Shorter input returns and keeps the dialog open for more digits.
        if (passwordInput.getOriginText().length() != passwordInput.getMaxPasswordLength()) {
            return;
        }
        // 按选中的兑换目标提交，未选中任何项时不关闭对话框
        for (int i = 0; i < rgConvertInvestment.getChildCount(); i++) {
            // Children of the group that are not RadioButtons are skipped.
            if (!(rgConvertInvestment.getChildAt(i) instanceof RadioButton)) continue;
            RadioButton rb = (RadioButton) rgConvertInvestment.getChildAt(i);
            // Only the checked button goes on; a RadioGroup keeps at most one of its RadioButtons
            // checked, so at most one request is sent.
            if (!rb.isChecked()) continue;
            // The checks passed a multiple of 10, so the cast keeps the whole amount: a typed
            // "30.0" is sent as 30.
            if (rb.getId() == R.id.rbToInvestment) {
                // 转投理财
                appApi.ticket10001ToInvestmentB((int) Double.parseDouble(edDrawMoney.getText().toString()), passwordInput.getText().toString());
            }
            if (rb.getId() == R.id.rbToLiaoJiaoShuo) {
                // 转聊教说
                appApi.ticket10001ToLiaoJiaoShuo((int) Double.parseDouble(edDrawMoney.getText().toString()), passwordInput.getText().toString());
            }
            if (rb.getId() == R.id.rbToQiQuan) {
                // 转期权
                appApi.ticket10001ToOptions((int) Double.parseDouble(edDrawMoney.getText().toString()), passwordInput.getText().toString());
            }
            // A checked button whose id matches none of the three still closes the dialog without
            // sending anything.
            alertDialog.cancel();
            return;
        }
    }
}
