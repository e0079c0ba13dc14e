/*
 * Drives the balance screen (TouZiYuEActivity) and the settings screen (SetActivity) from the "我的"
 * tab: month filtering, recharge choices, withdrawal and transfer with the server's refusals, the
 * real-name gate, cache clearing, logout, account removal, brand-specific settings and setting a
 * pay password. Each test resets the mock server, and tearDown sets the brand back to ZhongDe
 * because two tests switch it to ZCMJ. Robolectric records startActivity intents without launching
 * them, so await and opened read that queue and await builds the wanted activity from its intent.
 * shows and toast wait until the expected text appears before they assert.
 */
package com.dalririo.zcmj.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.mine.activity.CertificationActivity;
import com.dalririo.zcmj.mine.activity.TouZiYuEActivity;
import com.dalririo.zcmj.mine.address.AddressManagerActivity;
import com.dalririo.zcmj.mine.set.CheckPhoneActivity;
import com.dalririo.zcmj.mine.set.SetActivity;
import com.dalririo.zcmj.mine.wallet.*;
import com.dalririo.zcmj.user.LoginActivity;

import host.AppRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class BalanceAndSettingsTest {
    /**
     * Two more users: the first has no bound card, the second has not passed real-name checks.
     */
    private static final String LI_SI = "13800000002", WANG_WU = "13800000003";
    @Rule
    public final TestRule shopTime = Host.shopTime();

    @Before
    public void setUp() {
        Host.server().reset();
    }

    @After
    public void tearDown() {
        // The brand outlives a test, so later tests would otherwise run under ZCMJ.
        Host.brand(AppType.ZhongDe);
    }

    @Test
    public void pickingAMonthShowsItsRecordsAndTotals() {
        TouZiYuEActivity balance = balance(Host.startLoggedIn(Host.PHONE));
        shows(balance, "暂无数据");
        assertEquals("0.00", Host.text(balance, R.id.tv_shouRu));

        // a load-more of this month first: the picked month still starts at its first page
        balance.onLoadMore(balance.findViewById(R.id.refreshLayout));
        Host.settle();
        Calendar earlier = Calendar.getInstance();
        // Going back 40 days always leaves the current month: 15 March gives 3 February, and 31
        // March gives 19 February.
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        Host.pickMonth(balance, earlier);
        // Calendar.MONTH counts from 0, hence the + 1; %02d pads February to "02".
        shows(balance, String.format("%d年%02d月", earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH) + 1),
                "线下充值", "+1000.0");
        assertFalse(Host.screen(balance).contains("暂无数据"));
        // That month holds only the 1000 recharge: income 1000.00, expense 0.00.
        assertEquals("1000.00", Host.text(balance, R.id.tv_shouRu));
        assertEquals("0.00", Host.text(balance, R.id.tv_zhiChu));
    }

    @Test
    public void rechargeOpensTheChosenWay() {
        TouZiYuEActivity balance = balance(Host.startLoggedIn(Host.PHONE));
        Dialog sheet = tapForDialog(balance, R.id.tv_chongZhi);
        assertTrue(Host.screen(sheet).contains("线上充值"));
        sheet.findViewById(R.id.img_line).performClick();
        // Choosing a way closes the sheet before the recharge screen starts.
        assertFalse(sheet.isShowing());
        await(OnLineRechargeActivity.class);

        tapForDialog(balance, R.id.tv_chongZhi).findViewById(R.id.img_underLine).performClick();
        await(UnderLineRechargeActivity.class);
    }

    @Test
    public void withdrawNeedsABoundCard() {
        // The default user has a bound card and goes straight to withdrawal.
        open(balance(Host.startLoggedIn(Host.PHONE)), R.id.tv_tixian, WithDrawActivity.class);

        // A user without a card is sent to add one, with a toast.
        open(balance(Host.startLoggedIn(LI_SI)), R.id.tv_tixian, AddBankCardActivity.class);
        toast("请先绑定银行卡");
    }

    @Test
    public void transferMovesBalanceToTheOtherUser() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        TransferActivity transfer = open(balance(main), R.id.tv_zhuanZhang, TransferActivity.class);
        // The sender starts with 1000.0 available to transfer.
        shows(transfer, "可转余额：1000.0");
        send(transfer, LI_SI, "5", "123456");
        toast("转账成功");
        assertTrue(transfer.isFinishing());

        TouZiYuEActivity mine = balance(main);
        shows(mine, "转账给李四(138****0002)", "-5.0");
        // The sender's month total now counts the 5 as an expense.
        assertEquals("5.00", Host.text(mine, R.id.tv_zhiChu));

        TouZiYuEActivity his = balance(Host.startLoggedIn(LI_SI));
        shows(his, "张三(138****0001)转入", "+5.0");
        // 205.0 is the receiver's balance after the incoming 5.
        assertEquals("205.0", Host.text(his, R.id.tv_yuE));
        assertEquals("5.00", Host.text(his, R.id.tv_shouRu));
    }

    @Test
    public void refusedTransferShowsTheServersMessageAndMovesNothing() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        TransferActivity transfer = open(balance(main), R.id.tv_zhuanZhang, TransferActivity.class);
        // Three refusals in a row: an unknown payee, a wrong password, and 1000.01, which is above
        // the 1000.0 held.
        send(transfer, "13800000009", "5", "123456");
        toast("收款人不存在");
        send(transfer, LI_SI, "5", "654321");
        toast("支付密码错误");
        send(transfer, LI_SI, "1000.01", "123456");
        toast("余额不足");
        assertFalse(transfer.isFinishing());

        // No record was written and the month's expense stays 0.00.
        assertEquals("0.00", Host.text(shows(balance(main), "暂无数据"), R.id.tv_zhiChu));
    }

    @Test
    public void rechargeWithdrawAndTransferWaitForRealName() {
        MainActivity main = Host.startLoggedIn(WANG_WU);
        TouZiYuEActivity balance = balance(main);
        // Recharge, withdraw and transfer each show the same real-name prompt.
        for (int id : new int[]{R.id.tv_chongZhi, R.id.tv_tixian, R.id.tv_zhuanZhang}) {
            AlertDialog dialog = (AlertDialog) tapForDialog(balance, id);
            assertTrue(Host.screen(dialog).contains("请实名认证通过后再操作"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the prompt starts no activity.
            assertTrue(opened().isEmpty());
        }

        CertificationActivity cert = open(main, R.id.tv_mine_renZheng, CertificationActivity.class);
        // An ID number whose last character is "A" is refused and the screen stays open.
        certify(cert, "44030519900101123A");
        toast("请填写正确的姓名和身份证号");
        assertFalse(cert.isFinishing());
        certify(cert, "440305199001011234");
        toast("提交成功");
        assertTrue(cert.isFinishing());

        // Once certified, the same button opens the transfer screen.
        open(balance, R.id.tv_zhuanZhang, TransferActivity.class);
    }

    @Test
    public void settingsShowTheUserAndClearTheCache() throws Exception {
        // a fresh Glide keeps its disk cache in this run's cache folder, where an image lies cached
        Glide.tearDown();
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "cached.0");
        // 2048 bytes make the size read "2.00KB" (2048 / 1024).
        Files.write(cached.toPath(), new byte[2048]);
        login(Host.PHONE);
        // login starts MainActivity through the intent queue; the wait drains the queue until it
        // sees that start.
        Host.await(() -> opened().contains(".MainActivity"));
        SetActivity set = shows(Robolectric.buildActivity(SetActivity.class).setup().get(), "张三", "v1.0.15");
        assertEquals("2.00KB", Host.text(set, R.id.txt_cache));
        // Glide caches the avatar it loads beside that image
        Host.await(() -> Arrays.stream(cached.getParentFile().list()).filter(n -> n.endsWith(".0")).count() == 2);

        set.findViewById(R.id.layout_clear).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Host.screen(loading).contains("正在清除缓存"));
        Host.await(() -> !cached.exists());
        // The two seconds let the loading dialog close once clearing ends.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertEquals("缓存已清除", Host.toast());
        // The size reads "0B" after clearing.
        assertEquals("0B", Host.text(set, R.id.txt_cache));
    }

    @Test
    public void logoutDropsTheLoginUntilTheUserLogsInAgain() {
        SetActivity set = settings(Host.startLoggedIn(Host.PHONE));
        set.findViewById(R.id.bt_exit).performClick();
        // Confirming logout clears the login flag and finishes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(set.isFinishing());

        Host.login(await(LoginActivity.class), Host.PHONE, Host.PASSWORD);
        MainActivity main = await(MainActivity.class);
        Host.click(main.getWindow().getDecorView(), "我的");
        shows(main, "张三");
    }

    @Test
    public void removedAccountCannotLogIn() {
        SetActivity set = settings(Host.startLoggedIn(LI_SI));
        set.findViewById(R.id.bt_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_user_delete).performClick();
        LoginActivity login = await(LoginActivity.class);

        Host.login(login, LI_SI, Host.PASSWORD);
        // The removed number is refused as unregistered and nothing opens.
        toast("该手机号未注册");
        assertTrue(opened().isEmpty());
    }

    @Test
    public void zcmjSettingsOpenBankCardAddressAndRealName() {
        Host.brand(AppType.ZCMJ);
        // Under ZCMJ the settings screen shows the bound card row.
        SetActivity set = shows(settings(Host.startLoggedIn(Host.PHONE)), "招商银行(1234)");
        open(set, R.id.ll_bankCard, BankCardListActivity.class);
        open(set, R.id.txt_address, AddressManagerActivity.class);

        set = shows(settings(Host.startLoggedIn(WANG_WU)), "去添加银行卡");
        // A user without real-name checks is sent to certify first.
        set.findViewById(R.id.ll_bankCard).performClick();
        toast("请先进行实名认证");
        shows(await(CertificationActivity.class), "您还未实名认证");

        // before any user info has come (here it fails), the stored user decides
        Host.fail("/user/info");
        SetActivity early = Robolectric.buildActivity(SetActivity.class).setup().get();
        Host.settle();
        // The same toast text was shown before, so clearing the shadow's toasts makes the check
        // below match only this tap's toast.
        ShadowToast.reset();
        early.findViewById(R.id.ll_bankCard).performClick();
        toast("请先进行实名认证");
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() {
        Host.brand(AppType.ZCMJ);
        CheckPhoneActivity check = open(settings(Host.startLoggedIn(WANG_WU)), R.id.txt_update_pay_password, CheckPhoneActivity.class);
        check.findViewById(R.id.btn_get_code).performClick();
        toast("验证码已发送");
        String code = Host.server().smsCode(WANG_WU);
        Host.type(check, R.id.et_pay_password, "111111");
        Host.type(check, R.id.et_pay_password_again, "111111");
        // Same trick as before: type a code that is always wrong.
        Host.type(check, R.id.et_check_code, "000000".equals(code) ? "111111" : "000000");
        check.findViewById(R.id.btn_check_commit).performClick();
        toast("验证码错误");

        Host.type(check, R.id.et_check_code, code);
        check.findViewById(R.id.btn_check_commit).performClick();
        toast("支付密码设置成功");
        assertTrue(check.isFinishing());
    }

    /** Host.startLoggedIn's login, and start waits as long as it takes */
    private static void login(String phone) {
        Host.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, Host.PASSWORD);
    }

    private static TouZiYuEActivity balance(MainActivity main) {
        Host.click(main.getWindow().getDecorView(), "我的");
        return open(main, R.id.ll_tzye, TouZiYuEActivity.class);
    }

    private static SetActivity settings(MainActivity main) {
        Host.click(main.getWindow().getDecorView(), "我的");
        return open(main, R.id.iv_set, SetActivity.class);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Settles pending work before the tap so the click reaches a screen that is ready.
        Host.settle();
        from.findViewById(id).performClick();
        return await(type);
    }

    private static void send(TransferActivity transfer, String phone, String amount, String password) {
        Host.type(transfer, R.id.et_receipt_phone, phone);
        Host.type(transfer, R.id.et_transfer_amount, amount);
        Host.type(transfer, R.id.et_transfer_password, password);
        transfer.findViewById(R.id.btn_transfer_commit).performClick();
    }

    private static void certify(CertificationActivity cert, String cardNo) {
        Host.type(cert, R.id.et_certification_name, "王五");
        Host.type(cert, R.id.et_certification_card_no, cardNo);
        cert.findViewById(R.id.btn_certification_commit).performClick();
    }

    private static Dialog tapForDialog(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Host.open, waiting until the app has started the activity */
    private static <T extends Activity> T await(Class<T> type) {
        // A 20-second wall-clock limit.
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            // getNextStartedActivity takes the intent off the queue, so starts of other classes
            // are dropped while waiting.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Host.settle();
            } else if (new ComponentName(RuntimeEnvironment.getApplication(), type).equals(intent.getComponent())) {
                // Building from the app's own intent passes its extras to the new activity.
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                Host.settle();
                return activity;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static List<String> opened() {
        Host.settle();
        List<String> names = new ArrayList<>();
        // Drains the whole queue; getShortClassName is relative to the package, e.g.
        // ".MainActivity".
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getShortClassName());
        }
        return names;
    }

    private static void toast(String expected) {
        // Waits for the latest toast to match, then asserts so a timeout reports the text actually
        // shown.
        Host.await(() -> expected.equals(Host.toast()));
        assertEquals(expected, Host.toast());
    }

    private static <T extends Activity> T shows(T activity, String... texts) {
        // Each check reads the screen once and tests every expected text against that one reading.
        BooleanSupplier all = () -> Arrays.stream(texts).allMatch(Host.screen(activity)::contains);
        Host.await(all);
        // On failure the message is the screen's full text.
        assertTrue(Host.screen(activity), all.getAsBoolean());
        return activity;
    }
}
