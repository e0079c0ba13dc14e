/*
 * Exchanges the member's tickets whose code is Constants.TICKET_DEDUCT_CODE_JIAN_MIAN. The screen
 * shows how many such tickets are held and previews a fee while an amount is typed. On submit it
 * confirms that a payment password is set, checks the amount against a server minimum and the
 * multiple-of-100 rule, then collects the password in a dialog and sends the exchange. Every
 * AppApi reply comes back through callback(), which tells replies apart by URL, and a finished
 * exchange re-requests the ticket count so the shown count follows the balance. Until the minimum
 * reply arrives, minDraw is 0.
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

public class JianMianInvestmentActivity extends BaseActivity implements PasswordInputView.OnFinishListener, ICallback1<BaseRestApi> {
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
     * Set only by showDrawDialog, which also registers the listener that reads it, so it is
     * populated before setOnPasswordFinished can fire.
     */
    private PasswordInputView passwordInput;
    /**
     * Created in initView with this activity as callback; the one instance sends every request, so
     * all replies land in callback().
     */
    private AppApi appApi = null;

    /**
     * Holds the latest pay dialog; both the close icon and a completed password cancel it through
     * this field.
     */
    private AlertDialog alertDialog;
    private QcdlMemberModel userInfo;

    private String feiLv = "0.0";
    private String totalAmount = "0.0";

    /**
     * 最低可行提现金额
     */
    private double minDraw = 0;

    /**
     * Raw, untrimmed field text; the fee watcher, the checks and the dialog all read the amount
     * here and parse it themselves.
     */
    public String getWithdrawMoney() {
        return edDrawMoney.getText().toString();
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("减免兑换")
                .setRightText("明细")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .builder();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jianmian_investment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The stored member's phone names whose tickets are counted, both now and after each
        // finished exchange.
        userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        appApi = new AppApi(this, this);
        // Both requests go out together and may answer in either order; callback() keys on the
        // URL, not on arrival order.
        appApi.getUserTicketNum(userInfo.getPhone());
        appApi.getCrechargeCodeValue();

        edDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early so parseDouble never sees "", and text that is not yet
                // a number (a lone ".") leaves the fee as it is. Fee = amount × feiLv, e.g. 300 ×
                // 0.006 = 1.8, shown through getDoubleFor2.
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
        // Replies that ApiHelper.filterError does not pass are dropped here, leaving the screen as
        // it was.
        if (ApiHelper.filterError(api)) {
            // Ticket list reply: data is a JSON array of tickets, and only the entry with the
            // JIAN_MIAN code sets the count; with no match the count keeps its old text.
            if (api._url.contains(SeverUrl.USER_TICKET_QUERY)) {
                String data = null;
                try {
                    // JSONObject.get throws when data is absent, and the method then returns
                    // without touching the count.
                    data = api.responseData.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                Ticket[] tickets = gson.fromJson(data, Ticket[].class);
                // Every matching entry overwrites the text, so with duplicate codes the last one
                // is what stays shown.
                for (Ticket ticket : tickets) {
                    if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_DEDUCT_CODE_JIAN_MIAN)) {
                        tv_max_convert_count.setText(String.valueOf(ticket.getTicketNum()));
                    }
                }
            } else {
                if (api._url.contains(SeverUrl.GET_CRECHARGE_CODE_VALUE)) {
                    // An empty value leaves minDraw as it was (0 at start), and the hint is
                    // redrawn either way; e.g. "500" makes 500 the minimum in the hint and in the
                    // checks.
                    String mindraw = JSONUtils.getString(api.responseData, "data");
                    if (StringUtil.isNotEmpty(mindraw)) {
                        minDraw = Double.parseDouble(mindraw);
                    }
                    initHint();
                } else if (api._url.contains(SeverUrl.USER_TICKET_TICKET10002_TO_CRECHARGECODE)) {
                    Toast.makeText(mContext,"兑换完成",Toast.LENGTH_SHORT).show();
                    appApi.getUserTicketNum(userInfo.getPhone());
                }
            }
        }
    }

    /**
     * Built from minDraw at call time, which is why it runs once the minimum reply has been
     * handled.
     */
    private void initHint() {
        tvHint.setText("1.兑换数量必须为100的整倍数。\n2.最低兑换数量为：" + StringUtil.getDoubleFor2(minDraw) + "。");
    }

    private void initAmonut(String value, String feiLv) {
        tvFeiLv.setText(feiLv);
    }
    /**
     * Both buttons reach here through the view binding. The fast-double-click guard drops a quick
     * second tap, so one tap starts one password query.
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
                IntentHelper.startActivity(mContext, JianMianConvertRecordActivity.class);
                break;
        }
    }


    /**
     * The checks run inside the reply to the password query, so the amount is read when the server
     * answers, not when the button was tapped.
     */
    private void isSetPayPsw() {
        UserApi userApi = new UserApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                JSONObject jsonObject = api.responseData;
                // 1 means a password is set; a missing data field (default -1) or any other value
                // takes the set-password branch.
                int paypwd = JSONUtils.getInt(jsonObject, "data", -1);
                if (paypwd == 1) {// 已经设置支付密码
                    // The empty check comes first so parseDouble below never sees an empty string.
                    if (StringUtil.isEmpty(getWithdrawMoney())) {
                        ToastUtils.show("兑换数量不能为空!");
                        return;
                    }

                    // Text that is no number is no multiple of 100 either.
                    double drawMoney;
                    try {
                        drawMoney = Double.parseDouble(getWithdrawMoney());
                    } catch (NumberFormatException e) {
                        ToastUtils.show("请重试，兑换数量必须为100的整数倍!");
                        return;
                    }
                    // E.g. with minDraw 500, 300 is rejected and 500 passes; the minimum is
                    // checked before the multiple rule.
                    if (drawMoney < minDraw) {
                        ToastUtils.show("请重试，兑换数量必须大于或等于" + StringUtil.getDoubleFor2(minDraw) + "元！");
                        return;
                    }
                    // Double remainder also catches decimals: 250 % 100 = 50 and 100.5 % 100 = 0.5
                    // are both rejected, while 300 and 300.0 pass.
                    if (drawMoney % 100 != 0) {
                        ToastUtils.show("请重试，兑换数量必须为100的整数倍!");
                        return;
                    }
                    // Reached only when the amount is present, numeric, at least minDraw and a
                    // multiple of 100.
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
     * Inflates a fresh pay_dialog on each call and replaces alertDialog; the amount is shown as
     * raw text, so "300.0" stays as typed.
     */
    private void showDrawDialog() {
        View paydialog = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog, null);
        alertDialog = DialogHelper.getViewDialog(mContext, paydialog);
        TextView tv_money = paydialog.findViewById(R.id.tv_drawMoney);
        tv_money.setText(getWithdrawMoney());
        // This local tvHint shadows the activity field, so the label set below belongs to the
        // dialog, not the hint on the screen.
        TextView tvHint = paydialog.findViewById(R.id.tv_hint);
        tvHint.setText("兑换");
        passwordInput = paydialog.findViewById(R.id.passwordInput);
        // Links password entry to setOnPasswordFinished on this activity.
        passwordInput.setOnFinishListener(this);
        paydialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        // Width is set after show() to 80% of the screen, e.g. 1080 px gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));
    }

    @Override
    public void setOnPasswordFinished() {
        // Input shorter than the maximum length returns and leaves the dialog open for more
        // digits.
        if (passwordInput.getOriginText().length() != passwordInput.getMaxPasswordLength()) {
            return;
        }
        // The dialog is cancelled as soon as the request is sent. The result shows up later in
        // callback() as a toast and a count refresh. The checked amount is a whole number, though
        // it may be typed as 300.0.
        appApi.ticket10002ToCrechargeCode((int) Double.parseDouble(edDrawMoney.getText().toString()), passwordInput.getText().toString());
        alertDialog.cancel();
    }
}
