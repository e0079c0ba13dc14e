/*
 * Runs the settings screen. It shows the cached image size, the app version, the user's name and
 * avatar and a bank card summary, and it routes taps to cache clearing, logout, account deletion,
 * address management, the pay password change and the bank card flows. Each resume asks the server
 * for user info and bank info, and the replies fill qcdlMemberModel and bankInfo. clickBankCar
 * later reads those two fields to pick a screen. Logout and account deletion end the same way:
 * they post "login_out", log out of AppContext, unbind the device and hand off to LoginActivity.
 */
package com.dalririo.zcmj.mine.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.enums.AuthenticationType;
import com.dalririo.zcmj.enums.SMSType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.http.method.UserApi;
import com.dalririo.zcmj.mine.activity.CertificationActivity;
import com.dalririo.zcmj.mine.address.AddressManagerActivity;
import com.dalririo.zcmj.mine.wallet.AddBankCardActivity;
import com.dalririo.zcmj.mine.wallet.BankCardListActivity;
import com.dalririo.zcmj.pay.alipay.Alipay;
import com.dalririo.zcmj.user.LoginActivity;
import com.zhihu.matisse.Matisse;

import function.base.BaseActivity;
import function.notification.NotificationCenter;
import function.utils.AppUtils;
import function.utils.DialogUitl;
import function.utils.GlideCatchUtil;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.BottomView;
import function.widget.image.RoundedImageView;
import function.widget.switchview.SwitchView;

import java.util.List;

import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    @BindView(R.id.iv_user_head)
    RoundedImageView mIvUserHead;
    @BindView(R.id.txt_update_pay_password)
    TextView mTxtUpdatePayPassword;
    @BindView(R.id.txt_clear)
    TextView mTxtClear;
    @BindView(R.id.txt_cache)
    TextView mTxtCache;
    @BindView(R.id.txt_version)
    TextView mTxtVersion;
    @BindView(R.id.txt_bank)
    TextView txt_bank;
    @BindView(R.id.switch_button)
    SwitchView mSwitchButton;
    @BindView(R.id.bt_exit)
    Button mBtExit;
    @BindView(R.id.bt_remove)
    Button mBtRemove;
    TextView mTxtUserName;
    /**
     * Created on first use by clearCache. onDestroy clears its queue and drops it.
     */
    private Handler mHandler;
    /**
     * Holds whichever bottom sheet was shown last. Each show replaces it, and the click lambdas
     * read this field, so they act on the sheet that is currently open.
     */
    private BottomView bottomView;

    /**
     * Stays null until the first successful bank info reply. The server's empty object "{}" is
     * stored as it is, and clickBankCar treats both null and "{}" as having no card.
     */
    private JSONObject bankInfo = null;
    /**
     * Stays null until getUserInfo succeeds. initUser and clickBankCar then fall back to the copy
     * saved in app prefs.
     */
    private QcdlMemberModel qcdlMemberModel = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_layout;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("设置").builder();
    }

    @Override
    protected void initView() {
        // Looks up rows that have no bound field so they can be hidden below.
        mTxtUserName = findViewById(R.id.txt_user_name);
        View mLlBankCar = findViewById(R.id.ll_bankCard);
        View llAddress = findViewById(R.id.txt_address);
        View llPswChange = findViewById(R.id.txt_update_pay_password);

        //非 ZCMJ 版本需要去掉的部分
        if (Constants.APP_TYPE != AppType.ZCMJ) {
            mLlBankCar.setVisibility(View.GONE);
            llAddress.setVisibility(View.GONE);
            llPswChange.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //缓存
        mTxtCache.setText(getCacheSize());

        //版本
        mTxtVersion.setText(String.format("v%s", AppUtils.getAppVersionName(this)));
        // Bank info is loaded here and again in every onResume, so the label refreshes after
        // returning from the card screens.
        getBankCar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        getBankCar();
    }

    //获取银行卡信息
    private void getBankCar() {
        new AppApi(this, api -> {
            // Uses the isDestroy flag so a reply that comes back late does not write into views
            // that are gone.
            if (isDestroy) {
                return;
            }
            // Only a reply that passes filterError updates the state. On an error, bankInfo keeps
            // its previous value.
            if (ApiHelper.filterError(api)) {
                bankInfo = api.responseData;
                // A reply of "{}" counts as no card and shows the add-card prompt. Any other
                // object is read for bankName and bankNo, with "" as the default for each.
                if (!bankInfo.toString().equals("{}") && !StringUtil.isEmpty(bankInfo.toString())) {
                    String bankName = JSONUtils.getString(api.responseData, "bankName", "");
                    String bankNo = JSONUtils.getString(api.responseData, "bankNo", "");
                    initBankInfo(bankName, bankNo);
                } else {
                    txt_bank.setText("去添加银行卡");
                }
            }
        }).getBankInfo();
    }

    //获取用户信息
    private void getUserInfo() {
        new AppApi(this, api -> {
            // As with the bank info, a reply after the screen is destroyed touches no views.
            if (isDestroy) {
                return;
            }
            if (ApiHelper.filterError(api)) {
                // Also saves the parsed model to prefs, so the prefs fallback in initUser and
                // clickBankCar sees the latest copy.
                qcdlMemberModel = JSONUtils.getObject(api.responseData, QcdlMemberModel.class);
                AppContext.getInstance().getAppPref().saveUserInfo(qcdlMemberModel);

                initUser();
            }
        }).getUserInfo();
    }

    //初始化用户信息
    private void initUser() {
        // Before the first reply arrives, the copy saved in prefs is used.
        if (qcdlMemberModel == null) {
            qcdlMemberModel = AppContext.getInstance().getAppPref().getUserInfo();
        }
        // The user name wins over the phone number. For example, an empty name with a phone set
        // shows the phone, and if both are empty the label is "".
        String userName = StringUtil.isNotEmpty(qcdlMemberModel.getUsername()) ? qcdlMemberModel.getUsername() : "";
        String phone = StringUtil.isNotEmpty(qcdlMemberModel.getPhone()) ? qcdlMemberModel.getPhone() : "";
        if (StringUtil.isEmpty(userName)) {
            mTxtUserName.setText(phone);
        } else {
            mTxtUserName.setText(userName);
        }

        String headUrl = StringUtil.isNotEmpty(qcdlMemberModel.getAvatarUrl()) ? qcdlMemberModel.getAvatarUrl() : "";
        // An empty avatar URL is passed through together with the default head resource.
        ImageLoader.loadCircleImage(mIvUserHead, headUrl, R.mipmap.ic_defaul_head);
    }

    private void initBankInfo(String bankName, String bankNo) {
        // Shows only the last four digits. For example, bankNo "6222021234567890" gives bankName +
        // "(7890)", while a number of four or fewer characters is shown whole, and "" gives "()".
        if (bankNo.length() > 4) {
            txt_bank.setText(bankName + "(" + bankNo.substring(bankNo.length() - 4, bankNo.length()) + ")");
        } else {
            txt_bank.setText(bankName + "(" + bankNo + ")");
        }
    }

    //得到缓存的大小
    private String getCacheSize() {
        return GlideCatchUtil.getInstance().getCacheSize();
    }

    /**
     * 响应点击事件
     *
     * @param v 被点击的控件
     */
    @OnClick({R.id.iv_user_head, R.id.txt_user_name, R.id.layout_clear,
            R.id.switch_button, R.id.txt_version, R.id.bt_exit, R.id.bt_remove,
            R.id.txt_update_pay_password, R.id.ll_bankCard, R.id.rl_pernalInfor, R.id.txt_address})
    public void onClick(View v) {
        // The avatar, user name and version taps are bound but do nothing here.
        switch (v.getId()) {
            case R.id.iv_user_head:
                break;

            case R.id.rl_pernalInfor:
                IntentHelper.startActivity(mContext, PersonalInfoActivity.class);
                break;

            case R.id.txt_user_name:
                break;

            case R.id.layout_clear:
                //清除缓存
                clearCache();
                break;

            case R.id.switch_button:
                // Only flips the switch view. Nothing is saved in this method.
                mSwitchButton.toggle();
                break;

            case R.id.txt_version:
                break;
            //退出
            case R.id.bt_exit:
                showExitDialog();
                break;
            //删除用户
            case R.id.bt_remove:
                showDeleteUserDialog();
                break;

            //地址管理
            case R.id.txt_address:
                IntentHelper.startActivity(this, AddressManagerActivity.class);
                break;

            case R.id.txt_update_pay_password:
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                intent.putExtra("smsType", SMSType.修改支付密码.getCode());
                startActivity(intent);
                break;

            case R.id.ll_bankCard:
                clickBankCar();
                break;
            default:
                break;
        }
    }

    private void clickBankCar() {
        // With no card on file, the user's real-name status decides the next step. The choices are
        // the add-card screen, certification for "not verified" or "not passed", or a toast that
        // the review is still pending.
        if (bankInfo == null || bankInfo.toString().equals("{}")) {
            if (qcdlMemberModel == null) {
                qcdlMemberModel = AppContext.getInstance().getAppPref().getUserInfo();
            }
            // Any code that matches none of the three listed statuses falls through to the
            // pending-review toast.
            int isAuthentication = qcdlMemberModel.isAuthentication();
            if (isAuthentication == AuthenticationType.已实名.getCode()) {
                IntentHelper.startActivity(mContext, AddBankCardActivity.class);
            } else if (isAuthentication == AuthenticationType.未实名.getCode()) {
                ToastUtils.show("请先进行实名认证");
                CertificationActivity.showCertificationActivity(this, AuthenticationType.未实名);
            } else if (isAuthentication == AuthenticationType.未通过.getCode()) {
                ToastUtils.show("实名认证信息未通过，请重新填写");
                CertificationActivity.showCertificationActivity(this, AuthenticationType.未通过);
            } else {
                ToastUtils.show("实名认证信息正在审核中，请耐心等待！");
            }
        } else {
            IntentHelper.startActivity(mContext, BankCardListActivity.class);
        }
    }

    private void doAlipay(String content) {
        new Alipay(this, content, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                String message = "";
                // The three Alipay error codes get their own messages. Any other code shows the
                // generic one.
                switch (error_code) {
                    case Alipay.ERROR_RESULT:
                        message = "支付失败:支付结果解析错误";
                        break;

                    case Alipay.ERROR_NETWORK:
                        message = "支付失败:网络连接错误";
                        break;

                    case Alipay.ERROR_PAY:
                        message = "支付错误:支付码支付失败";
                        break;

                    default:
                        message = "支付错误";
                        break;
                }
                ToastUtils.show(message);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("支付取消");
            }
        }).doPay();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with RESULT_OK. The first picked path is loaded into the
        // avatar view, and an empty result leaves the view unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            if (result.size() > 0)
                ImageLoader.loadImage(mIvUserHead, result.get(0));
        }
    }

    //清除缓存
    private void clearCache() {
        //显示进度对话框
        final Dialog dialog = DialogUitl.loadingDialog(mContext, SetActivity.this.getString(R.string.setting_clear_cache_ing));
        dialog.show();

        // The clear starts right after the dialog is shown. The delayed task below then reads the
        // size again instead of reading it at once.
        GlideCatchUtil.getInstance().clearImageAllCache();

        //主线程2秒后发送，关闭进度弹框，更新缓存大小，提示缓存已清除
        if (mHandler == null) {
            // Made on the calling thread, which is the UI thread for a click, so the delayed task
            // may touch views.
            mHandler = new Handler();
        }
        mHandler.postDelayed(() -> {
            if (dialog != null)
                dialog.dismiss();
            mTxtCache.setText(getCacheSize());
            ToastUtils.show(SetActivity.this.getString(R.string.setting_clear_cache));
        }, 2 * 1000);
    }

    //退出底部弹窗
    private void showExitDialog() {
        // A new sheet is built on every tap, using the exit layout.
        bottomView = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_exit);
        bottomView.setAnimation(R.style.AnimationBottomFade);
        bottomView.showBottomView(true);
        bottomView.getView().findViewById(R.id.txt_exit).setOnClickListener(view -> {
            bottomView.dismissBottomView();
            //退出登录
            NotificationCenter.defaultCenter.postNotification("login_out");
            AppContext.sInstance.logout();
            unbindDevice();
            readyGoThenKill(LoginActivity.class);
        });
        //取消选择
        bottomView.getView().findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            bottomView.dismissBottomView();
        });
    }

    //删除用户底部弹窗
    private void showDeleteUserDialog() {
        bottomView = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_user_delete);
        bottomView.setAnimation(R.style.AnimationBottomFade);
        bottomView.showBottomView(true);
        bottomView.getView().findViewById(R.id.txt_user_delete).setOnClickListener(view -> {
            bottomView.dismissBottomView();
            //执行删除用户操作
            new AppApi(this, api -> ApiHelper.filterError(api)).deleteUser();

            //退出登录
            NotificationCenter.defaultCenter.postNotification("login_out");
            AppContext.sInstance.logout();
            unbindDevice();
            readyGoThenKill(LoginActivity.class);
        });
        //取消选择
        bottomView.getView().findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            bottomView.dismissBottomView();
        });
    }


    @Override
    protected void onDestroy() {
        // Drops the pending clear-cache task so it cannot dismiss the dialog or set mTxtCache
        // after the screen is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    private void unbindDevice() {
        // Sends bindDevice(false) with an empty callback, so the result is ignored.
        new UserApi(this, api -> {

        }).bindDevice(false);
    }
}
