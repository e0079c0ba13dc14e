/*
 * Covers converting the two ticket kinds, which the tests reach from the video tab's balances:
 * reward tickets in JiangLiInvestmentActivity and relief tickets in JianMianInvestmentActivity,
 * each confirmed in a pay-password dialog. The helpers chain the navigation: videoTab, then a
 * balance's record screen, then its conversion screen. pay and tapForToast run an action and
 * return the next toast, which is how most results are read. Tests cover setting a missing pay
 * password with an SMS code, the three conversion targets and their detail tabs, recharge codes
 * and copying, refusals that move nothing, refresh ending after a failed request, and the separate
 * ConvertInvestmentActivity screen. The mock server is reset before each test.
 */
package com.dalririo.zcmj.jf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.mine.set.CheckPhoneActivity;
import com.dalririo.zcmj.mine.wallet.WithDrawDetailActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import host.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 奖励券、减免券的兑换（支付密码、兑换规则）、券明细和充值码记录，从视频秀的两个券余额进入。
 */
@RunWith(AppRunner.class)
public class TicketsTest {
    /**
     * A user whose first conversion asks for a pay password.
     */
    private static final String NEW_USER = "13800000003";

    @Before
    public void setUp() {
        Host.server().reset();
    }

    @Test
    public void withoutAPayPasswordTheConversionSetsOneFirst() {
        JiangLiInvestmentActivity convert = jiangLi(videoTab(NEW_USER));
        Host.type(convert, R.id.ed_drawMoney, "10");
        // Without a pay password, the convert button shows this toast and opens
        // CheckPhoneActivity, not the password dialog.
        assertEquals("请设置支付密码", tapForToast(convert, R.id.btn_convert_investment));

        CheckPhoneActivity check = Host.open(CheckPhoneActivity.class);
        assertTrue(Host.text(check.getWindow().getDecorView()).contains(NEW_USER));
        assertEquals("验证码已发送", tapForToast(check, R.id.btn_get_code));
        String code = Host.server().smsCode(NEW_USER);
        // Types a code other than the one sent: "111111" when the real code is "000000", otherwise
        // "000000", so the wrong-code branch is always reached.
        Host.type(check, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
        Host.type(check, R.id.et_pay_password, "654321");
        Host.type(check, R.id.et_pay_password_again, "654321");
        assertEquals("验证码错误", tapForToast(check, R.id.btn_check_commit));
        // A wrong code leaves the screen open for a retry.
        assertFalse(check.isFinishing());

        Host.type(check, R.id.et_check_code, code);
        assertEquals("支付密码设置成功", tapForToast(check, R.id.btn_check_commit));
        assertTrue(check.isFinishing());

        // The conversion screen from before is still open and now gets the password dialog; its
        // maximum reloads to 40 after 10 are converted.
        assertEquals("兑换完成", pay(convert, "654321"));
        Host.await(() -> "40".equals(maxCount(convert)));
        assertEquals("40", maxCount(convert));
    }

    @Test
    public void eachTargetMovesTicket10001AndShowsInItsDetailTab() {
        MainActivity main = videoTab(Host.PHONE);
        JiangLiInvestmentActivity convert = jiangLi(main);
        // Each target takes 10 of the 30 reward tickets: 30, then 20, then 10, then 0, which is
        // why the wait is for "0".
        for (int target : new int[]{R.id.rbToInvestment, R.id.rbToLiaoJiaoShuo, R.id.rbToQiQuan}) {
            convert.findViewById(target).performClick();
            Host.type(convert, R.id.ed_drawMoney, "10");
            assertEquals("兑换完成", pay(convert, Host.PASSWORD));
        }
        Host.await(() -> "0".equals(maxCount(convert)));

        Host.tap(convert.findViewById(R.id.btn_convert_investment_record));
        TicketRecordDetailActivity detail = Host.open(TicketRecordDetailActivity.class);
        // Each pair is a tab title and the label its first row must start with.
        String[][] tabs = {{"余额", "兑换余额"}, {"美城坤宝", "兑换美城坤宝"}, {"期权", "兑换期权"}};
        for (int i = 0; i < tabs.length; i++) {
            Host.click(detail.getWindow().getDecorView(), tabs[i][0]);
            // Copies the loop index because the lambda below needs an effectively final variable.
            int page = i;
            Host.await(() -> tab(detail, page).contains("支出"));
            String rows = tab(detail, page);
            // The remaining count after the i-th conversion: 20, 10 and 0 for i = 0, 1 and 2.
            assertTrue(rows, rows.startsWith(tabs[i][1]) && rows.contains("剩余：" + (20 - 10 * i)));
            // Exactly one expense row per tab: each target was converted once.
            assertEquals(rows, 1, count(rows, "支出"));
        }

        Host.click(main.getWindow().getDecorView(), "我的");
        // The "我的" tab must show the balance and option values that the conversions raised; the
        // wait covers their reload.
        Host.await(() -> "1001.0".equals(Host.text(main, R.id.tv_tzye)));
        assertEquals("1001.0", Host.text(main, R.id.tv_tzye));
        assertEquals("1.0", Host.text(main, R.id.tv_qiQuan));
    }

    @Test
    public void ticket10002BecomesARechargeCodeThatCopies() {
        MainActivity main = videoTab(Host.PHONE);
        JianMianInvestmentActivity convert = jianMian(main);
        // The relief conversion shows its minimum of 100 in the hint.
        assertTrue(Host.text(convert, R.id.tv_hint).contains("最低兑换数量为：100"));

        Host.type(convert, R.id.ed_drawMoney, "100");
        assertEquals("兑换完成", pay(convert, Host.PASSWORD));
        // 200 - 100 leaves 100 as the new maximum.
        Host.await(() -> "100".equals(maxCount(convert)));

        Host.tap(convert.findViewById(R.id.btn_convert_investment_record));
        JianMianConvertRecordActivity codes = Host.open(JianMianConvertRecordActivity.class);
        RecyclerView list = codes.findViewById(R.id.recycler_view);
        // Waits until exactly one code row is laid out.
        Host.await(() -> list.getChildCount() == 1);
        String code = Host.text(list.getChildAt(0), R.id.tv_remark);
        // The code is four capitals or digits, a dash, then four more.
        assertTrue(code, code.matches("[A-Z0-9]{4}-[A-Z0-9]{4}"));
        list.getChildAt(0).findViewById(R.id.iv_copy).performClick();
        assertEquals("已复制充值码:" + code, Host.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the same code into the first item of the system clipboard.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.ll_deduct_container).performClick();
        TicketRecordJianMianActivity after = Host.open(TicketRecordJianMianActivity.class);
        Host.await(() -> Host.text(after.getWindow().getDecorView()).contains("兑换充值码"));
        // The relief record screen lists the conversion with 100 remaining.
        assertTrue(Host.text(after.getWindow().getDecorView()).contains("剩余：100"));
    }

    @Test
    public void refusedConversionsShowWhyAndMoveNothing() {
        MainActivity main = videoTab(Host.PHONE);
        JiangLiInvestmentActivity convert = jiangLi(main);
        Host.type(convert, R.id.ed_drawMoney, "35");
        // 35 is not a multiple of 10, so the screen refuses it with a toast and no password dialog
        // opens.
        assertEquals("请重试，兑换数量必须为10的整数倍!", tapForToast(convert, R.id.btn_convert_investment));
        Host.type(convert, R.id.ed_drawMoney, "40");
        // 40 passes the screen's checks but exceeds the 30 held, so the server refuses it after
        // the password.
        assertEquals("奖励券余额不足", pay(convert, Host.PASSWORD));
        Host.type(convert, R.id.ed_drawMoney, "10");
        assertEquals("支付密码错误", pay(convert, "111111"));
        // A freshly opened conversion screen still offers 30, so no refused attempt took tickets.
        assertEquals("30", maxCount(jiangLi(main)));

        JianMianInvestmentActivity jianMian = jianMian(main);
        Host.type(jianMian, R.id.ed_drawMoney, "50");
        // 50 is below the minimum of 100.
        assertEquals("请重试，兑换数量必须大于或等于100.0元！", tapForToast(jianMian, R.id.btn_convert_investment));
        Host.type(jianMian, R.id.ed_drawMoney, "300");
        assertEquals("减免券余额不足", pay(jianMian, Host.PASSWORD));
        // A lone dot gets the multiple-of-100 message, not the minimum message.
        Host.type(jianMian, R.id.ed_drawMoney, ".");
        assertEquals("请重试，兑换数量必须为100的整数倍!", tapForToast(jianMian, R.id.btn_convert_investment));
        // "300.0" is accepted as a number and refused for balance, just like "300".
        Host.type(jianMian, R.id.ed_drawMoney, "300.0");
        assertEquals("减免券余额不足", pay(jianMian, Host.PASSWORD));
        assertEquals("200", maxCount(jianMian(main)));

        Host.tap(jianMian.findViewById(R.id.btn_convert_investment_record));
        JianMianConvertRecordActivity codes = Host.open(JianMianConvertRecordActivity.class);
        // None of the refusals created a recharge code.
        assertEquals(0, ((RecyclerView) codes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedPullStillEndsTheRefreshOfBothRecordScreens() {
        MainActivity main = videoTab(Host.PHONE);
        // Both record screens load from this path, so failing it makes each pull end in a failed
        // request.
        Host.fail("/userTicket/getUserTicketRecordPage");
        main.findViewById(R.id.ll_use_container).performClick();
        SmartRefreshLayout jiangLi = Host.open(TicketRecordJiangLiActivity.class).findViewById(R.id.refreshLayout);
        Host.pull(jiangLi);
        // RefreshState.None means the refresh finished even though the request failed.
        assertEquals(RefreshState.None, jiangLi.getState());
        main.findViewById(R.id.ll_deduct_container).performClick();
        SmartRefreshLayout jianMian = Host.open(TicketRecordJianMianActivity.class).findViewById(R.id.refreshLayout);
        Host.pull(jianMian);
        assertEquals(RefreshState.None, jianMian.getState());
    }

    @Test
    public void convertInvestmentScreenConvertsWhenStarted() {
        Host.startLoggedIn(Host.PHONE);
        // Built directly with Robolectric, not reached through the video tab.
        ConvertInvestmentActivity convert = convertScreen();
        assertEquals("30", maxCount(convert));
        Host.type(convert, R.id.ed_drawMoney, "20");
        // 兑换的回答：密码框关上，提示服务器的话，数量重新读过
        assertEquals("兑换成功，余额增加2.00", pay(convert, Host.PASSWORD));
        // 30 - 20 leaves 10 convertible.
        Host.await(() -> "10".equals(maxCount(convert)));
        Host.click(convert.getWindow().getDecorView(), "明细");
        Host.open(WithDrawDetailActivity.class);
    }

    // ---- 用户的操作 ----

    private static MainActivity videoTab(String phone) {
        MainActivity main = Host.startLoggedIn(phone);
        Host.click(main.getWindow().getDecorView(), "视频秀");
        // "0" means the tab's balances have not loaded yet.
        Host.await(() -> !"0".equals(Host.text(main, R.id.tv_ticket_use_num)));
        return main;
    }

    /** 视频秀 → 奖励券 → 去兑换 */
    private static JiangLiInvestmentActivity jiangLi(MainActivity main) {
        main.findViewById(R.id.ll_use_container).performClick();
        TicketRecordJiangLiActivity records = Host.open(TicketRecordJiangLiActivity.class);
        Host.tap(records.findViewById(R.id.tv_btn_convert));
        JiangLiInvestmentActivity convert = Host.open(JiangLiInvestmentActivity.class);
        // A "0" maximum means the screen's balance has not loaded yet.
        Host.await(() -> !"0".equals(maxCount(convert)));
        return convert;
    }

    private static ConvertInvestmentActivity convertScreen() {
        ConvertInvestmentActivity convert = Robolectric.buildActivity(ConvertInvestmentActivity.class).setup().get();
        Host.await(() -> !"0".equals(maxCount(convert)));
        return convert;
    }

    /** 视频秀 → 减免券 → 去兑换 */
    private static JianMianInvestmentActivity jianMian(MainActivity main) {
        main.findViewById(R.id.ll_deduct_container).performClick();
        TicketRecordJianMianActivity records = Host.open(TicketRecordJianMianActivity.class);
        // The record screen's header must repeat the balance shown on the tab.
        assertEquals("可用减免券：" + Host.text(main, R.id.tv_ticket_deduct_num), Host.text(records, R.id.tv_convert));
        Host.tap(records.findViewById(R.id.tv_btn_convert));
        JianMianInvestmentActivity convert = Host.open(JianMianInvestmentActivity.class);
        // Also waits for the hint, which one test reads for the minimum.
        Host.await(() -> !"0".equals(maxCount(convert)) && Host.text(convert, R.id.tv_hint).length() > 0);
        return convert;
    }

    /** 确认兑换后等支付密码框弹出 */
    private static Dialog passwordDialog(Activity convert) {
        // Keeps the dialog shown before, so the wait finds a newly shown one and not an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        Host.tap(convert.findViewById(R.id.btn_convert_investment));
        Host.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** 在支付密码框输入密码，返回随后的提示 */
    private static String pay(Activity convert, String password) {
        Dialog dialog = passwordDialog(convert);
        // The dialog must repeat the amount typed on the screen.
        assertEquals(Host.text(convert, R.id.ed_drawMoney), Host.text(dialog.getWindow().getDecorView(), R.id.tv_drawMoney));
        // No confirm tap follows: typing the password is enough to produce the result toast.
        String toast = toastAfter(() -> Host.type(dialog, R.id.passwordInput, password));
        // The dialog closes on success and on refusal alike.
        assertFalse(dialog.isShowing());
        return toast;
    }

    private static String tapForToast(Activity activity, int id) {
        return toastAfter(() -> Host.tap(activity.findViewById(id)));
    }

    private static String toastAfter(Runnable action) {
        // Counting toasts first lets the wait see a new toast even when its text repeats an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        action.run();
        Host.await(() -> ShadowToast.shownToastCount() > toasts);
        return Host.toast();
    }

    // ---- 读屏幕 ----

    private static String maxCount(Activity activity) {
        return Host.text(activity, R.id.tv_max_convert_count);
    }

    private static String tab(TicketRecordDetailActivity detail, int page) {
        Fragment fragment = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        return fragment == null || fragment.getView() == null ? "" : Host.text(fragment.getView());
    }

    private static int count(String text, String word) {
        // A split limit of -1 keeps trailing empty pieces, so pieces minus one counts every match,
        // including one at the end: "a支出b支出" splits into "a", "b" and "", giving 2.
        return text.split(word, -1).length - 1;
    }
}
