/*
 * Checks five balance screens reached from the Mine tab header: dividend, options, coupons, token
 * and T享币. Each test logs a user in, sometimes first sends a request that moves the balance, then
 * open waits for the header value, opens the screen and checks that it shows the same balance.
 * month checks the current month's rows and totals, and earlier switches to the month 40 days back
 * and checks that month the same way. The other helpers read the screen that open returns, so open
 * runs first.
 */
package com.dalririo.zcmj.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.goods.PublicPayActivity;
import com.dalririo.zcmj.goods.SettlementActivity;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.mine.activity.*;

import host.AppRunner;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * 我的 表头的分红余额、期权、优惠券、token、T享币：余额、本月的明细和合计，选中的早先月份的明细。
 */
@RunWith(AppRunner.class)
public class BalanceScreensTest {
    /**
     * The options, token and T享币 tests log in as this user, whose records differ from those of
     * Host.PHONE.
     */
    private static final String LI_SI = "13800000002";
    @Rule
    public final TestRule shopTime = Host.shopTime();

    @Before
    public void setUp() {
        // Resets the server before each test so one test's request does not carry over into the
        // next test's balances.
        Host.server().reset();
    }

    @Test
    public void dividendShowsTheMerchantPayment() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        // 扫码付款对话框发出的同一个请求：从分红余额付给众德生活馆(南山店)
        new AppApi(main, api -> { }).buyerpayMchcodepay(10, 3, Host.PASSWORD, 0);
        // Lets the payment finish before the tab is read; the header then shows 490.0, which is
        // the 500.0 earned earlier less the 10 paid this month.
        Host.settle();
        Activity screen = open(main, R.id.tv_fhyr, "490.0", R.id.ll_fhyr, FenHongYuEActivity.class);
        month(screen, "10.00", "0.00", "扫码付款-众德生活馆(南山店)", "-10.0");
        earlier(screen, "0.00", "500.00", "分红收益", "+500.0");
    }

    @Test
    public void optionsShowTheTicketConversion() {
        MainActivity main = Host.startLoggedIn(LI_SI);
        // 奖励券兑换页发出的同一个请求
        new AppApi(main, api -> { }).ticket10001ToOptions(10, Host.PASSWORD);
        Host.settle();
        // 6.0 is the 5 options given earlier plus the 1 gained by converting 10 tickets.
        Activity screen = open(main, R.id.tv_qiQuan, "6.0", R.id.ll_qiQuan, QiQuanActivity.class);
        month(screen, "0.00", "1.00", "奖励券兑换期权", "+1.0");
        earlier(screen, "0.00", "5.00", "系统赠送期权", "+5.0");
    }

    @Test
    public void couponsShowWhatAnOrderSpent() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        GoodsDetailActivity.showGoodsDetailActivity(main, "1");
        GoodsDetailActivity detail = Host.open(GoodsDetailActivity.class);
        Host.tap(detail.findViewById(R.id.txt_buy));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.click(sheet.getWindow().getDecorView(), "5kg");
        Host.click(sheet.getWindow().getDecorView(), "立即购买");
        // Committing the settlement reaches the pay screen and the test stops there without
        // paying, yet the coupon screen already lists the 10 deducted: 50 less 10 leaves 40.0.
        Host.tap(Host.open(SettlementActivity.class).findViewById(R.id.tv_commit));
        Host.open(PublicPayActivity.class);

        Activity screen = open(main, R.id.txt_coupon, "40.0", R.id.ll_coupon, TicketsActivity.class);
        month(screen, "10.00", "0.00", "购买商品抵扣", "-10.0");
        earlier(screen, "0.00", "50.00", "系统赠送购物券", "+50.0");
    }

    @Test
    public void tokenShowsItsRecords() {
        // No request is sent here: 8.0 is the 5 token given earlier plus the 3 awarded this month.
        Activity screen = open(Host.startLoggedIn(LI_SI), R.id.tv_token, "8.0", R.id.ll_token, TokenActivity.class);
        month(screen, "0.00", "3.00", "token奖励", "+3.0");
        earlier(screen, "0.00", "5.00", "系统赠送token", "+5.0");
    }

    @Test
    public void tenjoyShowsItsRecords() {
        // 20.0 is the 30 received earlier less the 10 spent this month.
        Activity screen = open(Host.startLoggedIn(LI_SI), R.id.tv_txb, "20.0", R.id.ll_tvb, TXiangActivity.class);
        month(screen, "10.00", "0.00", "T享币消费", "-10.0");
        earlier(screen, "0.00", "30.00", "系统赠送T享币", "+30.0");
    }

    /** 我的 tab：等表头的余额刷新为 value，点开它的页面，页面显示同一余额 */
    private static <T extends Activity> T open(MainActivity main, int valueId, String value, int linkId, Class<T> type) {
        Host.click(main.getWindow().getDecorView(), "我的");
        // The header can show an older value until its reload arrives, so this waits for the
        // expected value before tapping through.
        Host.await(() -> value.equals(Host.text(main, valueId)));
        Host.tap(main.findViewById(linkId));
        T screen = Host.open(type);
        // The screen's own balance must match the header's.
        assertEquals(value, Host.text(screen, R.id.tv_yuE));
        return screen;
    }

    /** 等明细行出现，核对当月的支出、收入合计 */
    private static void month(Activity screen, String pay, String income, String... rows) {
        // Rows arrive after the screen loads, so waiting for every expected text keeps the totals
        // below from being read too early.
        Host.await(() -> Arrays.stream(rows).allMatch(Host.screen(screen)::contains));
        assertEquals(pay, Host.text(screen, R.id.tv_zhiChu));
        assertEquals(income, Host.text(screen, R.id.tv_shouRu));
    }

    /** 选 40 天前所在的月份 */
    private static void earlier(Activity screen, String pay, String income, String... rows) {
        Calendar earlier = Calendar.getInstance();
        // Forty days back always lands in an earlier calendar month, since no month has more than
        // 31 days; from early in a month it can land two months back.
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        Host.pickMonth(screen, earlier);
        month(screen, pay, income, rows);
        // Calendar.MONTH counts from 0, hence the +1; month index 2 is shown as 03.
        assertEquals(String.format("%d年%02d月", earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH) + 1),
                Host.text(screen, R.id.tv_selectDate));
    }
}
