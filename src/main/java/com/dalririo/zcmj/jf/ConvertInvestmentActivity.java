/*
 * Runs a screen where the user enters an amount of reward tickets and converts it after a
 * payment-password check. Every AppApi reply arrives in callback, which tells replies apart by
 * request URL. The ticket query fills the available count, and the rate reply sets the fee rate
 * that the text watcher uses. A finished conversion shows the server message and queries the count
 * again. A click first asks UserApi whether a payment password exists, then checks the amount and
 * opens a password dialog. Once the full password is entered, the conversion request is sent.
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
import com.dalririo.zcmj.mine.wallet.WithDrawDetailActivity;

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

//奖励兑换B券
public class ConvertInvestmentActivity extends BaseActivity implements  PasswordInputView.OnFinishListener, ICallback1<BaseRestApi> {
    /**
     * 提现数目
     */
    public String getWithdrawMoney() {
        // Returns the raw text, which may be empty or not a number; callers parse and check it
        // themselves.
        return edDrawMoney.getText().toString();
    }
    @BindView(R.id.ed_drawMoney)
    EditText edDrawMoney;
    @BindView(R.id.tv_feiLv)
    TextView tvFeiLv;
    @BindView(R.id.tv_shouXuFei)
    TextView tvShouXuFei;
    @BindView(R.id.tv_max_convert_count)
    TextView tv_max_convert_count;
    @BindView(R.id.btn_convert_investment)
    Button btnConvertInvestment;
    /**
     * Created in initView with this activity as its callback, so each of its replies goes to
     * callback; it must exist before setOnPasswordFinished sends the conversion request.
     */
    private AppApi appApi = null;
    private PasswordInputView passwordInput;
    private AlertDialog dialog;
    /**
     * The fee rate as text; it stays "0.0" until a rate reply arrives, so any fee shown before
     * then is 0.
     */
    private String feiLv = "0.0";
    private String totalAmount = "0.0";

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("奖励兑换")
                .setRightText("明细")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.startActivity(mContext, WithDrawDetailActivity.class);
                    }
                }).builder();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_investment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        QcdlMemberModel qcdlMemberModel = AppContext.getInstance().getAppPref().getUserInfo();
        appApi = new AppApi(this, this);
        // Uses the phone from the stored user info; the reply is handled by the USER_TICKET_QUERY
        // branch of callback.
        appApi.getUserTicketNum(qcdlMemberModel.getPhone());
        // The shown fee follows only edits; a later rate reply changes feiLv but leaves the fee
        // text as it is until the next edit.
        edDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(s == null || s.equals("") || s.length() == 0)) {
                    // The fee is amount × rate, e.g. 100 × 0.05 = 5. Text that is not yet a
                    // number (a lone ".") leaves the fee as it is.
                    double sx;
                    try {
                        sx = Double.parseDouble(getWithdrawMoney()) * Double.parseDouble(feiLv);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    tvShouXuFei.setText(StringUtil.getDoubleFor2(sx) + "");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void callback(BaseRestApi api) {
        if (ApiHelper.filterError(api)) {// 过滤错误信息
            if (api._url.contains(SeverUrl.USER_TICKET_QUERY)) {
                try {
                    // get throws JSONException when the reply has no "data" key; the exception is
                    // only logged and the count view stays unchanged.
                    String data = api.responseData.get("data").toString();
                    Gson gson = new Gson();
                    Ticket[] tickets = gson.fromJson(data, Ticket[].class);
                    // If several tickets carry the reward code, the count of the last one is
                    // shown; if none does, the count view keeps its old text.
                    for (Ticket bean : tickets) {
                        if (TextUtils.equals(bean.getTicketCode(), Constants.TICKET_USE_CODE_JIANG_LI)) {
                            tv_max_convert_count.setText(String.valueOf(bean.getTicketNum()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (api._url.contains(SeverUrl.USERDATA_DIVIDEND_RATE)) {
                totalAmount = JSONUtils.getString(api.responseData, "totalAmount", "");
                // A missing rate falls back to "0.0", which makes every computed fee zero.
                feiLv= JSONUtils.getString(api.responseData, "rate", "0.0");
            }
            else if (api._url.contains(SeverUrl.USERDATA_DIVIDEND_CASH_APPLY)) {
                IntentHelper.startActivity(mContext, WithDrawDetailActivity.class);
                finish();
            }
            else if (api._url.contains(SeverUrl.USER_TICKET_TICKET10001_TO_INVESTMENTB)) {
                // 兑换完成：提示服务器的回答，重新读取数量
                ToastUtils.show(api.msg);
                // Queries again so the shown count reflects the tickets just converted.
                appApi.getUserTicketNum(AppContext.getInstance().getAppPref().getUserInfo().getPhone());
            }
            else if (api._url.contains(SeverUrl.USER_GETMINCASH)) {
                String mindraw = JSONUtils.getString(api.responseData, "data");
                // A non-empty value replaces minDraw; an empty one keeps the previous minimum.
                if (StringUtil.isNotEmpty(mindraw)) {
                    minDraw = Double.parseDouble(mindraw);
                }
                initHint();
            }
        }
    }
    /**
     * The minimum amount; it is 0 until the USER_GETMINCASH reply, so until then only the
     * multiple-of-10 rule limits the amount.
     */
    private double minDraw = 0;
    /**
     * Rebuilds the hint text with minDraw formatted by getDoubleFor2; it is called only from the
     * USER_GETMINCASH reply.
     */
    private void initHint() {
        String str = "1.兑换数量必须为10的整倍数。" +
                "\n2.最低兑换数量为：" + StringUtil.getDoubleFor2(minDraw) + "元。" +
                "\n3.提现所需手续费将从余额里扣除。";
        tvHint.setText(str);
    }
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private void initAmonut(String totalAmount, String feiLv) {
        tvFeiLv.setText(feiLv);
    }


    @OnClick(R.id.btn_convert_investment)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_convert_investment:
                // A second tap that isFastDoubleClick reports as too quick is ignored, so the
                // password query and the dialog start only once.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    isSetPayPsw();
                }
                break;
        }
    }

    /**
     * 是否设置了二级密码
     */
    private void isSetPayPsw() {
        // The server is asked on every click, so a password set in CheckPhoneActivity takes effect
        // on the next click.
        UserApi userApi = new UserApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {// 过滤错误信息
                    // Any value other than 1, including a missing key read as -1, sends the user
                    // off to set a password.
                    if (JSONUtils.getInt(api.responseData, "data", -1) == 1)// 已设置支付密码
                    {
                        if (StringUtil.isEmpty(getWithdrawMoney())) {
                            ToastUtils.show("兑换数量不能为空!");
                            return;
                        }
                        // The empty check above must come first, because parseDouble throws on
                        // empty text; text that is no number is no multiple of 10 either.
                        double drawMoney;
                        try {
                            drawMoney = Double.parseDouble(getWithdrawMoney());
                        } catch (NumberFormatException e) {
                            ToastUtils.show("请重试，兑换数量必须为10的整数倍!");
                            return;
                        }
                        // Example: with minDraw 50, an amount of 40 is rejected here even though
                        // it is a multiple of 10.
                        if (drawMoney < minDraw) {
                            ToastUtils.show("请重试，兑换数量必须大于或等于" + StringUtil.getDoubleFor2(minDraw) + "元！");
                            return;
                        }
                        // Example: 35 % 10 = 5 is rejected, while 30 and 30.0 both give 0 and
                        // pass; a fraction such as 30.5 also fails.
                        if (drawMoney % 10 != 0) {
                            ToastUtils.show("请重试，兑换数量必须为10的整数倍!");
                            return;
                        }
                        showDrawDialog();
                    } else {
                        ToastUtils.show("请设置支付密码");
                        Intent intent = new Intent(ConvertInvestmentActivity.this,
                                CheckPhoneActivity.class);
                        // Carries, under the "smsType" key, the code of the payment-password SMS
                        // type for the phone check screen.
                        intent.putExtra("smsType", SMSType.修改支付密码.getCode());
                        startActivity(intent);
                    }
                }
            }
        });
        userApi.isHasPassword();
    }

    //资金消费密码
    private void showDrawDialog() {
        // A fresh dialog is inflated on each call and kept in dialog, which both the close button
        // and setOnPasswordFinished cancel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog, null);
        dialog = DialogHelper.getViewDialog(mContext, view);
        TextView tvMoney = view.findViewById(R.id.tv_drawMoney);
        tvMoney.setText(getWithdrawMoney());
        ((TextView) view.findViewById(R.id.tv_hint)).setText("兑换");
        passwordInput = view.findViewById(R.id.passwordInput);
        passwordInput.setOnFinishListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
        // Sets the window width to 80% of the screen; for example, a 1080 px wide screen gives 864
        // px.
        DialogHelper.setDialogWindowAttr(dialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));
    }

    @Override
    public void setOnPasswordFinished() {
        // A partly filled password does nothing and leaves the dialog open.
        if (passwordInput.getOriginText().length() == passwordInput.getMaxPasswordLength()) {
            // The amount is sent as an integer; the checked text may still be typed as 30.0.
            appApi.ticket10001ToInvestmentB((int) Double.parseDouble(edDrawMoney.getText().toString()), passwordInput.getText().toString());
            // The dialog closes right after sending; the result arrives later in the
            // USER_TICKET_TICKET10001_TO_INVESTMENTB branch of callback.
            dialog.cancel();
        }
    }
}
