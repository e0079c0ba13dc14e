/*
 * Drives the wallet screens through the UI against the test server: binding and unbinding a bank
 * card, withdrawing from the dividend balance, online and offline recharge, and editing the
 * nickname and phone. Each test logs in with start, walks to a screen through open, settings,
 * withDraw or recharge, types with Host.type, and reads the result through tapForToast or shows.
 * setUp resets the server and sets the ZCMJ brand, and tearDown sets ZhongDe back, so changes made
 * by one test do not carry into the next. Tests that re-check the 我的 page keep the
 * ActivityController, so pausing and resuming it makes that page fetch again.
 */
package com.dalririo.zcmj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.jf.ConvertInvestmentActivity;
import com.dalririo.zcmj.mine.activity.TouZiYuEActivity;
import com.dalririo.zcmj.mine.set.PersonalInfoActivity;
import com.dalririo.zcmj.mine.set.SetActivity;
import com.dalririo.zcmj.mine.wallet.*;

import host.AppRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 银行卡、提现和提现明细、线上线下充值、个人信息，从设置页和余额页进入。
 */
@RunWith(AppRunner.class)
public class WalletTest {
    /**
     * Seed phone for the card tests. It is also typed as the card's reserved phone, so the SMS
     * code read back from the server is the one for this number.
     */
    private static final String LI_SI = "13800000002";

    @Before
    public void setUp() {
        // Cards, balances and user details are changed by these tests, so the server goes back to
        // its seed data before each one.
        Host.server().reset();
        // 设置页的银行卡一行只在 ZCMJ 显示
        Host.brand(AppType.ZCMJ);
    }

    @After
    public void tearDown() {
        // Undoes the ZCMJ choice made in setUp, so other tests do not start in that brand.
        Host.brand(AppType.ZhongDe);
    }

    @Test
    public void aCardIsBoundWithTheSmsCodeListedAndUnbound() {
        MainActivity main = start(LI_SI).get();
        // shows first waits for the add-card prompt, which proves the user has no card, and
        // returns the settings page so the same ll_bankCard row can be tapped.
        AddBankCardActivity add = open(shows(settings(main), "去添加银行卡"), R.id.ll_bankCard, AddBankCardActivity.class);
        fill(add, "工商银行", LI_SI);
        assertEquals("验证码已发送", tapForToast(add.findViewById(R.id.btn_get_code)));
        // The code is read from the server for this phone rather than hard-coded, so binding
        // succeeds only if the code sent by btn_get_code is used.
        Host.type(add, R.id.et_sms_code, Host.server().smsCode(LI_SI));
        assertEquals("绑定成功", tapForToast(add.findViewById(R.id.btn_bind_card)));
        assertTrue(add.isFinishing());

        // Once a card is bound, the same row shows the bank name with the last four digits of
        // 6222020200112345678, which is 5678, and opens the card list instead of the add form.
        BankCardListActivity card = open(shows(settings(main), "工商银行(5678)"), R.id.ll_bankCard, BankCardListActivity.class);
        shows(card, "工商银行", "**** **** **** 5678");
        Host.tap(card.findViewById(R.id.btn_unbind_card));
        // Unbinding asks for confirmation in an AlertDialog, and only its positive button sends
        // the request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("解绑成功", tapForToast(confirm.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(card.isFinishing());
        shows(settings(main), "去添加银行卡");
    }

    @Test
    public void anEmptyFieldOrAWrongCodeBindsNoCard() {
        MainActivity main = start(LI_SI).get();
        AddBankCardActivity add = open(settings(main), R.id.ll_bankCard, AddBankCardActivity.class);
        // An empty bank name is rejected before the code is checked, even with a code typed.
        fill(add, "", LI_SI);
        Host.type(add, R.id.et_sms_code, "123456");
        assertEquals("请填写完整的银行卡信息", tapForToast(add.findViewById(R.id.btn_bind_card)));
        fill(add, "工商银行", LI_SI);
        // With every field filled, 123456 was never requested from the server, so the code check
        // fails and the form stays open.
        assertEquals("验证码错误", tapForToast(add.findViewById(R.id.btn_bind_card)));
        assertFalse(add.isFinishing());
        shows(settings(main), "去添加银行卡");
    }

    @Test
    public void aWithdrawalLowersTheDividendBalanceAndShowsInTheDetails() {
        // The Host.PHONE seed user has a bound card and a withdrawable balance of 500.0.
        ActivityController<MainActivity> main = start(Host.PHONE);
        WithDrawActivity withDraw = withDraw(main.get());
        shows(withDraw, "到账银行卡：招商银行(1234)", "可提现余额：500.0", "最低提现金额10元，手续费率1.0%");
        assertEquals("提现申请已提交", withDraw(withDraw, "50", Host.PASSWORD));
        assertTrue(withDraw.isFinishing());
        // The fee is 1.0% of 50, which is 0.5, and it is listed beside the -50.0 amount.
        shows(Host.open(WithDrawDetailActivity.class), "提现到招商银行(1234)（手续费0.5）", "-50.0");

        main.pause().resume();
        // Resuming makes the page reload, and the reload is asynchronous, so the test waits. The
        // balance drops by the amount alone: 500.0 - 50 = 450.0, not 449.5.
        Host.await(() -> "450.0".equals(Host.text(main.get(), R.id.tv_fhyr)));
        // 奖励兑换页的明细也列出这笔提现和它的状态
        ConvertInvestmentActivity convert = Robolectric.buildActivity(ConvertInvestmentActivity.class).setup().get();
        Host.click(convert.getWindow().getDecorView(), "明细");
        WithDrawDetailActivity detail = Host.open(WithDrawDetailActivity.class);
        // (?s) lets .* cross line breaks. The pattern needs the card line, then a line ending in "
        // 审核中", then -50.0.
        assertTrue(Host.screen(detail).matches("(?s).*提现到招商银行\\(1234\\).*\n.* 审核中\n-50.0.*"));
    }

    @Test
    public void aWithdrawalBelowTheMinimumAboveTheBalanceOrWithAWrongPasswordMovesNothing() {
        ActivityController<MainActivity> main = start(Host.PHONE);
        WithDrawActivity withDraw = withDraw(main.get());
        // The checks run in this order: empty amount, the 10.00 minimum, the 500.0 balance (500.01
        // is just above it), then the pay password. Each rejection keeps the page open.
        assertEquals("请输入提现金额", withDraw(withDraw, "", Host.PASSWORD));
        assertEquals("提现金额不能少于10.00元", withDraw(withDraw, "5", Host.PASSWORD));
        assertEquals("分红余额不足", withDraw(withDraw, "500.01", Host.PASSWORD));
        assertEquals("支付密码错误", withDraw(withDraw, "50", "654321"));
        assertFalse(withDraw.isFinishing());
        // Reopening from the balance page shows 500.0, so no rejected attempt moved any money.
        shows(withDraw(main.get()), "可提现余额：500.0");
    }

    @Test
    public void onlineRechargeGoesToAlipayOrWeChatAndCreditsNothingUnpaid() {
        ActivityController<MainActivity> main = start(Host.PHONE);
        OnLineRechargeActivity recharge = recharge(main.get(), R.id.img_line, OnLineRechargeActivity.class);
        assertEquals("请输入充值金额", tapForToast(recharge.findViewById(R.id.btn_recharge_commit)));
        Host.type(recharge, R.id.et_recharge_amount, "100");
        // 100 with the default payment choice and then with rb_wechat both come back as 支付取消, and
        // the page stays open.
        assertEquals("支付取消", tapForToast(recharge.findViewById(R.id.btn_recharge_commit)));
        Host.tap(recharge.findViewById(R.id.rb_wechat));
        assertEquals("支付取消", tapForToast(recharge.findViewById(R.id.btn_recharge_commit)));
        assertFalse(recharge.isFinishing());

        main.pause().resume();
        // The balance is expected to stay the same, so there is no change to wait for. settle lets
        // pending work finish before the read.
        Host.settle();
        assertEquals("1000.0", Host.text(main.get(), R.id.tv_tzye));
    }

    @Test
    public void offlineRechargeIsListedPendingAndCreditsNothing() {
        ActivityController<MainActivity> main = start(Host.PHONE);
        UnderLineRechargeActivity recharge = recharge(main.get(), R.id.img_underLine, UnderLineRechargeActivity.class);
        // A valid amount and reference are accepted but only listed as pending. The list shows
        // +100.0 with the reference while tv_tzye keeps 1000.0.
        assertEquals("提交成功，等待审核", underLine(recharge, "100", "TX0501"));
        shows(recharge, "支付宝转账 流水号：TX0501", "+100.0");
        assertTrue(Host.screen(recharge).contains(" 审核中"));

        main.pause().resume();
        Host.settle();
        assertEquals("1000.0", Host.text(main.get(), R.id.tv_tzye));
    }

    @Test
    public void offlineRechargeNeedsAnAmountAndTheTransfersReference() {
        UnderLineRechargeActivity recharge = recharge(start(Host.PHONE).get(), R.id.img_underLine, UnderLineRechargeActivity.class);
        // The amount is checked before the reference, and neither rejected submission adds a row,
        // so the list still shows 暂无数据.
        assertEquals("请输入充值金额", underLine(recharge, "", "TX0501"));
        assertEquals("请填写转账流水号", underLine(recharge, "100", ""));
        shows(recharge, "暂无数据");
    }

    @Test
    public void aNewNameAndAPhoneWithItsCodeShowInSettingsAndTheHeader() {
        ActivityController<MainActivity> main = start(Host.PHONE);
        PersonalInfoActivity info = open(settings(main.get()), R.id.rl_pernalInfor, PersonalInfoActivity.class);
        shows(info, "张三", "手机号：" + Host.PHONE);
        // The name and the phone are saved by separate buttons. The new phone needs a code that
        // the server sent to that new number.
        Host.type(info, R.id.et_username, "张小三");
        assertEquals("昵称修改成功", tapForToast(info.findViewById(R.id.btn_save_name)));
        Host.type(info, R.id.et_new_phone, "13900000009");
        assertEquals("验证码已发送", tapForToast(info.findViewById(R.id.btn_get_code)));
        Host.type(info, R.id.et_sms_code, Host.server().smsCode("13900000009"));
        assertEquals("手机号修改成功", tapForToast(info.findViewById(R.id.btn_save_phone)));
        shows(info, "手机号：13900000009");

        // Settings and the 我的 header both show the new name. The header shows it only after a
        // resume makes it refetch.
        shows(settings(main.get()), "张小三");
        main.pause().resume();
        Host.await(() -> "张小三".equals(Host.text(main.get(), R.id.tv_mine_userName)));
        // 新手机号能登录
        start("13900000009");
    }

    @Test
    public void anEmptyNameOrAWrongCodeChangesNothing() {
        MainActivity main = start(Host.PHONE).get();
        PersonalInfoActivity info = open(settings(main), R.id.rl_pernalInfor, PersonalInfoActivity.class);
        // A single space counts as an empty nickname.
        Host.type(info, R.id.et_username, " ");
        assertEquals("请输入昵称", tapForToast(info.findViewById(R.id.btn_save_name)));
        Host.type(info, R.id.et_new_phone, "13900000009");
        // No code was requested for 13900000009, so 123456 cannot match.
        Host.type(info, R.id.et_sms_code, "123456");
        assertEquals("验证码错误", tapForToast(info.findViewById(R.id.btn_save_phone)));
        // 重新打开时读的是设置页刚取回的用户
        shows(open(settings(main), R.id.rl_pernalInfor, PersonalInfoActivity.class), "张三", "手机号：" + Host.PHONE);
    }

    // ---- 用户的操作 ----

    private static ActivityController<MainActivity> start(String phone) {
        // Logs in, then switches to the 我的 tab by its label. The controller is returned so tests
        // can pause and resume the page.
        ActivityController<MainActivity> main = Host.start(phone);
        Host.click(main.get().getWindow().getDecorView(), "我的");
        return main;
    }

    /**
     * Taps a view on the current screen and returns the activity of the given type that the tap
     * started.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        Host.tap(from.findViewById(id));
        return Host.open(type);
    }

    private static SetActivity settings(MainActivity main) {
        return open(main, R.id.iv_set, SetActivity.class);
    }

    /** 余额页的提现 */
    private static WithDrawActivity withDraw(MainActivity main) {
        // Two hops: ll_tzye opens the balance page, and tv_tixian on that page opens the
        // withdrawal form.
        return open(open(main, R.id.ll_tzye, TouZiYuEActivity.class), R.id.tv_tixian, WithDrawActivity.class);
    }

    /** 余额页的充值，底部选择线上或线下 */
    private static <T extends Activity> T recharge(MainActivity main, int way, Class<T> type) {
        TouZiYuEActivity balance = open(main, R.id.ll_tzye, TouZiYuEActivity.class);
        Host.tap(balance.findViewById(R.id.tv_chongZhi));
        // tv_chongZhi opens a chooser dialog. The view with id way in the newest dialog is clicked
        // directly, so img_line leads online and img_underLine leads offline.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        return Host.open(type);
    }

    /**
     * Only the bank name and the phone vary. Passing an empty name is how the incomplete-form case
     * is built.
     */
    private static void fill(AddBankCardActivity add, String bankName, String phone) {
        Host.type(add, R.id.et_bank_name, bankName);
        Host.type(add, R.id.et_bank_no, "6222020200112345678");
        Host.type(add, R.id.et_bank_open, "广州天河支行");
        Host.type(add, R.id.et_bank_username, "李四");
        Host.type(add, R.id.et_bank_phone, phone);
    }

    private static String withDraw(WithDrawActivity withDraw, String amount, String password) {
        Host.type(withDraw, R.id.et_withdraw_amount, amount);
        Host.type(withDraw, R.id.et_withdraw_password, password);
        return tapForToast(withDraw.findViewById(R.id.btn_withdraw_commit));
    }

    private static String underLine(UnderLineRechargeActivity recharge, String amount, String reference) {
        Host.type(recharge, R.id.et_recharge_amount, amount);
        Host.type(recharge, R.id.et_recharge_on, reference);
        // The transfer method is picked by its label before submitting, and the list rows show
        // that label.
        Host.click(recharge.getWindow().getDecorView(), "支付宝转账");
        return tapForToast(recharge.findViewById(R.id.btn_recharge_commit));
    }

    private static String tapForToast(View button) {
        // Clearing old toasts first means the wait ends only on the toast from this tap. Otherwise
        // a toast left over from an earlier step would be returned at once.
        ShadowToast.reset();
        Host.tap(button);
        Host.await(() -> Host.toast() != null);
        return Host.toast();
    }

    private static <T extends Activity> T shows(T activity, String... texts) {
        // The method reference reads the screen once per poll, and every text is checked against
        // that one read. With no texts, allMatch is true at once.
        BooleanSupplier all = () -> Arrays.stream(texts).allMatch(Host.screen(activity)::contains);
        try {
            Host.await(all);
        } catch (AssertionError e) {
            // On timeout the new error carries the whole screen text as its message and the
            // original failure as its cause.
            throw new AssertionError(Host.screen(activity), e);
        }
        // Returning the activity lets a check be chained into the next step, such as
        // shows(settings(main), ...) passed to open.
        return activity;
    }
}
