/*
 * Exercises the video-show tab: the two ticket balances, five reward slots, the ranking banner,
 * the rules for claiming, and the countdown between ads. Each test starts with openTab, which logs
 * in, switches to the tab, keeps the JiFuFragment in `tab` and waits until five slots and a
 * non-zero balance show. The readers slots, text and list then look inside that fragment's view.
 * JiFuFragment.adSecondCount is static and is zeroed before each test, and the fragment is removed
 * after each test so its timer stops. Time moves only by hand: idle steps the main Looper clock,
 * while poll runs due tasks without moving it.
 */
package com.dalririo.zcmj.jf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.home.activity.NoticeDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import host.AppRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 视频秀：两种券的余额、看视频奖励位、排行，领取奖励的规则，广告间隔倒计时，以及从这里打开的页面。
 */
@RunWith(AppRunner.class)
public class JiFuTabTest {
    /**
     * Set by openTab. `tab` stays null in a test that never opens the tab, which tearDown checks.
     */
    private MainActivity main;
    private Fragment tab;

    @Before
    public void setUp() {
        Host.server().reset();
        // 上一个用例留下的广告间隔
        JiFuFragment.adSecondCount = 0;
    }

    @After
    public void tearDown() {
        // 页面移走后它每秒一次的计时线程随之停下，不再去减下一个用例的广告间隔
        if (tab != null) main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
    }

    @Test
    public void showsBothBalancesTheSlotsAndTheRanking() {
        openTab();
        assertEquals("30", text(R.id.tv_ticket_use_num));
        assertEquals("200", text(R.id.tv_ticket_deduct_num));
        // Index 3 starts as claimable and the others need an ad; the tests below depend on these
        // positions.
        assertEquals(Arrays.asList("去查看", "去查看", "去查看", "待领取", "去查看"), slots());
        assertEquals("用户：138****0002 已获得 30 奖励", text(R.id.tv_banner_investmentb_top));
    }

    @Test
    public void watchingTheAdClaimsTheSlot() {
        openTab();
        // Slot 4 plays an ad before it claims; the balance must move from 30 to 50 and the banner
        // must switch to the claiming user.
        tapSlot(4);
        Host.await(() -> "50".equals(text(R.id.tv_ticket_use_num)) && "已领取".equals(slots().get(4))
                && text(R.id.tv_banner_investmentb_top).contains("0001"));
        assertTrue(ShadowToast.showedToast("奖励发放成功"));
        assertEquals("用户：138****0001 已获得 32 奖励", text(R.id.tv_banner_investmentb_top));
    }

    @Test
    public void aClaimableSlotIsClaimedAtOnce() {
        openTab();
        tapSlot(3);
        // The claimable slot adds 10 (30 to 40) straight away.
        Host.await(() -> "40".equals(text(R.id.tv_ticket_use_num)) && "已领取".equals(slots().get(3)));
        assertEquals(Arrays.asList("去查看", "去查看", "去查看", "已领取", "去查看"), slots());
        // 不看广告：看广告时的加载框没有出现
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theNextAdWaitsForTheCountdown() {
        openTab();
        tapSlot(0);
        // 领取的答复一到，间隔就开始走：马上点下一个
        poll(() -> "35".equals(text(R.id.tv_ticket_use_num)) && "已领取".equals(slots().get(0)));
        // poll did not move the clock, so the countdown starts at its full length and a second ad
        // must wait.
        tapSlot(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = Host.text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.matches("请稍候\n\\d+秒后自动播放视频"));
        // Strips every non-digit, so "请稍候\n12秒后自动播放视频" gives 12.
        int seconds = Integer.parseInt(shown.replaceAll("\\D", ""));
        // seconds > 1 keeps the idle(seconds - 2) call below from going negative.
        assertTrue(shown, seconds > 1 && seconds <= 30);

        idle(1);
        assertEquals("请稍候\n" + (seconds - 1) + "秒后自动播放视频", Host.text(dialog.getWindow().getDecorView()));
        // The balance stays at 35 while the countdown runs, so no claim goes out early.
        Host.settle();
        assertEquals("35", text(R.id.tv_ticket_use_num));

        // With seconds = 12: idle(1) shows 11, idle(10) shows 1, and idle(2) reaches zero and
        // closes the dialog.
        idle(seconds - 2);
        assertEquals("请稍候\n1秒后自动播放视频", Host.text(dialog.getWindow().getDecorView()));
        idle(2);
        assertFalse(dialog.isShowing());
        // The delayed ad then claims slot 1: 35 + 5 = 40.
        Host.await(() -> "40".equals(text(R.id.tv_ticket_use_num)) && "已领取".equals(slots().get(1)));
        assertEquals(Arrays.asList("已领取", "已领取", "去查看", "待领取", "去查看"), slots());
    }

    @Test
    public void theBalancesOpenTheirRecordScreens() {
        openTab();
        tab.getView().findViewById(R.id.ll_use_container).performClick();
        String jiangLi = Host.text(Host.open(TicketRecordJiangLiActivity.class).getWindow().getDecorView());
        assertTrue(jiangLi, jiangLi.contains("可用奖励券：30") && jiangLi.contains("新用户奖励"));

        tab.getView().findViewById(R.id.ll_deduct_container).performClick();
        String jianMian = Host.text(Host.open(TicketRecordJianMianActivity.class).getWindow().getDecorView());
        assertTrue(jianMian, jianMian.contains("可用减免券：200") && jianMian.contains("新用户赠送"));
    }

    @Test
    public void theNoticeTextOpensTheNotice() {
        openTab();
        tab.getView().findViewById(R.id.tv_jifu_content).performClick();
        String notice = Host.text(Host.open(NoticeDetailActivity.class).getWindow().getDecorView());
        assertTrue(notice, notice.contains("公告详情") && notice.contains("观看激励视频可获得奖励券"));
    }

    @Test
    public void pullingDownReloadsTheNewDaysSlots() {
        openTab();
        tapSlot(3);
        Host.await(() -> "已领取".equals(slots().get(3)));
        // A new server day resets the slots. The balance keeps the earlier claim, so 40 is still
        // expected after the reload.
        Host.server().advanceDays(1);

        ((SmartRefreshLayout) tab.getView().findViewById(R.id.jifu_SmartRefreshLayout)).autoRefresh();
        // Two seconds of clock let the triggered refresh start its request before the wait for the
        // new slots.
        idle(2);
        Host.await(() -> "待领取".equals(slots().get(3)));
        assertEquals("40", text(R.id.tv_ticket_use_num));
    }

    @Test
    public void eachSlotIsCreditedOnceWithTheLedgersAmount() {
        openTab();
        tapSlot(0);
        // 广告已看完、领取已发出，答复未到时再点一次：又看一次广告，服务器拒绝第二次领取
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("去查看", slots().get(0));
        tapSlot(0);
        // The server refuses the second claim, so the balance grows only once: 30 + 5 = 35.
        Host.await(() -> ShadowToast.showedToast("该奖励已领取") && "35".equals(text(R.id.tv_ticket_use_num))
                && "已领取".equals(slots().get(0)));
        assertEquals("已领取", slots().get(0));

        // 已领取的再点，什么也不发生
        int toasts = ShadowToast.shownToastCount();
        tapSlot(0);
        Host.settle();
        // Tapping a claimed slot shows no new toast and sends nothing that changes the balance.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("35", text(R.id.tv_ticket_use_num));

        tab.getView().findViewById(R.id.ll_use_container).performClick();
        List<String> records = Host.texts(Host.open(TicketRecordJiangLiActivity.class).getWindow().getDecorView());
        // The ledger must hold exactly one video-reward row.
        assertEquals(1, Collections.frequency(records, "看视频奖励"));
        int row = records.indexOf("看视频奖励");
        // The cells two to four after the label must show the remaining 35, the kind (income) and
        // the amount 5; the cell right after the label is not checked.
        assertEquals(Arrays.asList("剩余：35", "收入", "5"), records.subList(row + 2, row + 5));
    }

    // ---- 用户的操作 ----

    private void openTab() {
        main = Host.startLoggedIn(Host.PHONE);
        Host.click(main.findViewById(R.id.navigationBar), "视频秀");
        // Keeps the last JiFuFragment among the manager's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JiFuFragment) tab = f;
        }
        // A "0" balance means the tab's data has not arrived yet.
        Host.await(() -> slots().size() == 5 && !"0".equals(text(R.id.tv_ticket_use_num)));
    }

    private void tapSlot(int position) {
        // Positions are child indexes of the laid-out RecyclerView, counted from the first row
        // shown.
        list().getChildAt(position).performClick();
    }

    private List<String> slots() {
        List<String> states = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            // A slot's state is the text on its watch button.
            states.add(((TextView) list().getChildAt(i).findViewById(R.id.btn_ad_reword_watch)).getText().toString());
        }
        return states;
    }

    private RecyclerView list() {
        return tab.getView().findViewById(R.id.look_video_recycler_view);
    }

    private String text(int id) {
        return Host.text(tab.getView(), id);
    }

    /** 一秒一秒地过，每秒的计时都按时跑 */
    private static void idle(int seconds) {
        // One-second steps let the test read the countdown text after each tick.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 不等页面闲下来，答复一到就回 */
    private static void poll(BooleanSupplier done) {
        // 30_000_000_000 ns is a 30-second wall-clock limit.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            // Runs only the main tasks already due, so answers are handled while the countdown
            // clock stays put.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background answers time to reach the main Looper between
                // checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // BooleanSupplier and this method throw no checked exceptions, so the interrupt is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the loop, so a timeout fails with "timed out" and not a later
        // assertion.
        assertTrue("timed out", done.getAsBoolean());
    }
}
