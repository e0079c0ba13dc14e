/*
 * Runs order and after-sale flows from the Mine tab header for two users. Each test starts a user
 * into main, then header or headerScreen taps a header entry and opens the screen it starts. row
 * finds a listed order, choose, input and submit fill in the latest dialog, and resumedHeader
 * resumes main to read the reloaded header. Between steps, Host.server() helpers move orders to
 * shipped or approve after-sale requests.
 */
package com.dalririo.zcmj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.goods.PublicPayActivity;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.mine.activity.MineEvaluatesActivity;
import com.dalririo.zcmj.mine.aftersale.activity.AfterSaleActivity;
import com.dalririo.zcmj.mine.order.OrderActivity;

import host.AppRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order actions of OrderActivity and the after-sale requests, reached from the Mine tab's header.
 * 李四 has 不粘炒锅 (129, paid from the investment balance) waiting to be shipped; 孙七 has two orders to pay.
 */
@RunWith(AppRunner.class)
public class OrdersTest {
    private static final String LI_SI = "13800000002", SUN_QI = "13800000015", PAN = "不粘炒锅";
    /**
     * Each test sets this before calling any helper, since header, headerScreen and resumedHeader
     * all read it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Host.server().reset();
    }

    @Test
    public void payOnePendingOrderAndCancelTheOther() {
        main = Host.start(SUN_QI);
        // The controller is kept so this list can be sent to the background and brought back
        // later.
        ActivityController<OrderActivity> pending = headerScreen(R.id.txt_wait_way, OrderActivity.class);
        OrderActivity paying = pending.get();
        Host.click(row(paying, "每日坚果礼盒"), "付款");
        PublicPayActivity pay = Host.open(PublicPayActivity.class);
        // The 每日坚果礼盒 order costs 59.9.
        assertTrue(Host.screen(pay).contains("￥59.9"));
        // img_fenHongPay picks the dividend balance, the balance the header later checks.
        Host.tap(pay.findViewById(R.id.img_fenHongPay));
        Host.tap(pay.findViewById(R.id.tv_pay));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.passwordInput)).setText("123456");
        // Setting the six-digit password in the dialog sends the payment, and settling lets it
        // finish.
        Host.settle();
        assertEquals("支付成功", Host.toast());
        // After paying, an order screen opens that shows the order as 待发货.
        assertTrue(Host.text(row(Host.open(OrderActivity.class), "每日坚果礼盒")).contains("待发货"));
        // back on the 待付款 list, which the pay screen sent to the background: the paid order is gone from it
        pending.pause().stop().restart().resume();
        Host.settle();
        assertFalse(Host.screen(paying).contains("每日坚果礼盒"));

        Host.click(row(paying, "手工牛肉干"), "取消订单");
        assertEquals("订单已取消", Host.toast());
        assertFalse(Host.screen(paying).contains("手工牛肉干"));
        // the header on its next resume: nothing to pay, one to ship, 59.9 spent from the dividend balance
        List<String> header = resumedHeader();
        // No badge after 待付款 means nothing is left to pay.
        assertEquals("待发货", header.get(header.indexOf("待付款") + 1));
        assertEquals("1", header.get(header.indexOf("待发货") + 1));
        assertEquals("340.1", header.get(header.indexOf("分红余额") - 1));
    }

    @Test
    public void confirmTheShippedOrderThenReviewAndDeleteIt() {
        // Marks orders shipped, so 李四's pan is now waiting to be received.
        Host.server().shipOrders();
        main = Host.start(LI_SI);
        OrderActivity receiving = header(R.id.txt_wait_get, OrderActivity.class);
        Host.click(row(receiving, PAN), "确认收货");
        assertEquals("已确认收货", Host.toast());
        assertFalse(Host.screen(receiving).contains(PAN));

        OrderActivity finished = header(R.id.txt_finished, OrderActivity.class);
        // Submitting with no text is refused, and the dialog is opened again for the real review.
        Host.click(row(finished, PAN), "评价");
        submit();
        assertEquals("请输入评价内容", Host.toast());
        Host.click(row(finished, PAN), "评价");
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.rb_evaluate)).setRating(4);
        Host.type(review, R.id.et_evaluate, "锅很轻，不粘");
        submit();
        assertEquals("评价成功", Host.toast());
        // A reviewed order loses its 评价 button.
        assertFalse(Host.text(row(finished, PAN)).contains("评价"));
        // Builds the review screen directly with the string extra "5", and that screen must list
        // the new review.
        Intent goodsReviews = new Intent(RuntimeEnvironment.getApplication(), MineEvaluatesActivity.class)
                .putExtra(IntentHelper.EXTRA_STRING, "5");
        Activity reviews = Robolectric.buildActivity(MineEvaluatesActivity.class, goodsReviews).setup().get();
        Host.settle();
        // the newest review first
        String listed = Host.screen(reviews);
        // The reviewer's name is masked after its first character, and the rating shows as 4.0分.
        assertTrue(listed, listed.startsWith("全部评价\n李**\n") && listed.contains("4.0分\n锅很轻，不粘"));

        Host.click(row(finished, PAN), "删除订单");
        assertEquals("订单已删除", Host.toast());
        assertFalse(Host.screen(finished).contains(PAN));
    }

    @Test
    public void applyForARefundSeeItUnderAfterSaleAndCancelIt() {
        main = Host.start(LI_SI);
        OrderActivity shipping = header(R.id.txt_wait_send, OrderActivity.class);
        // Submitting without a reason is refused first.
        Host.click(row(shipping, PAN), "申请售后");
        submit();
        assertEquals("请选择售后原因", Host.toast());
        Host.click(row(shipping, PAN), "申请售后");
        choose("发错货/漏发");
        input("收到的是20cm的");
        submit();
        assertEquals("售后申请已提交", Host.toast());
        // An order under after-sale leaves the 待发货 list.
        assertFalse(Host.screen(shipping).contains(PAN));

        AfterSaleActivity afterSale = header(R.id.txt_shouHou, AfterSaleActivity.class);
        assertTrue(Host.text(row(afterSale, PAN)).contains("待审核"));
        Host.click(row(afterSale, PAN), "详情");
        String detail = Host.screen(ShadowDialog.getLatestDialog());
        // This order was never shipped, and its request is of the type 仅退款.
        assertTrue(detail, detail.contains("类型：仅退款\n状态：待审核\n原因：发错货/漏发\n描述：收到的是20cm的"));
        Host.click(row(afterSale, PAN), "取消申请");
        assertEquals("已取消申请", Host.toast());
        // The cancelled request stays listed, now as 已取消.
        assertTrue(Host.text(row(afterSale, PAN)).contains("已取消"));
        // the order waits to be shipped again
        assertTrue(Host.screen(header(R.id.txt_wait_send, OrderActivity.class)).contains(PAN));
    }

    @Test
    public void aReturnIsSentBackByExpressAndRefundedToTheInvestmentBalance() {
        Host.server().shipOrders();
        main = Host.start(LI_SI);
        // The reason is chosen with no description typed.
        Host.click(row(header(R.id.txt_wait_get, OrderActivity.class), PAN), "申请售后");
        choose("商品质量问题");
        submit();
        // Approval moves the request to waiting for the goods to be sent back.
        Host.server().approveAfterSales();

        AfterSaleActivity afterSale = header(R.id.txt_shouHou, AfterSaleActivity.class);
        assertTrue(Host.text(row(afterSale, PAN)).contains("待寄回"));
        Host.click(row(afterSale, PAN), "填写快递");
        // Submitting with no carrier chosen is refused.
        submit();
        assertEquals("请选择快递公司", Host.toast());
        Host.click(row(afterSale, PAN), "填写快递");
        choose("顺丰速运");
        input("SF1234567890");
        submit();
        assertEquals("快递单号已提交", Host.toast());
        assertTrue(Host.text(row(afterSale, PAN)).contains("已寄回"));

        // The second approval completes the request, and onRefresh(null) reloads the list without
        // a swipe.
        Host.server().approveAfterSales();
        afterSale.onRefresh(null);
        Host.settle();
        Host.click(row(afterSale, PAN), "详情");
        assertTrue(Host.screen(ShadowDialog.getLatestDialog()).contains("状态：已完成"));
        Host.click(row(afterSale, PAN), "删除");
        assertEquals("已删除", Host.toast());
        assertFalse(Host.screen(afterSale).contains(PAN));
        // 129 back on the balance it was paid from
        List<String> header = resumedHeader();
        // 329.0 is the 200.0 this user's header shows in the Mine tab test plus the 129 refunded.
        assertEquals("329.0", header.get(header.indexOf("投资余额") - 1));
    }

    /** Taps the entry of the Mine tab's header and opens the screen it starts. */
    private <T extends Activity> T header(int id, Class<T> type) {
        return headerScreen(id, type).get();
    }

    /** header's screen with its controller, for a test that sends it to the background and back. */
    private <T extends Activity> ActivityController<T> headerScreen(int id, Class<T> type) {
        // The header views belong to the Mine tab, so the tab is selected before the tap.
        Host.click(main.get().getWindow().getDecorView(), "我的");
        Host.tap(main.get().findViewById(id));
        // Host.launch hands back the controller of the screen that the tap started.
        return Host.launch(type);
    }

    private List<String> resumedHeader() {
        // Resuming main reloads the tab's header.
        main.pause().resume();
        Host.settle();
        // findFirst().get() throws if no MineFragment is attached.
        Fragment mine = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        return Host.texts(mine.getView().findViewById(R.id.recyclerView));
    }

    /** The list row that shows the text. */
    private static View row(Activity list, String text) {
        // Only the screen's base_recycle_view is searched, so texts outside the list do not match.
        View v = Host.find(list.findViewById(R.id.base_recycle_view), text);
        // The failure message lists the screen's texts, to show what was there instead.
        assertTrue(text + " is not listed: " + Host.screen(list), v != null);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks the item of the open dialog's list. */
    private static void choose(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                // Every item whose text matches is clicked; performItemClick gets no view here,
                // only a position and an id.
                list.performItemClick(null, i, i);
            }
        }
        // Settles so the click takes effect before the next step.
        Host.settle();
    }

    /** Types into the line under the open dialog's list. */
    private static void input(String text) {
        // androidx.appcompat.R.id.custom holds the dialog's custom view, and its first child is
        // used as the EditText.
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
    }

    private static void submit() {
        // Clicks the 提交 button found in the latest dialog's window.
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
    }
}
