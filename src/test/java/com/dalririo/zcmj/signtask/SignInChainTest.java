/*
 * Walks the daily sign-in journey through the app's real screens against the one test server
 * AppRunner keeps for the run: the streak and its 28-day strip, the once-a-day rule, the card
 * reward on GuaGuaLeActivity after three days, claiming the sign-in goods, choosing or adding an
 * address, and paying. The private helpers are user steps that chain in order (openSignTask,
 * claim, commit, payWithBalance), each handing back the screen the next step needs. claim also
 * keeps the goods detail screen in a field so a test can tap it again later. Server answers reach
 * the screen after a tap returns, so checks go through shows or Host.await instead of reading
 * views at once.
 */
package com.dalririo.zcmj.signtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.goods.GoodsReceiveActivity;
import com.dalririo.zcmj.goods.PublicPayActivity;
import com.dalririo.zcmj.goods.SettlementReceiveActivity;
import com.dalririo.zcmj.guaguale.GuaGuaLeActivity;
import com.dalririo.zcmj.mine.address.AddressManagerActivity;
import com.dalririo.zcmj.mine.order.OrderActivity;

import host.AppRunner;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 每日签到 → 领取商品 → 确认订单（地址）→ 支付 → 我的订单，对着替身服务器走一遍。
 */
@RunWith(AppRunner.class)
public class SignInChainTest {
    /** 领取详情，claim 打开的那个 */
    private GoodsReceiveActivity goods;

    @Before
    public void setUp() {
        // AppRunner keeps one server for the whole run, so it is reset here to keep sign-ins,
        // orders and balance changes of an earlier test out of this one.
        Host.server().reset();
    }

    @Test
    public void signsInOnceADayAndTheStripMoves() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        SignTaskActivity sign = openSignTask(main);
        // 28 天一行排得下：第 1 天和第 28 天都在屏上
        shows(sign, "已连续签到", "0", "天", "1天", "28天", "+3", "签到好礼 不锈钢保温杯", "￥:0.00");
        // A fresh account has nothing checked yet; checkedDays counts every checked CheckBox in
        // the strip, so this is 0 of 28.
        assertEquals(0, checkedDays(sign.findViewById(R.id.rv_sign_list)));

        Host.tap(sign.findViewById(R.id.btn_sign));
        // The count changes only once the server accepts the sign-in, hence the wait instead of an
        // immediate assert.
        Host.await(() -> "1".equals(Host.text(sign, R.id.tv_sign_count)));
        assertEquals(1, checkedDays(sign.findViewById(R.id.rv_sign_list)));
        // After a successful sign-in the button is disabled and the receive button offers the
        // goods.
        assertFalse(sign.findViewById(R.id.btn_sign).isEnabled());
        assertEquals("待领取", Host.text(sign, R.id.btn_sign_receive));

        // 按钮已灰；再签一次服务器也拒绝，天数不动
        ShadowToast.reset();
        Host.tap(sign.findViewById(R.id.btn_sign));
        // The toast was cleared just above, so this wait only ends on the toast for this second
        // tap, not one left from the sign-in.
        Host.await(() -> Host.toast() != null);
        assertEquals("今天已经签到过了，明天再来吧", Host.toast());
        // A new SignTaskActivity reads its state back from the server, so this shows the refused
        // tap left the count at 1.
        SignTaskActivity again = openSignTask(main);
        shows(again, "签到好礼 不锈钢保温杯", "待领取");
        assertEquals("1", Host.text(again, R.id.tv_sign_count));
    }

    /**
     * Signs in on three consecutive server days through the card screen's go-to-sign button, then
     * skips a day and checks the streak starts over.
     */
    @Test
    public void streakGrowsDayByDayGivesCardsAtDayThreeAndRestartsAfterAMissedDay() {
        Host.startLoggedIn("13800000002");
        GuaGuaLeActivity cards = Robolectric.buildActivity(GuaGuaLeActivity.class).setup().get();
        shows(cards, "还有0张");
        for (int day = 1; day <= 3; day++) {
            Host.tap(cards.findViewById(R.id.btn_goto_sign));
            SignTaskActivity sign = Host.open(SignTaskActivity.class);
            Host.tap(sign.findViewById(R.id.btn_sign));
            // day changes on every pass, so the lambda captures this per-pass copy instead.
            String days = String.valueOf(day);
            Host.await(() -> days.equals(Host.text(sign, R.id.tv_sign_count)));
            // Moves the server's clock on so the next pass counts as a new day and is not refused
            // as a repeat.
            Host.server().advanceDays(1);
        }
        // A newly built screen reads the card count again; after days 1 to 3 it holds one card.
        GuaGuaLeActivity after = Robolectric.buildActivity(GuaGuaLeActivity.class).setup().get();
        shows(after, "还有1张");

        // The loop already left the clock on day 4 with no sign-in; one more day makes day 4
        // missed, so the streak falls back to 0 and the button reads 签到 again.
        Host.server().advanceDays(1);
        Host.tap(after.findViewById(R.id.btn_goto_sign));
        SignTaskActivity sign = Host.open(SignTaskActivity.class);
        shows(sign, "签到好礼 不锈钢保温杯", "签到");
        assertEquals("0", Host.text(sign, R.id.tv_sign_count));
        Host.tap(sign.findViewById(R.id.btn_sign));
        Host.await(() -> "1".equals(Host.text(sign, R.id.tv_sign_count)));
    }

    @Test
    public void theTwentyEighthDayFillsTheStripAndInfoWithoutGoodsHidesThePanel() {
        // Seeds 27 earlier days for this account, so one more sign-in reaches the last box: 27 + 1
        // = 28 checked.
        Host.server().signedBefore(Host.PHONE, 27);
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        SignTaskActivity sign = openSignTask(main);
        shows(sign, "签到好礼 不锈钢保温杯", "27");
        Host.tap(sign.findViewById(R.id.btn_sign));
        Host.await(() -> "28".equals(Host.text(sign, R.id.tv_sign_count)));
        assertEquals(28, checkedDays(sign.findViewById(R.id.rv_sign_list)));

        // Replaces the server's answer for the info request with a fixed one whose goods is null;
        // the 3 shown afterwards comes from this text, not from the real streak.
        Host.answer("/user/dailySignInInfo", "{\"code\":200,\"data\":{\"isTodaySigned\":false,"
                + "\"isTodayBuyGoods\":false,\"consecutiveDays\":3,\"transPrice\":\"10.00\",\"goods\":null}}");
        SignTaskActivity again = openSignTask(main);
        Host.await(() -> "3".equals(Host.text(again, R.id.tv_sign_count)));
        // With no goods in the answer the goods panel is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.ll_sign_prod_all).getVisibility());
    }

    @Test
    public void claimsTheGoodsWithTheDefaultAddressAndPaysWithBalance() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        SettlementReceiveActivity settle = claim(main, "黑色");
        // The settlement screen fills in the account's default address; 10.00 is what the claim
        // costs.
        shows(settle, "张三", "广东省深圳市南山区科技园南路88号", "规格：黑色", "共1件", "10.00");

        PublicPayActivity pay = commit(settle);
        // Pays from the touZi balance with the password the server accepts for this account.
        payWithBalance(pay, R.id.img_touZiPay, "123456");
        assertEquals("支付成功", Host.toast());
        assertTrue(pay.isFinishing());
        shows(Host.open(OrderActivity.class), "我的订单", "签到好礼 不锈钢保温杯", "待发货", "规格：颜色:黑色", "实付：¥10.0");

        shows(openSignTask(main), "已领取");
        Host.click(main.getWindow().getDecorView(), "我的");
        // The mine tab's balance drops from 1000.0 to 990.0, the 10.00 just paid; the
        // cancelled-payment test keeps it at 1000.0.
        Host.await(() -> "990.0".equals(Host.text(main, R.id.tv_tzye)));

        // 今天的签到商品领过了：回到确认订单再提交，服务器拒绝
        ShadowToast.reset();
        // settle is still held from before, so its commit button sends a second order for the same
        // day.
        Host.tap(settle.findViewById(R.id.tv_commit));
        Host.await(() -> Host.toast() != null);
        assertEquals("今日签到商品已领取", Host.toast());
    }

    @Test
    public void aSecondClaimTapSettlesAsAClaim() {
        // Claims once, then closes the settlement screen so the goods screen kept in the goods
        // field is on top again.
        claim(Host.startLoggedIn(Host.PHONE), "黑色").finish();
        // 选过规格后再点立即领取：还是领取的确认订单，只付运费
        Host.tap(goods.findViewById(R.id.txt_buy));
        shows(Host.open(SettlementReceiveActivity.class), "规格：黑色", "10.00");
    }

    @Test
    public void addsAnAddressInAddressManagerAndSettlesWithIt() {
        MainActivity main = Host.startLoggedIn("13800000002");
        SettlementReceiveActivity settle = claim(main, "白色");
        // This account has no address, so the add-address entry shows and commit is refused until
        // one is picked.
        assertEquals(View.VISIBLE, settle.findViewById(R.id.tv_add_address).getVisibility());
        Host.tap(settle.findViewById(R.id.tv_commit));
        assertEquals("请选择收货地址", Host.toast());

        Host.tap(settle.findViewById(R.id.tv_add_address));
        // Takes the for-result request the settlement screen just made, so the picked address can
        // be delivered back against it.
        ShadowActivity.IntentForResult request = shadowOf(settle).getNextStartedActivityForResult();
        AddressManagerActivity manager = openForResult(settle, request.intent, AddressManagerActivity.class);
        Host.tap(manager.findViewById(R.id.btn_add_address));
        Host.type(manager, R.id.et_address_name, "李四");
        Host.type(manager, R.id.et_address_phone, "13800000002");
        Host.type(manager, R.id.et_address_province, "广东省");
        Host.type(manager, R.id.et_address_city, "广州市");
        Host.type(manager, R.id.et_address_area, "天河区");
        Host.type(manager, R.id.et_address_detail, "体育西路1号");
        Host.tap(manager.findViewById(R.id.btn_add_address));
        shows(manager, "广东省广州市天河区体育西路1号", "默认地址");
        assertEquals("添加成功", Host.toast());

        Host.click(manager.getWindow().getDecorView(), "广东省广州市天河区体育西路1号");
        // Picking an address finishes the manager screen with a result.
        assertTrue(manager.isFinishing());
        ShadowActivity picked = shadowOf(manager);
        // Robolectric does not pass the result on by itself here, so the manager's result code and
        // intent are handed to the settlement screen by hand.
        shadowOf(settle).receiveResult(request.intent, picked.getResultCode(), picked.getResultIntent());
        shows(settle, "李四", "广东省广州市天河区体育西路1号");

        PublicPayActivity pay = commit(settle);
        assertEquals("￥10.0", Host.text(pay, R.id.tv_payNum));
    }

    @Test
    public void weChatAndAlipayReportUnpaidAndTheOrderStaysUnpaid() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        PublicPayActivity pay = commit(claim(main, "白色"));
        ShadowToast.reset();
        Host.tap(pay.findViewById(R.id.img_wechatPay));
        Host.tap(pay.findViewById(R.id.tv_pay));
        Host.await(() -> Host.toast() != null);
        assertEquals("支付取消", Host.toast());

        ShadowToast.reset();
        // The PayTask stub in this program always answers resultStatus 6001, which the screen
        // reports as a cancel.
        Host.tap(pay.findViewById(R.id.img_aliPay));
        Host.tap(pay.findViewById(R.id.tv_pay));
        Host.await(() -> Host.toast() != null);
        assertEquals("支付取消", Host.toast());
        // A failed payment keeps the pay screen open for another try.
        assertFalse(pay.isFinishing());

        Host.click(main.getWindow().getDecorView(), "我的");
        Host.tap(main.findViewById(R.id.txt_wait_way));
        shows(Host.open(OrderActivity.class), "待付款", "签到好礼 不锈钢保温杯", "实付：¥10.0");
        // Nothing was charged: the balance is still 1000.0.
        assertEquals("1000.0", Host.text(main, R.id.tv_tzye));
    }

    @Test
    public void wrongPayPasswordAndTooLittleBalanceShowTheServersMessageAndChargeNothing() {
        MainActivity main = Host.startLoggedIn("13800000004");
        PublicPayActivity pay = commit(claim(main, "白色"));
        // Pays from the fenHong balance with a password the server rejects.
        payWithBalance(pay, R.id.img_fenHongPay, "111111");
        assertEquals("支付密码错误", Host.toast());

        payWithBalance(pay, R.id.img_touZiPay, "123456");
        assertEquals("投资余额不足", Host.toast());
        assertFalse(pay.isFinishing());

        Host.click(main.getWindow().getDecorView(), "我的");
        // The mine tab fills the balance only after the server answers; until then the text is
        // empty.
        Host.await(() -> !Host.text(main, R.id.tv_tzye).isEmpty());
        assertEquals("5.0", Host.text(main, R.id.tv_tzye));
        // Both balances stay at 5.0, too little for the 10.00 order, so neither failed try took
        // money.
        assertEquals("5.0", Host.text(main, R.id.tv_fhyr));
    }

    // ---- 用户的几步 ----

    /** 首页的「每日签到」 */
    private static SignTaskActivity openSignTask(MainActivity main) {
        // Clicks the 每日签到 text wherever it sits in the home screen's view tree, then takes the
        // screen that click started.
        Host.click(main.getWindow().getDecorView(), "每日签到");
        return Host.open(SignTaskActivity.class);
    }

    /** 签到，领取，选规格，确定：到确认订单页 */
    private SettlementReceiveActivity claim(MainActivity main, String specification) {
        SignTaskActivity sign = openSignTask(main);
        // The receive button reads 待领取 only after a sign-in, so each claim starts by signing in.
        Host.tap(sign.findViewById(R.id.btn_sign));
        Host.await(() -> "待领取".equals(Host.text(sign, R.id.btn_sign_receive)));
        Host.tap(sign.findViewById(R.id.btn_sign_receive));
        // Kept in the field so aSecondClaimTapSettlesAsAClaim can tap buy again after the
        // settlement screen closes.
        goods = Host.open(GoodsReceiveActivity.class);
        Host.tap(goods.findViewById(R.id.txt_buy));
        // Buy opens the specification sheet as a dialog; the latest dialog is that sheet, and the
        // spec is picked by its visible text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.click(sheet.getWindow().getDecorView(), specification);
        Host.tap(sheet.findViewById(R.id.tv_buy));
        return Host.open(SettlementReceiveActivity.class);
    }

    /** 提交订单：到支付页 */
    private static PublicPayActivity commit(SettlementReceiveActivity settle) {
        Host.tap(settle.findViewById(R.id.tv_commit));
        // The pay screen starts only after the server accepts the order, so this waits until a
        // started activity is queued; peeking leaves it in the queue for Host.open.
        Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.open(PublicPayActivity.class);
    }

    /** 选余额支付，确认，输入支付密码 */
    private static void payWithBalance(PublicPayActivity pay, int account, String password) {
        // Clears toasts first so the wait at the end only passes on this payment's answer.
        ShadowToast.reset();
        Host.tap(pay.findViewById(account));
        Host.tap(pay.findViewById(R.id.tv_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No button is tapped after typing; the toast wait is the only sign the payment request
        // was answered.
        Host.type(dialog, R.id.passwordInput, password);
        Host.await(() -> Host.toast() != null);
    }

    // ---- 屏幕上的操作 ----

    /** 等服务器的回答上屏，再看屏上有没有这些字 */
    private static void shows(Activity activity, String... texts) {
        // Re-reads the screen's texts on every call, so text that arrived since the last round
        // counts.
        BooleanSupplier all = () -> {
            for (String t : texts) {
                if (!Host.texts(activity.getWindow().getDecorView()).contains(t)) {
                    return false;
                }
            }
            return true;
        };
        // Up to 40 rounds of Host.settle, stopping as soon as every text is there; a screen that
        // never shows them fails below.
        for (int i = 0; i < 40 && !all.getAsBoolean(); i++) {
            Host.settle();
        }
        // On failure the message lists every text on the screen.
        assertTrue(Host.texts(activity.getWindow().getDecorView()).toString(), all.getAsBoolean());
    }

    /** 签到条上勾上的天数 */
    private static int checkedDays(View view) {
        // A hidden view counts 0 together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Counts the view itself if it is a checked CheckBox, then adds its children: a strip of
        // 28 boxes with one checked gives 1.
        int checked = view instanceof CheckBox && ((CheckBox) view).isChecked() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checked += checkedDays(((ViewGroup) view).getChildAt(i));
            }
        }
        return checked;
    }

    /** 像 Android 那样为结果打开：被打开的页面知道是谁叫的它 */
    private static <T extends Activity> T openForResult(Activity caller, Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Set on the shadow before setup() so it is already in place when the screen is created
        // and asks who called it.
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        controller.setup();
        Host.settle();
        return controller.get();
    }
}
