/*
 * Drives the Mine tab of MainActivity under both brands. It covers the header's balances and order
 * badges, the menu entries, the screens each header link and menu entry opens, and the scratch
 * cards, favourites, friends, nearby devices and share poster behind the ZCMJ menu. mine selects
 * the tab and returns its list, menu scrolls that list to its end before clicking, and web,
 * openNext and row find the screen or row that a click produced. setUp resets the server, sets
 * ZhongDe and fixes a location through system properties, which tearDown clears so no other test
 * sees them.
 */
package com.dalririo.zcmj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviPage;
import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.guaguale.GuaGuaLeActivity;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.mine.activity.FuDaoJiaDeviceRecordActivity;
import com.dalririo.zcmj.mine.activity.MineCollectsActivity;
import com.dalririo.zcmj.mine.activity.MineFriendsActivity;
import com.dalririo.zcmj.mine.order.OrderActivity;
import com.dalririo.zcmj.share.SharePosterActivity;
import com.dalririo.zcmj.user.WebViewActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.AppRunner;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppRunner.class)
public class MineTabTest {
    /**
     * This is the same number the other test classes here call LI_SI.
     */
    private static final String USER2 = "13800000002";

    @Before
    public void setUp() {
        Host.server().reset();
        Host.brand(AppType.ZhongDe);
        // The device test measures distances from this point, and the nearest device shows as 0 km
        // from it.
        System.setProperty("zcmj.location.lat", "22.54");
        System.setProperty("zcmj.location.lng", "113.95");
    }

    @After
    public void tearDown() {
        // Tests that switch to ZCMJ are put back to ZhongDe here.
        Host.brand(AppType.ZhongDe);
        System.clearProperty("zcmj.location.lat");
        System.clearProperty("zcmj.location.lng");
    }

    @Test
    public void headerShowsTheUsersBalancesAndOrderCountsWhichOpenThatStatesOrders() {
        MainActivity main = Host.start(USER2).get();
        List<String> header = Host.texts(mine(main));
        // Each balance value comes before its label: 200.0 investment, 100.0 dividend, 100
        // reduction tickets and 10 reward tickets.
        assertTrue(header.toString(), header.containsAll(Arrays.asList("李四", "商家", "用户：138****0002 已获得 30 余额",
                "200.0", "投资余额", "100.0", "分红余额", "100", "减免", "10", "奖励")));
        assertFalse("ZhongDe shows no real-name state", header.contains("已实名"));
        // badges: one order to pay, one to ship
        int at = header.indexOf("待付款");
        // A badge follows a state only when its count is not zero, so 待收货, 已完成 and 售后 have none.
        assertEquals(Arrays.asList("待付款", "1", "待发货", "1", "待收货", "已完成", "售后"), header.subList(at, at + 7));

        main.findViewById(R.id.txt_wait_way).performClick();
        String orders = Host.text(Host.open(OrderActivity.class).getWindow().getDecorView());
        // The list opens on 待付款: the unpaid 压榨花生油 is there, and 不粘炒锅, which waits to be shipped,
        // is not.
        assertTrue(orders, orders.startsWith("待付款") && orders.contains("压榨花生油") && !orders.contains("不粘炒锅"));
    }

    @Test
    public void zhongDeMenuOpensAgreementPrivacyAndAbout() {
        MainActivity main = Host.start(Host.PHONE).get();
        RecyclerView list = mine(main);
        // Scrolling far past the end brings the last menu rows into the list's bound views.
        list.scrollBy(0, 5000);
        List<String> menu = Host.texts(list);
        // ZhongDe's menu ends with these three pages, and each row is followed by its > arrow.
        assertEquals(Arrays.asList("服务协议", ">", "隐私政策", ">", "关于我们", ">"), menu.subList(menu.size() - 6, menu.size()));
        assertFalse(menu.contains("设备服务"));

        assertEquals(SeverUrl.TXH5_AGREEMENT_ZD, shadowOf(web(list, "服务协议", "用户协议")).getLastLoadedUrl());
        assertEquals(SeverUrl.TXH5_PRIVACY_ZD, shadowOf(web(list, "隐私政策", "隐私政策")).getLastLoadedUrl());
        // 关于我们 loads its page as data with a base URL rather than from a URL, so its content is
        // read from the last data load.
        String about = shadowOf(web(list, "关于我们", "关于我们")).getLastLoadDataWithBaseURL().data;
        assertTrue(about, about.contains("公司简介"));
    }

    @Test
    public void zcmjMenuAndHeaderLinksOpenTheirScreens() throws Exception {
        Host.brand(AppType.ZCMJ);
        MainActivity main = Host.start(Host.PHONE).get();
        RecyclerView list = mine(main);
        // one unread message, the brand's member grade and the real-name state
        assertEquals(Arrays.asList("1", "张三", "示例应用甲会员", "已实名"), Host.texts(list).subList(0, 4));
        // links and screens are parallel arrays: the i-th header view must open a screen whose
        // text starts with screens[i].
        int[] links = {R.id.iv_set, R.id.iv_message, R.id.tv_mine_renZheng, R.id.txt_all_order, R.id.txt_shouHou, R.id.ll_coupon,
                R.id.ll_fhyr, R.id.ll_qiQuan, R.id.ll_token, R.id.ll_tvb, R.id.ll_tzye, R.id.ll_jianmian, R.id.ll_jiangli};
        String[] screens = {"设置", "消息", "实名认证\n您已完成实名认证", "我的订单", "售后", "我的优惠券",
                "分红余额", "期权", "我的token", "T享币", "余额\n余额\n1000.0", "减免\n可用减免券：200", "奖励\n可用奖励券：30"};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            // Each screen is found from the intent the click started, whatever its class.
            String screen = Host.text(openNext().getWindow().getDecorView());
            assertTrue(screen, screen.startsWith(screens[i]));
        }

        list.scrollBy(0, 5000);
        List<String> menu = Host.texts(list);
        // After the scroll only menu rows are bound, so the whole list equals ZCMJ's nine entries,
        // six of which come before the three pages that ZhongDe also has.
        assertEquals(Arrays.asList("设备服务", ">", "我的刮刮乐", ">", "商家入驻", ">", "我的好友", ">", "我的收藏", ">", "分享", ">",
                "服务协议", ">", "隐私政策", ">", "关于我们", ">"), menu);
        // ZCMJ's agreement uses a different URL constant from ZhongDe's.
        assertEquals(SeverUrl.TXH5_AGREEMENT, shadowOf(web(list, "服务协议", "用户协议")).getLastLoadedUrl());
    }

    @Test
    public void scratchTwoCardsIntoTicket10001ThenNoCardIsLeft() {
        Host.brand(AppType.ZCMJ);
        ActivityController<MainActivity> main = Host.start(Host.PHONE);
        menu(mine(main.get()), "我的刮刮乐");
        GuaGuaLeActivity gua = Host.open(GuaGuaLeActivity.class);
        View screen = gua.getWindow().getDecorView();
        // Two cards are left, and the current card's reward of 5 is shown.
        assertTrue(Host.texts(screen).containsAll(Arrays.asList("还有2张", "获得5奖励")));

        scratch(gua);
        assertTrue(Host.texts(screen).contains("还有1张"));
        // 刮一张 draws the next card, which is worth 10.
        Host.click(screen, "刮一张");
        assertTrue(Host.texts(screen).contains("获得10奖励"));
        scratch(gua);
        assertTrue(Host.texts(screen).contains("还有0张"));

        // With no card left the tap is refused, and the last reward stays on screen.
        Host.click(screen, "刮一张");
        assertEquals("没用可用的刮刮卡", Host.toast());
        assertTrue(Host.texts(screen).contains("获得10奖励"));

        // back on the tab: ticket 10001 went from 30 by 5 and 10
        main.pause().resume();
        Host.settle();
        List<String> header = Host.texts(mine(main.get()));
        // The count comes before its 奖励 label in the header's texts.
        assertEquals("45", header.get(header.indexOf("奖励") - 1));
    }

    @Test
    public void deleteOneOfTwoFavourites() {
        Host.brand(AppType.ZCMJ);
        MainActivity main = Host.start(USER2).get();
        menu(mine(main), "我的收藏");
        MineCollectsActivity collects = Host.open(MineCollectsActivity.class);
        View screen = collects.getWindow().getDecorView();
        assertTrue(Host.texts(screen).containsAll(Arrays.asList("手工牛肉干", "每日坚果礼盒")));

        Host.click(screen, "编辑");
        Host.click(screen, "删除");
        // Deleting with nothing selected only shows a prompt.
        assertEquals("请选择要取消收藏的商品", Host.toast());
        // Each row has its own select box, and row finds the list row that holds the name.
        row(screen, "手工牛肉干").findViewById(R.id.img_select).performClick();
        Host.click(screen, "删除");
        // reloaded from the server, out of edit mode
        List<String> after = Host.texts(screen);
        assertTrue(after.toString(), after.containsAll(Arrays.asList("编辑", "每日坚果礼盒")) && !after.contains("手工牛肉干"));
    }

    @Test
    public void friendsAreTheUsersReferredWithTheirGrades() {
        Host.brand(AppType.ZCMJ);
        MainActivity main = Host.start(Host.PHONE).get();
        menu(mine(main), "我的好友");
        List<String> friends = Host.texts(Host.open(MineFriendsActivity.class).getWindow().getDecorView());
        // The team count heads the list, followed by each friend's name, grade and phone; 王五 comes
        // first.
        assertEquals(friends.toString(), Arrays.asList("我的好友", "团队成员：2人", "王五", "示例应用甲会员", "13800000003"), friends.subList(0, 5));
        int li = friends.indexOf("李四");
        // 李四 is shown with the merchant grade and the USER2 number.
        assertEquals(Arrays.asList("李四", "商家", USER2), friends.subList(li, li + 3));
    }

    @Test
    public void nearbyDevicesNearestFirstAndATapAsksForARoute() {
        Host.brand(AppType.ZCMJ);
        MainActivity main = Host.start(Host.PHONE).get();
        menu(mine(main), "设备服务");
        FuDaoJiaDeviceRecordActivity devices = Host.open(FuDaoJiaDeviceRecordActivity.class);
        RecyclerView rows = devices.findViewById(R.id.rv_fudaojia_device);
        String screen = Host.text(rows);
        // Rows are sorted nearest first, and the first device is 0 km from the location set in
        // setUp.
        assertTrue(screen, screen.startsWith("设备名称：服道家健康小屋(科技园)\n地址：广东省 深圳市 南山区科技园南路88号\n距离：0公里"));
        assertTrue(screen, screen.indexOf("(海岸城)") < screen.indexOf("(宝安中心)"));
        assertEquals("the one in Beijing is beyond 30 km", 4, rows.getAdapter().getItemCount());
        // a row scrolled off and bound to another device shows that device alone
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // Rebinding a holder to position 1 checks that no text from position 0 stays on it; it is
        // bound back to 0 before the 导航 tap.
        rows.getAdapter().bindViewHolder(first, 1);
        assertEquals("设备名称：服道家健康小屋(海岸城)", Host.text(first.itemView, R.id.tv_device_name));
        rows.getAdapter().bindViewHolder(first, 0);

        // The route goes to the first row's device, with its address as the end name and its
        // latitude.
        Host.click(rows, "导航");
        AmapNaviParams route = AmapNaviPage.getInstance().getLastRouteParams();
        assertEquals("南山区科技园南路88号", route.getEnd().getName());
        assertEquals(22.5405, route.getEnd().getCoordinate().latitude, 1e-6);

        // A null result must give an empty list rather than fail.
        Host.answer("/openapi/device/list", "{\"result\":null}");
        menu(mine(main), "设备服务");
        // The menu entry is opened again so that the new answer is the one loaded.
        RecyclerView none = Host.open(FuDaoJiaDeviceRecordActivity.class).findViewById(R.id.rv_fudaojia_device);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void shareShowsTheRegisterLinkAndSharesIt() throws Exception {
        Host.brand(AppType.ZCMJ);
        MainActivity main = Host.start(Host.PHONE).get();
        menu(mine(main), "分享");
        SharePosterActivity poster = Host.open(SharePosterActivity.class);
        View screen = poster.getWindow().getDecorView();
        // The poster's only texts are its title and the three share targets.
        assertEquals("分享\n微信\n朋友圈\nQQ", Host.text(screen));
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.img_qrCode)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads; ZXing then binarizes the image and decodes the QR code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The code holds the register link with the user's phone number appended.
        assertEquals(SeverUrl.TXH5_REGISTER + Host.PHONE, link);

        Host.click(screen, "微信");
        // The share target reports success with a toast.
        assertEquals("分享成功", Host.toast());
    }

    /** Logs in and starts the MainActivity the login goes on to, keeping its controller. */
    /** Picks the 我的 tab and returns its list (header, then menu). */
    static RecyclerView mine(MainActivity main) {
        // Clicking the tab attaches the MineFragment, whose list holds the header first and then
        // the menu.
        Host.click(main.getWindow().getDecorView(), "我的");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails the test when the tab shows no MineFragment.
        throw new AssertionError("no MineFragment");
    }

    static void menu(RecyclerView list, String entry) {
        // Menu entries sit at the end of the list, past the header, so the list is scrolled there
        // before the click.
        list.scrollBy(0, 5000);
        Host.click(list, entry);
    }

    /** The WebView of the page the entry opens, with its title checked. */
    private static WebView web(View list, String entry, String title) {
        Host.click(list, entry);
        WebViewActivity page = Host.open(WebViewActivity.class);
        // The page's only text is its title.
        assertEquals(title, Host.text(page.getWindow().getDecorView()));
        return page.findViewById(R.id.webview);
    }

    /** Opens the activity the app started, of whatever class. */
    @SuppressWarnings("unchecked")
    private static Activity openNext() throws ClassNotFoundException {
        // peekNextStartedActivity reads the started intent without removing it, and Class.forName
        // turns its component name into the class that Host.open takes.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return Host.open((Class<Activity>) Class.forName(intent.getComponent().getClassName()));
    }

    private static View row(View root, String text) {
        View v = Host.find(root, text);
        // Climbs from the matching text up to the direct child of the RecyclerView, which is the
        // whole row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A finger drawn across the middle of the card. */
    private static void scratch(GuaGuaLeActivity gua) {
        View card = gua.findViewById(R.id.scratch_view);
        // The stroke runs along the card's vertical middle.
        float y = card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sends one down event, then a move every 10 px from x 0 to the full width, then an up
        // event; a 100 px card gets 11 moves. All events share one timestamp.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 0; x <= card.getWidth(); x += 10) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        // Settles so the screen is updated before the next assertion reads it.
        Host.settle();
    }
}
