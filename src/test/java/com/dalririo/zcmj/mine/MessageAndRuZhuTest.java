/*
 * Runs two Mine-tab flows under the ZCMJ brand. In the first, reading the unread message clears
 * the header's badge. In the second, a merchant application is refused while a field is empty and
 * is then listed as under review. The h2400dp qualifier gives Robolectric a screen 2400dp tall.
 */
package com.dalririo.zcmj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.mine.activity.MessageActivity;
import com.dalririo.zcmj.mine.wallet.BussessRuZhuActivity;

import host.AppRunner;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 我的页面：消息（头部角标）和商家入驻。
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "h2400dp")
public class MessageAndRuZhuTest {

    @Before
    public void setUp() {
        Host.server().reset();
        // The brand set here outlives the test, so tearDown puts ZhongDe back and a later test
        // does not start in ZCMJ.
        Host.brand(AppType.ZCMJ);
    }

    @After
    public void tearDown() {
        Host.brand(AppType.ZhongDe);
    }

    @Test
    public void readingTheUnreadMessageTakesTheBadgeAway() {
        ActivityController<MainActivity> main = Host.start(Host.PHONE);
        // Before any message is read, the header starts with the badge count 1 and then the user's
        // name.
        assertEquals(Arrays.asList("1", "张三"), Host.texts(MineTabTest.mine(main.get())).subList(0, 2));
        main.get().findViewById(R.id.iv_message).performClick();
        View screen = Host.open(MessageActivity.class).getWindow().getDecorView();
        List<String> messages = Host.texts(screen);
        // Each message title is followed by its read state, so indexes 1 and 3 are titles and
        // indexes 2 and 4 are their states.
        assertEquals(Arrays.asList("消息", "会员日预告", "实名认证通过"), Arrays.asList(messages.get(0), messages.get(1), messages.get(3)));
        assertTrue(messages.get(2).startsWith("未读") && messages.get(4).startsWith("已读"));

        Host.click(screen, "会员日预告");
        assertEquals("会员日预告\n本月18日会员日，全场满199减20。\n我知道了", Host.screen(ShadowDialog.getLatestDialog()));
        // Opening the message marks it read in the list straight away.
        assertTrue(Host.texts(screen).get(2).startsWith("已读"));

        // Pausing and resuming the main screen reloads the tab; with nothing unread the badge text
        // is gone and the name comes first.
        main.pause().resume();
        Host.settle();
        assertEquals("张三", Host.texts(MineTabTest.mine(main.get())).get(0));
    }

    @Test
    public void aMerchantApplicationIsListedUnderReviewAndAnEmptyFieldIsRefused() {
        RecyclerView list = MineTabTest.mine(Host.start(Host.PHONE).get());
        MineTabTest.menu(list, "商家入驻");
        BussessRuZhuActivity ruZhu = Host.open(BussessRuZhuActivity.class);
        View screen = ruZhu.getWindow().getDecorView();
        // Before any application is made, the list is empty (暂无数据) and 生活超市 is the category shown.
        assertTrue(Host.texts(screen).containsAll(Arrays.asList("生活超市", "暂无数据")));

        Host.type(ruZhu, R.id.et_shop_name, "张三水果店");
        Host.type(ruZhu, R.id.et_shop_contact, "张三");
        Host.type(ruZhu, R.id.et_shop_phone, "13800000001");
        // The address is still blank at this point.
        Host.tap(ruZhu.findViewById(R.id.btn_apply));
        assertEquals("请填写完整的入驻信息", Host.toast());

        Host.type(ruZhu, R.id.et_shop_address, "科技园南路88号");
        ((Spinner) ruZhu.findViewById(R.id.sp_shop_category)).setSelection(1);
        Host.tap(ruZhu.findViewById(R.id.btn_apply));
        assertEquals("申请已提交，请等待审核", Host.toast());
        // 只有这一条：被拒的那次没有发出去
        List<String> texts = Host.texts(screen);
        int at = texts.indexOf("我的申请");
        // The single application sits between its heading and the list's pull-to-refresh footer.
        assertEquals(Arrays.asList("我的申请", "张三水果店", "餐饮美食  审核中", "Pull Down To Refresh"), texts.subList(at, at + 4));
    }
}
