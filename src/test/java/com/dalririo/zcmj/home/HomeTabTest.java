/*
 * Exercises the home tab of MainActivity against the test server. It covers banners, the module
 * grid, notices and news, the recommended goods list with paging and pull to refresh, module
 * links, and paying a scanned merchant from the dividend or investment balance. Goods are counted
 * by their "原价：" texts. Tests wait with Host.await or animate because answers arrive
 * asynchronously. The 2400 dp screen height lets more of the list lay out without scrolling.
 */
package com.dalririo.zcmj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.applets.AppletsSuppleActivity;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.home.activity.GoodsSelectActivity;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.signtask.SignTaskActivity;
import com.dalririo.zcmj.user.WebViewActivity;
import com.king.zxing.CaptureActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import host.AppRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import function.widget.banner.ConvenientBanner;

/**
 * 首页：轮播、导航模块、公告、资讯、推荐商品、刷新和加载、搜索、扫码付款。
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeTabTest {

    @Before
    public void setUp() {
        Host.server().reset();
    }

    @After
    public void tearDown() {
        // Host.brand writes static fields in Constants, which outlive the test. Setting ZhongDe
        // back keeps a test that switched to ZCMJ from changing the next one.
        Host.brand(AppType.ZhongDe);
    }

    @Test
    public void showsBannersModulesNoticesAndNews() {
        MainActivity main = home();
        String notice = "每日签到可免费领取保温杯，只需支付运费。";
        String news = "众德商城会员日：全场好物满减";
        // Waiting for both the notice and the news text ensures their requests have answered
        // before the banner and module order are read.
        Host.await(() -> Host.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(notice, news)));
        ConvenientBanner<?> banner = main.findViewById(R.id.home_banner);
        // The banner's first child is its RecyclerView, and its adapter must hold three items.
        assertEquals(3, ((RecyclerView) banner.getChildAt(0)).getAdapter().getItemCount());
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        // The modules are found by the position of the first one, 源头厂家. The seven texts from there
        // must be the modules in exactly this order, so any text between them fails the check.
        int first = texts.indexOf("源头厂家");
        assertEquals(Arrays.asList("源头厂家", "每日签到", "精选好物", "家居日用", "美妆个护", "大健康项目", "商学院"),
                texts.subList(first, first + 7));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(notice, news, "视频秀奖励券兑换规则调整")));
        // No toast may appear while the home page loads.
        assertNull(Host.toast());
    }

    @Test
    public void loadMoreAppendsPagesUntilAShortOne() {
        // ZCMJ is set for the list tests, and tearDown sets the brand back afterwards.
        Host.brand(AppType.ZCMJ);
        MainActivity main = home();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        Host.await(() -> goodsShown(main) > 0);
        // The first page shows 10 goods. A load-more brings only 2, a page shorter than the first,
        // after which autoLoadMore returns false because there is nothing more to load.
        assertEquals(10, goodsShown(main));
        assertTrue(refresh.autoLoadMore());
        animate(() -> goodsShown(main) == 12);
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains("签到好礼 不锈钢保温杯"));
        // RefreshState.None means the footer has finished animating, not just that the request has
        // answered.
        assertEquals(RefreshState.None, refresh.getState());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void pullToRefreshStartsAgainAtTheFirstPage() {
        Host.brand(AppType.ZCMJ);
        MainActivity main = home();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        Host.await(() -> goodsShown(main) == 10);
        refresh.autoLoadMore();
        animate(() -> goodsShown(main) == 12);
        // Refreshing asks for the first page again, so the list drops from 12 back to 10 instead
        // of growing. The load-more after it fetches page two again and reaches 12 once more.
        assertTrue(refresh.autoRefresh());
        animate(() -> goodsShown(main) == 10);
        assertEquals(10, goodsShown(main));
        assertTrue(refresh.autoLoadMore());
        animate(() -> goodsShown(main) == 12);
        assertEquals(12, goodsShown(main));
    }

    @Test
    public void eachRecommendedStoreFillsItsOwnRowAndAFailedPullStillEnds() {
        Host.brand(AppType.ZCMJ);
        // A second recommended store, 新品推荐, is added before the home page loads, so both rows come
        // from the first fetch.
        Host.server().addRecommend(302, "新品推荐", 7, 8);
        MainActivity main = home();
        // 热销推荐 leads with 东北有机大米; only 新品推荐 holds the cup
        Host.await(() -> Host.texts(main.getWindow().getDecorView()).contains("东北有机大米"));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Scrolling to the last adapter position makes the list lay out its final row. That row
        // holds the cup only if 新品推荐 got its own goods.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        animate(() -> Host.texts(main.getWindow().getDecorView()).contains("签到好礼 不锈钢保温杯"));

        // Failing these paths for the rest of the test makes the pull's requests fail. The layout
        // must still return to None instead of spinning.
        Host.fail("/banner/");
        Host.fail("/template/homepageActivity");
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        Host.pull(refresh);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aModuleOpensItsGoodsAndTheAddedOnesTheirScreens() {
        MainActivity main = home();
        Host.click(main.getWindow().getDecorView(), "精选好物");
        GoodsSelectActivity select = Host.open(GoodsSelectActivity.class);
        View screen = select.getWindow().getDecorView();
        Host.await(() -> Host.texts(screen).contains("手工牛肉干"));
        List<String> texts = Host.texts(screen);
        // The screen's first text is its title, which repeats the module's label.
        assertEquals("精选好物", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("东北有机大米", "压榨花生油", "每日坚果礼盒")));
        // 纯棉四件套 must be absent, so the screen lists only that module's goods.
        assertFalse(texts.contains("纯棉四件套"));

        // The image has no text, so it is clicked directly instead of through Host.click. The
        // intent it starts carries the title "精品好货".
        main.findViewById(R.id.iv_good_image).performClick();
        // started removes the intent it returns, so each check reads only what the click just
        // before it started.
        assertEquals("精品好货", started().getStringExtra("title"));
        Host.click(main.getWindow().getDecorView(), "每日签到");
        assertEquals(SignTaskActivity.class.getName(), started().getComponent().getClassName());
        Host.click(main.getWindow().getDecorView(), "源头厂家");
        assertEquals(AppletsSuppleActivity.class.getName(), started().getComponent().getClassName());
        Host.click(main.getWindow().getDecorView(), "大健康项目");
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SeverUrl.PROTOCOLS, web.getStringExtra("url"));
    }

    @Test
    public void aScannedMerchantIsPaidFromTheDividendOnce() {
        MainActivity main = homeLoggedIn();
        // For ZD-MCH-0003 the dialog shows the merchant's name, its address and the remaining
        // dividend of ¥500.0.
        Dialog dialog = scan(main, "ZD-MCH-0003");
        String shown = Host.text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("众德生活馆(南山店)") && shown.contains("广东省深圳市南山区")
                && shown.contains("(剩余:¥500.0)"));
        // Paying 10 from the dividend leaves 500.0 - 10 = 490.0, while the investment balance
        // stays 1000.0.
        pay(dialog, "10", R.id.ll_fenHong, "123456");
        assertEquals("支付成功", Host.toast());
        assertFalse(dialog.isShowing());
        assertEquals("490.0", mine(main, R.id.tv_fhyr));
        assertEquals("1000.0", mine(main, R.id.tv_tzye));
    }

    @Test
    public void aWrongPasswordOrTooLittleBalanceChargesNothing() {
        MainActivity main = homeLoggedIn();
        Dialog dialog = scan(main, "ZD-MCH-0005");
        // Passing method 0 clicks no payment way, so the attempt is refused with "请选择付款方式" before
        // anything is charged.
        pay(dialog, "10", 0, "123456");
        assertEquals("请选择付款方式", Host.toast());
        pay(dialog, "10", R.id.ll_touZi, "654321");
        assertEquals("支付密码错误", Host.toast());
        // 1000.01 is one cent above the 1000.0 investment balance, just enough to be refused.
        pay(dialog, "1000.01", R.id.ll_touZi, "123456");
        assertEquals("投资余额不足", Host.toast());
        // After three refused attempts the dialog is still open and both balances are unchanged.
        assertTrue(dialog.isShowing());
        assertEquals("1000.0", mine(main, R.id.tv_tzye));
        assertEquals("500.0", mine(main, R.id.tv_fhyr));
    }

    @Test
    public void aNewScanAsksForTheMethodAgainAndAnAmountThatIsNoNumberIsRefused() {
        MainActivity main = homeLoggedIn();
        Dialog first = scan(main, "ZD-MCH-0003");
        // The first dialog has a method chosen before it is cancelled. ShadowDialog.reset forgets
        // it, so scan returns the new dialog.
        first.findViewById(R.id.ll_touZi).performClick();
        first.cancel();
        ShadowDialog.reset();
        Dialog second = scan(main, "ZD-MCH-0005");
        // The new dialog must not keep the earlier choice, so paying without clicking a method is
        // refused.
        pay(second, "10", 0, "123456");
        assertEquals("请选择付款方式", Host.toast());
        // "." holds no digit and is refused as an amount even with a method chosen.
        pay(second, ".", R.id.ll_fenHong, "123456");
        assertEquals("请输入正确的付款金额", Host.toast());
        assertTrue(second.isShowing());
    }

    @Test
    public void anUnknownOrCancelledScanOpensNoPayment() {
        MainActivity main = homeLoggedIn();
        // XX-0001 only draws a toast, and no pay dialog opens.
        scan(main, "XX-0001");
        assertEquals("无效的商家二维码", Host.toast());
        main.findViewById(R.id.iv_scan).performClick();
        // The scanner is sent back RESULT_CANCELED with no data. The app must answer with a toast
        // and open no dialog.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("请使用示例应用乙专用二维码", Host.toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The "公告" text is taken as the sign that the home page's data has arrived.
     */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await(() -> Host.texts(main.getWindow().getDecorView()).contains("公告"));
        return main;
    }

    /** Host.startLoggedIn, waiting for the home page too */
    private static MainActivity homeLoggedIn() {
        // The payment tests need a logged-in user because they read and change that user's
        // balances.
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        Host.await(() -> Host.texts(main.getWindow().getDecorView()).contains("公告"));
        return main;
    }

    /** Scans the code with the scanner stand-in and returns the pay dialog it leads to, if any. */
    private static Dialog scan(MainActivity main, String code) {
        // Resetting toasts means the await below sees only a toast from this scan.
        ShadowToast.reset();
        // Granting the camera permission lets the scan button start CaptureActivity without asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The code to return is handed to CaptureActivity through its PROPERTY_SCAN_RESULT system
        // property.
        System.setProperty(CaptureActivity.PROPERTY_SCAN_RESULT, code);
        main.findViewById(R.id.iv_scan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The scanner's result code and intent are handed back to MainActivity as the result of
        // the activity it started.
        shadowOf(main).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Either a dialog or a toast ends the wait. The latest dialog is returned, which is null
        // when only a toast came.
        Host.await(() -> ShadowDialog.getLatestDialog() != null || Host.toast() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pay(Dialog dialog, String money, int method, String password) {
        View view = dialog.getWindow().getDecorView();
        // Resetting toasts makes the await wait for this attempt's toast, not an earlier one.
        ShadowToast.reset();
        ((EditText) view.findViewById(R.id.ed_payMoney)).setText(money);
        // Method 0 leaves the payment way unchosen, for the tests that check the refusal.
        if (method != 0) {
            view.findViewById(method).performClick();
        }
        ((EditText) view.findViewById(R.id.passwordInput)).setText(password);
        // The password is entered last and nothing is clicked after it. The wait ends on the toast
        // that the attempt produces.
        Host.await(() -> Host.toast() != null);
    }

    /** The balance the Mine tab shows after fetching the user again. */
    private static String mine(MainActivity main, int id) {
        Host.click(main.getWindow().getDecorView(), "我的");
        // The wait covers both the Mine view appearing and its text filling in, since the tab and
        // its user fetch load after the click.
        Host.await(() -> main.findViewById(id) != null && ((TextView) main.findViewById(id)).length() > 0);
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int goodsShown(MainActivity main) {
        int count = 0;
        for (String text : Host.texts(main.getWindow().getDecorView())) {
            // Each text starting with "原价：" is counted as one goods item on screen.
            if (text.startsWith("原价：")) count++;
        }
        return count;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the refresh layout's animations run out and the requests they start answer. */
    private static void animate(BooleanSupplier done) {
        // The list lays out on the frames, which run only as the looper's clock moves on.
        Host.await(() -> {
            // Each check first moves the looper clock on 500 ms. The condition is therefore asked
            // once per half second of looper time until Host.await's 30 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
        // A final 3 seconds lets the layout finish its closing animation after the condition
        // holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
