/*
 * Checks the task center tab of brand ZCMJ against the shared test server: both ticket balances,
 * the ranking banner, five reward slots on each of two pages, claiming a slot, the refresh after a
 * claim made in brand ZhongDe's video tab, the one-second executors stopping, and the record
 * screens. Each test first calls openTab, which keeps the home controller in main and the fragment
 * in tab and waits for slots and balance; slots and text read through tab. setUp switches to ZCMJ,
 * and tearDown removes the fragments and switches back to ZhongDe. The tall h1000dp screen lets
 * the list lay out all five rows that slots counts.
 */
package com.dalririo.zcmj.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.jf.JiFuFragment;
import com.dalririo.zcmj.jf.TicketRecordJianMianActivity;
import com.dalririo.zcmj.jf.TicketRecordJiangLiActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import host.AppRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * 示例应用甲的任务中心：两种券的余额、奖励排行、激励视频 / 腾讯任务两个分页的奖励位，和从这里打开的券记录。
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "h1000dp")
public class TaskCenterTest {
    /**
     * Slot labels a reset server gives: only the fourth slot is 待领取.
     */
    private static final List<String> SEED_SLOTS = Arrays.asList("去查看", "去查看", "去查看", "待领取", "去查看");
    /**
     * Kept to send the home screen to the background and back.
     */
    private ActivityController<MainActivity> main;
    private TaskCenterFragment tab;
    /**
     * Set only when a test claims in the other brand, so tearDown can remove it too.
     */
    private JiFuFragment jiFu;

    @Before
    public void setUp() {
        Host.server().reset();
        // adSecondCount is static and outlives a test, so it is zeroed to start each test alike.
        JiFuFragment.adSecondCount = 0;
        Host.brand(AppType.ZCMJ);
    }

    @After
    public void tearDown() {
        // 页面移走后它们每秒一次的计时随之停下
        for (Fragment f : Arrays.asList(tab, jiFu)) {
            // Skips a fragment a test never opened or one already detached after its activity was
            // destroyed; commitNow removes it at once, before the brand switches.
            if (f != null && f.isAdded()) f.getFragmentManager().beginTransaction().remove(f).commitNow();
        }
        Host.brand(AppType.ZhongDe);
    }

    @Test
    public void showsTheBalancesTheRankingAndTheSlots() {
        openTab();
        // The two balances a reset server gives: 30 and 200.
        assertEquals("30", text(R.id.tv_ticket_use_num));
        assertEquals("200", text(R.id.tv_ticket_deduct_num));
        assertEquals("用户：138****0002 已获得 30 奖励", text(R.id.tv_banner_investmentb_top));
        assertTrue(Host.texts(tab.getView()).containsAll(Arrays.asList("激励视频", "腾讯任务")));
        assertEquals(SEED_SLOTS, slots(0));
    }

    @Test
    public void theTencentTabListsTheSameSlots() {
        openTab();
        // Clicking the second tab title moves the pager to page 1.
        Host.click(tab.getView().findViewById(R.id.magic_indicator), "腾讯任务");
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(SEED_SLOTS, slots(1));
    }

    @Test
    public void aSlotClaimedHerePlaysTheAdCreditsTheTicketAndTurnsClaimed() {
        openTab();
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which finds
        // the page 0 fragment here.
        RecyclerView list = (RecyclerView) tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView().findViewById(R.id.base_recycle_view);
        // Each slot row spans the whole list width.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        list.getChildAt(0).performClick();
        List<String> claimed = Arrays.asList("已领取", "去查看", "去查看", "待领取", "去查看");
        // The label and the balance change separately, so the wait covers both.
        Host.await(() -> claimed.equals(slots(0)) && !"30".equals(text(R.id.tv_ticket_use_num)));
        // Only a rise above 30 is checked, not the amount credited.
        assertTrue(Integer.parseInt(text(R.id.tv_ticket_use_num)) > 30);

        // 已领取的再点不会再领
        String balance = text(R.id.tv_ticket_use_num);
        list.getChildAt(0).performClick();
        // Settles the second click's work before comparing, so a late credit would show.
        Host.settle();
        assertEquals(balance, text(R.id.tv_ticket_use_num));
    }

    @Test
    public void aClaimInTheVideoTabShowsOnReturnAndAfterPullingDown() {
        openTab();
        // Puts the tab's screen in the background before the other brand's claim.
        main.pause().stop();
        claimInTheVideoTab(4);

        // Back in front, the tab fetches the balance again: 30 + 20 = 50, so the claim at position
        // 4 was worth 20.
        main.restart().start().resume();
        Host.await(() -> "50".equals(text(R.id.tv_ticket_use_num)));
        // 回来时只重新取余额，奖励位和排行等下拉刷新
        assertEquals(SEED_SLOTS, slots(0));
        assertEquals("用户：138****0002 已获得 30 奖励", text(R.id.tv_banner_investmentb_top));

        pullDown();
        List<String> claimed = Arrays.asList("去查看", "去查看", "去查看", "待领取", "已领取");
        // Both pages list the same slots, so the claimed fifth slot shows on each after the
        // refresh.
        Host.await(() -> claimed.equals(slots(0)) && claimed.equals(slots(1)));
        assertEquals("用户：138****0001 已获得 32 奖励", text(R.id.tv_banner_investmentb_top));
        assertEquals("50", text(R.id.tv_ticket_use_num));
    }

    @Test
    public void bothVideoTabsStopTheirSecondTickWithTheirScreen() throws ReflectiveOperationException {
        openTab();
        // Switched so the next MainActivity is the other brand's; tearDown restores the brand
        // afterwards.
        Host.brand(AppType.ZhongDe);
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        Host.click(other.get().findViewById(R.id.navigationBar), "视频秀");
        JiFuFragment video = find(other.get(), JiFuFragment.class);
        // Both executors run while their screens are alive.
        assertFalse(stopped(tab) || stopped(video));
        // Destroying each activity is what must shut its fragment's executor down.
        main.pause().stop().destroy();
        other.pause().stop().destroy();
        assertTrue(stopped(tab) && stopped(video));
    }

    @Test
    public void theBalancesOpenTheirRecordScreens() {
        openTab();
        // Each balance block opens its record screen, whose header repeats the same total.
        tab.getView().findViewById(R.id.ll_use_container).performClick();
        String jiangLi = Host.text(Host.open(TicketRecordJiangLiActivity.class).getWindow().getDecorView());
        assertTrue(jiangLi, jiangLi.contains("可用奖励券：30") && jiangLi.contains("新用户奖励"));

        tab.getView().findViewById(R.id.ll_deduct_container).performClick();
        String jianMian = Host.text(Host.open(TicketRecordJianMianActivity.class).getWindow().getDecorView());
        assertTrue(jianMian, jianMian.contains("可用减免券：200") && jianMian.contains("新用户赠送"));
    }

    // ---- 用户的操作 ----

    private void openTab() {
        // 留着首页的控制器好让它退到后台再回来
        main = Host.start(Host.PHONE);
        Host.click(main.get().findViewById(R.id.navigationBar), "视频秀");
        tab = find(main.get(), TaskCenterFragment.class);
        // The balance reads 0 until the server answers and the list fills to five rows, so the
        // wait needs both.
        Host.await(() -> slots(0).size() == 5 && !"0".equals(text(R.id.tv_ticket_use_num)));
    }

    /** 同一个账号在示例应用乙的视频秀里看视频领取一个奖励位 */
    private void claimInTheVideoTab(int position) {
        Host.brand(AppType.ZhongDe);
        // Built while ZhongDe is set, so this home screen and its 视频秀 tab belong to that brand.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(other.findViewById(R.id.navigationBar), "视频秀");
        jiFu = find(other, JiFuFragment.class);
        RecyclerView list = jiFu.getView().findViewById(R.id.look_video_recycler_view);
        Host.await(() -> list.getChildCount() == 5);
        list.getChildAt(position).performClick();
        // Waits for that row's label to turn 已领取 before switching the brand back.
        Host.await(() -> "已领取".equals(label(list, position)));
        // Back to ZCMJ so the tab's own screen sees its brand when it returns.
        Host.brand(AppType.ZCMJ);
    }

    private void pullDown() {
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.jifu_SmartRefreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
    }

    private List<String> slots(int page) {
        // Only rows the list has laid out are counted, in their on-screen order.
        Fragment item = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        RecyclerView list = item.getView().findViewById(R.id.base_recycle_view);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) states.add(label(list, i));
        return states;
    }

    private static String label(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.btn_ad_reword_watch)).getText().toString();
    }

    /** Whether the fragment's one-second tick has been shut down */
    private static boolean stopped(Fragment fragment) throws ReflectiveOperationException {
        // Looks the private field up by name on the fragment's own class; a class without it
        // throws NoSuchFieldException.
        Field tick = fragment.getClass().getDeclaredField("scheduledExecutorService");
        tick.setAccessible(true);
        return ((ExecutorService) tick.get(fragment)).isShutdown();
    }

    private String text(int id) {
        return Host.text(tab.getView(), id);
    }

    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Searches only the activity's top-level fragments and returns the first of that type.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
