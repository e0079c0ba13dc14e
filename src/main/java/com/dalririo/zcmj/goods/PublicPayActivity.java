/*
 * Lets the user pay for an order with one of four methods: two balance types shown per goods type,
 * WeChat or Alipay. initData reads the amount, order id and goods type from the intent built by
 * goPay and sets which balance rows are visible. Taps on the method icons record payType. The pay
 * button then either opens a password dialog for balance payment or calls AppApi for a WeChat or
 * Alipay order. All server replies return through callback, which hands SDK data to doAlipay or
 * doWXPay, or on balance success opens the order list and closes this screen.
 */
package com.dalririo.zcmj.goods;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.GoodsType;
import com.dalririo.zcmj.enums.OrderType;
import com.dalririo.zcmj.enums.PayType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.mine.order.OrderActivity;
import com.dalririo.zcmj.pay.alipay.Alipay;
import com.dalririo.zcmj.pay.weixin.WXPay;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.help.SoftKeyboardStateHelper;
import function.utils.CheckDoubleClick;
import function.utils.DeviceUtils;
import function.utils.JSONUtils;
import function.utils.Md5Util;
import function.utils.ToastUtils;
import function.utils.alertdialog.DialogHelper;
import function.utils.navigationbar.NavigationBar;
import function.widget.PasswordInputView;

/**
 * 支付界面
 */
public class PublicPayActivity extends BaseActivity implements ICallback1 {
    @BindView(R.id.tv_payNum)
    TextView tvPayNum;
    @BindView(R.id.img_fenHongPay)
    ImageView imgFenHongPay;
    @BindView(R.id.ll_fenHong)
    LinearLayout llFenHong;
    @BindView(R.id.img_touZiPay)
    ImageView imgTouZiPay;
    @BindView(R.id.ll_touZi)
    LinearLayout llTouZi;
    @BindView(R.id.img_wechatPay)
    ImageView imgWechatPay;
    @BindView(R.id.ll_weChat)
    LinearLayout llWeChat;
    @BindView(R.id.img_aliPay)
    ImageView imgAliPay;
    @BindView(R.id.ll_aliPay)
    LinearLayout llAliPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Created only in showPayPswDialog, a new one each time it runs; callback cancels it after a
     * balance payment response.
     */
    private AlertDialog alertDialog;
    private PasswordInputView passwordInput;
    /**
     * 100 means nothing chosen yet; clearAll replaces it with a PayType code, and the pay button
     * refuses to proceed while it is still 100.
     */
    private int payType = 100;//支付方式
    private int goodsType;//商品类型
    private AppApi appApi = null;
    private int fromId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicpay;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("支付订单").builder();
    }

    @Override
    protected void initView() {
        // Passing this as the callback makes every AppApi response arrive in callback(Object).
        appApi = new AppApi(this,this);
    }

    /**
     * Order id from the intent, sent with every payment request; it is null if the intent had no
     * "id" extra.
     */
    private String idString = "";

    /**
     * The extra keys written here must match those read in initData; the amount travels as a
     * double.
     */
    public static void goPay(Context context, double price, String id, int goodsType, int fromId) {
        Intent intent = new Intent(context, PublicPayActivity.class);
        intent.putExtra("amount", price);
        intent.putExtra("id", id);
        intent.putExtra("fromId", fromId);
        intent.putExtra("goodsType", goodsType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Missing extras fall back to 0 for goodsType, amount and fromId.
        goodsType = getIntent().getIntExtra("goodsType", 0);
        amount = getIntent().getDoubleExtra("amount", 0);
        fromId = getIntent().getIntExtra("fromId", 0);
        idString = getIntent().getStringExtra("id");

        // Ordinary, city partner and shop partner goods show both balance rows, VIP goods only the
        // fenHong row; any other code leaves both rows as the layout defines them. The WeChat and
        // Alipay rows are not changed here.
        if (goodsType == GoodsType.普通商品.getCode()) {
            llTouZi.setVisibility(View.VISIBLE);
            llFenHong.setVisibility(View.VISIBLE);
        } else if (goodsType == GoodsType.VIP专区商品.getCode()) {
            llFenHong.setVisibility(View.VISIBLE);
        } else if (goodsType == GoodsType.城市合伙人商品.getCode()) {
            llTouZi.setVisibility(View.VISIBLE);
            llFenHong.setVisibility(View.VISIBLE);
        } else if (goodsType == GoodsType.合伙开店商品.getCode()) {
            llTouZi.setVisibility(View.VISIBLE);
            llFenHong.setVisibility(View.VISIBLE);
        }
        // Concatenating a double uses Java's default formatting, so 10 shows as "￥10.0" and 12.5
        // as "￥12.5".
        tvPayNum.setText("￥" + amount);
    }

    @Override
    public void callback(Object obj) {
        // Only responses for which ApiHelper.filterError returns true are handled; the branch is
        // chosen by which SeverUrl path the request URL contains, and each if is checked
        // independently.
        BaseRestApi api = (BaseRestApi) obj;
         if (ApiHelper.filterError(api)) {
            if (api._url.contains(SeverUrl.ALI_PAY)) {//支付宝
                // The response's "data" string is passed unchanged to the payment SDK wrapper.
                String data = JSONUtils.getString(api.responseData, "data");
                doAlipay(data);
            }
            if(api._url.contains(SeverUrl.BUYERPAY_WXPAY)){//微信支付
                String data=JSONUtils.getString(api.responseData, "data");
                doWXPay(data);
            }
            if(api._url.contains(SeverUrl.BUYERPAY_OTHERPAY)){//其他支付
                ToastUtils.show("支付成功");
                // The order list is opened with the ORDER_ALL code as a string, then the password
                // dialog is closed and this screen finishes.
                int type = OrderType.ORDER_ALL.getCode();
                IntentHelper.startActivity(this, OrderActivity.class, type + "");
                alertDialog.cancel();
                finish();
            }
        }
    }


    /**
     * Icon cases call clearAll with their PayType code and then mark that icon selected. The
     * tv_pay case ignores fast repeat taps, requires a chosen method, opens the password dialog
     * for both balance types, and sends WeChat or Alipay requests directly, with the results
     * continuing in callback.
     */
    @OnClick({R.id.img_fenHongPay, R.id.img_touZiPay, R.id.img_wechatPay, R.id.img_aliPay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_fenHongPay:
            case R.id.ll_fenHong:
                clearAll(PayType.FENHONG_PAY.getCode());
                imgFenHongPay.setImageResource(R.mipmap.ic_pay_select);
                break;
            case R.id.img_touZiPay:
            case R.id.ll_touZi:
                clearAll(PayType.TOUZI_PAY.getCode());
                imgTouZiPay.setImageResource(R.mipmap.ic_pay_select);
                break;
            case R.id.img_wechatPay:
            case R.id.ll_weChat:
                clearAll(PayType.WECHAT_PAY.getCode());
                imgWechatPay.setImageResource(R.mipmap.ic_pay_select);
                break;
            case R.id.img_aliPay:
            case R.id.ll_aliPay:
                clearAll(PayType.ALI_PAY.getCode());
                imgAliPay.setImageResource(R.mipmap.ic_pay_select);
                break;
            case R.id.tv_pay://判断支付类型
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    if (payType == 100) {
                        ToastUtils.show("请选择支付方式");
                        return;
                    }
                    if (payType == PayType.FENHONG_PAY.getCode() || payType == PayType.TOUZI_PAY.getCode()) {
                        showPayPswDialog();
                        return;
                    }
                    if (payType == PayType.WECHAT_PAY.getCode()) {//微信支付
                        appApi.toWechatPay(amount, idString);
                    } else if (payType == PayType.ALI_PAY.getCode()) {//支付宝
                        appApi.toAliPay(amount, idString);
                    }
                }
                break;
        }
    }

    /**
     * Records the chosen code and resets all four icons to unselected; each caller then sets its
     * own icon, so one icon appears selected.
     */
    private void clearAll(int showType) {
        payType = showType;
        imgFenHongPay.setImageResource(R.mipmap.ic_pay_unselect);
        imgTouZiPay.setImageResource(R.mipmap.ic_pay_unselect);
        imgWechatPay.setImageResource(R.mipmap.ic_pay_unselect);
        imgAliPay.setImageResource(R.mipmap.ic_pay_unselect);
    }

    /**
     * Filled from the intent in initData and used for display and for every payment request.
     */
    double amount = 0;

    /**
     * Builds the balance-payment dialog: completing the password input calls submitOrder, the
     * close icon cancels, and the keyboard opens once the dialog is shown. After show(), the width
     * passed is 80% of the screen, e.g. 1080 px gives (int)864.0 = 864.
     */
    private void showPayPswDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog, null);
        alertDialog = DialogHelper.getViewDialog(mContext, view);
        TextView tvAmount = view.findViewById(R.id.tv_drawMoney);
        tvAmount.setText("￥" + amount);
        TextView textView = view.findViewById(R.id.tv_hint);
        textView.setText("支付");
        passwordInput = view.findViewById(R.id.passwordInput);
        passwordInput.setOnFinishListener(() -> {
            submitOrder();
        });
        View closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(view1 -> alertDialog.cancel());
        alertDialog.setOnShowListener(dialog -> SoftKeyboardStateHelper.showSoftKeyboard(passwordInput));
        alertDialog.show();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        int dialogWidth = (int) (screenWidth * 0.8);
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, dialogWidth);
    }

    private void submitOrder() {
        // Nothing is sent unless the entered text has the full password length. The balance type
        // goes as 0 for fenHong and 1 for touZi, with the password passed through
        // Md5Util.getMD5Str.
        if (passwordInput.getOriginText().length() == passwordInput.getMaxPasswordLength()) {
            if (payType == PayType.FENHONG_PAY.getCode()){//分红支付
                appApi.toFenhongOrTouZiPay(0, amount, idString, Md5Util.getMD5Str(passwordInput.getText().toString()));//分红
            }else if (payType == PayType.TOUZI_PAY.getCode()){//投资支付
                appApi.toFenhongOrTouZiPay(1, amount, idString, Md5Util.getMD5Str(passwordInput.getText().toString()));//投资
            }else if(payType == PayType.WECHAT_PAY.getCode()){//微信支付

            }else if(payType == PayType.ALI_PAY.getCode()){//支付宝

            }
        }
    }


    /**
     * Hands the server's order string to the Alipay wrapper; success opens the order list and
     * finishes, pending and cancel only show a message, and each known error code gets its own
     * text, with a generic one otherwise.
     */
    private void doAlipay(String data) {
        Alipay alipay = new Alipay(this, data, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.show("支付成功");
                int type = OrderType.ORDER_ALL.getCode();
                IntentHelper.startActivity(PublicPayActivity.this, OrderActivity.class, type + "");
                finish();
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case Alipay.ERROR_RESULT:
                        ToastUtils.show("支付失败:支付结果解析错误");
                        break;
                    case Alipay.ERROR_PAY:
                        ToastUtils.show("支付错误:支付码支付失败");
                        break;
                    case Alipay.ERROR_NETWORK:
                        ToastUtils.show("支付失败:网络连接错误");
                        break;
                    default:
                        ToastUtils.show("支付错误");
                        break;
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.show("支付取消");
            }
        });
        alipay.doPay();
    }

    private void doWXPay(String data) {
        // WXPay is initialised with the configured app id on every call, before getInstance is
        // used.
        WXPay.init(getApplicationContext(), Constants.WX_CONFIG.getAppId());
        WXPay.getInstance().doPay(data, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // finish() does not end this method, so the order list is still started on the
                // next lines.
                finish();
                int type = OrderType.ORDER_ALL.getCode();
                IntentHelper.startActivity(PublicPayActivity.this, OrderActivity.class, type + "");
            }

            @Override
            public void onError(int error_code) {
                // Codes other than the three listed show no message.
                switch (error_code) {
                    case WXPay.NO_OR_LOW_WX:
                        ToastUtils.show("未安装微信或微信版本过低");
                        break;
                    case WXPay.ERROR_PAY_PARAM:
                        ToastUtils.show("参数错误");
                        break;
                    case WXPay.ERROR_PAY:
                        ToastUtils.show("支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.show("支付取消");
            }
        });
    }
}
