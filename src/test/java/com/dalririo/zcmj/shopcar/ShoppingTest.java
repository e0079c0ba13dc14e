/*
 * Exercises the cart, goods detail, cart settlement, coupon shortfall, favourites and the category
 * and applets screens through the UI against the test server. Most tests reach the cart through
 * cart(), which logs in and goes home, then the goods list, a detail page and its cart icon. They
 * then act on cart lines by index through line, tap and amount. The server keeps cart, favourite
 * and order state, so favourites() and reload() read fresh data back from it. setUp resets the
 * server and grants permissions, and tearDown puts the brand back after the two tests that switch
 * to ZCMJ.
 */
package com.dalririo.zcmj.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.applets.AppletsSuppleActivity;
import com.dalririo.zcmj.classify.GoodsClassFragment;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.goods.PublicPayActivity;
import com.dalririo.zcmj.goods.SettlementActivity;
import com.dalririo.zcmj.goods.SettlementActivityForShopCar;
import com.dalririo.zcmj.home.activity.GoodsSelectActivity;
import com.dalririo.zcmj.mine.activity.MineCollectsActivity;
import com.dalririo.zcmj.mine.order.OrderActivity;
import com.dalririo.zcmj.utils.WXMiniProgramUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import host.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart (opened from the goods detail's cart icon), goods detail, cart settlement, the ZCMJ
 * 分类 tab and the applets screen, against the replacement server.
 */
@RunWith(AppRunner.class)
public class ShoppingTest {
    /** Seed user with 50 coupons, an address and the cart 东北有机大米 5kg x4, 不粘炒锅 30cm x1. */
    private static final String CART_USER = "13800000015";

    @Before
    public void setUp() {
        // Carts, favourites and orders are changed by these tests, so each one starts from the
        // seed data.
        Host.server().reset();
        // Storage and fine location are granted to the application up front, so code that checks
        // them finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Two tests switch to ZCMJ. Resetting here keeps that from reaching later tests, including
        // the applets test, which sets no brand.
        Host.brand(AppType.ZhongDe);
    }

    @Test
    public void theDetailAddsTheChosenSpecificationAndTheCartRefreshesOnTheEvent() {
        ShopCarFragment cart = cart(Host.PHONE);
        GoodsDetailActivity detail = detail(cart, "东北有机大米");
        assertTrue(Host.screen(detail).contains("商品评价（2）") && Host.screen(detail).contains("米很香，煮粥特别好喝。"));
        Host.tap(detail.findViewById(R.id.txt_add_car));
        // The specification sheet is a dialog. Adding before a specification is picked only gives
        // a warning.
        click(sheet(), "加入购物车");
        assertEquals("您还没有选择属性", Host.toast());
        click(sheet(), "5kg");
        click(sheet(), "加入购物车");
        assertEquals("加入购物车成功", Host.toast());
        assertEquals("5kg x1", ((TextView) detail.findViewById(R.id.txt_specification)).getText().toString());
        // A second tap reuses the 5kg x1 already chosen, with no sheet clicks. The cart updates
        // without reload, so its first line reads 2.
        Host.tap(detail.findViewById(R.id.txt_add_car));
        assertEquals("2", amount(cart, 0));
        assertTrue(Host.text(line(cart, 0)).contains("东北有机大米"));
    }

    @Test
    public void plusAndMinusChangeTheServersAmountButNeverGoBelowOne() {
        ShopCarFragment cart = cart(CART_USER);
        tap(cart, 0, R.id.img_shopcarSelect);
        assertEquals("[全选, 合计：, ¥196.0, 需奖励券：, 40.0, 去结算(4)]", Host.texts(bottom(cart)).toString());
        tap(cart, 0, R.id.tv_right);
        tap(cart, 1, R.id.tv_left);
        assertEquals("[全选, 合计：, ¥245.0, 需奖励券：, 50.0, 去结算(5)]", Host.texts(bottom(cart)).toString());
        tap(cart, 0, R.id.tv_left);
        tap(cart, 0, R.id.tv_left);
        reload(cart);
        assertEquals("3", amount(cart, 0));
        assertEquals("1", amount(cart, 1));
    }

    @Test
    public void deleteRemovesOnlyTheSelectedLines() {
        ShopCarFragment cart = cart(CART_USER);
        Host.click(cart.getView(), "编辑");
        // In edit mode, deleting with nothing selected only gives a warning.
        Host.click(cart.getView(), "删除");
        assertEquals("请选择要删除的商品", Host.toast());
        Host.click(cart.getView(), "全选");
        tap(cart, 1, R.id.img_shopcarSelect);
        Host.click(cart.getView(), "删除");
        assertEquals("批量删除成功", Host.toast());
        assertTrue(Host.text(line(cart, 0)).contains("不粘炒锅"));
        assertEquals(1, lines(cart).getChildCount());
    }

    @Test
    public void collectingSelectedLinesPutsTheirGoodsInMyFavourites() {
        ShopCarFragment cart = cart(CART_USER);
        Host.click(cart.getView(), "编辑");
        Host.click(cart.getView(), "移入收藏");
        assertEquals("请选择要收藏的商品", Host.toast());
        tap(cart, 1, R.id.img_shopcarSelect);
        Host.click(cart.getView(), "移入收藏");
        assertEquals("收藏成功", Host.toast());
        String favourites = favourites();
        assertTrue(favourites, favourites.contains("不粘炒锅") && !favourites.contains("东北有机大米"));
    }

    @Test
    public void theDetailCollectsAndUncollectsAndBuysTheChosenSpecification() {
        ShopCarFragment cart = cart(Host.PHONE);
        GoodsDetailActivity detail = detail(cart, "东北有机大米");
        // The collect state comes from the server, so reopening the detail shows 已收藏 without
        // tapping.
        assertEquals("收藏", Host.text(detail, R.id.txt_collect));
        Host.tap(detail.findViewById(R.id.ll_start));
        assertEquals("收藏成功", Host.toast());
        assertEquals("已收藏", Host.text(detail, R.id.txt_collect));
        assertTrue(favourites().contains("东北有机大米"));
        // 再打开详情，一开始就是已收藏
        detail = detail(cart, "东北有机大米");
        assertEquals("已收藏", Host.text(detail, R.id.txt_collect));
        Host.tap(detail.findViewById(R.id.ll_start));
        assertEquals("已取消收藏", Host.toast());
        assertFalse(favourites().contains("东北有机大米"));

        // Buying from the detail opens SettlementActivity, not the cart's
        // SettlementActivityForShopCar.
        Host.tap(detail.findViewById(R.id.txt_buy));
        click(sheet(), "10kg");
        click(sheet(), "立即购买");
        SettlementActivity settlement = Host.open(SettlementActivity.class);
        assertTrue(Host.screen(settlement).contains("东北有机大米"));
    }

    @Test
    public void settlingTheSelectedLinesOrdersAndPaysThemAndTheCartKeepsTheRest() {
        ShopCarFragment cart = cart(CART_USER);
        tap(cart, 0, R.id.img_shopcarSelect);
        Host.click(cart.getView(), "去结算(4)");
        SettlementActivityForShopCar settlement = Host.open(SettlementActivityForShopCar.class);
        assertTrue(Host.screen(settlement).contains("共4件") && Host.screen(settlement).contains("¥196.0"));
        assertTrue(Host.screen(settlement).contains("规格：规格:5kg"));
        PublicPayActivity pay = commit(settlement);
        assertTrue(Host.screen(pay).contains("￥196.0"));
        Host.tap(pay.findViewById(R.id.img_fenHongPay));
        Host.tap(pay.findViewById(R.id.tv_pay));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.passwordInput)).setText("123456");
        Host.settle();
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", Host.toast());
        OrderActivity orders = Host.open(OrderActivity.class);
        // The paid line becomes a 待发货 order for x4, and the unselected pan line stays in the cart.
        assertTrue(Host.screen(orders).contains("东北有机大米") && Host.screen(orders).contains("x4") && Host.screen(orders).contains("待发货"));
        reload(cart);
        assertEquals(1, lines(cart).getChildCount());
        assertTrue(Host.text(line(cart, 0)).contains("不粘炒锅"));
    }

    @Test
    public void theCouponBalanceIsSpentLineByLineAsTheServerCharges() {
        ShopCarFragment cart = cart(CART_USER);
        // 5 x 东北有机大米 need exactly the 50 coupons held; 不粘炒锅 then pays its full 129
        tap(cart, 0, R.id.tv_right);
        // The plus makes rice 5. Select all gives 6 items, and the 70.0 coupons needed exceed the
        // 50.0 held, so a shortfall dialog appears first.
        Host.click(cart.getView(), "全选");
        Host.click(cart.getView(), "去结算(6)");
        Dialog shortfall = ShadowDialog.getLatestDialog();
        assertEquals("70.0", ((TextView) shortfall.findViewById(R.id.tv_needTickets)).getText().toString());
        assertEquals("50.0", ((TextView) shortfall.findViewById(R.id.tv_haveTickets)).getText().toString());
        Host.click(shortfall.getWindow().getDecorView(), "继续结算");
        SettlementActivityForShopCar settlement = Host.open(SettlementActivityForShopCar.class);
        // The 50.0 coupons all go to rice, and the total is 5 x 49 + 129 = ¥374.0.
        assertEquals("¥374.0", ((TextView) settlement.findViewById(R.id.tv_orderPrice)).getText().toString());
        assertEquals("50.0", ((TextView) settlement.findViewById(R.id.tv_settlement_goodsCounpon)).getText().toString());
        assertTrue(Host.screen(commit(settlement)).contains("￥374.0"));
    }

    @Test
    public void aLineWhoseGoodsAreGoneIsLeftOutOfTheFavouritesAndTheOrder() {
        // 东北有机大米 5kg x1 and a line whose goods are no longer on sale
        ShopCarFragment cart = cart("13800000016");
        // Select all covers the line whose goods are gone, yet the count reads 1 and the order
        // costs ¥49.0, one rice. That line is also not collected.
        Host.click(cart.getView(), "全选");
        Host.click(cart.getView(), "编辑");
        Host.click(cart.getView(), "移入收藏");
        assertEquals("收藏成功", Host.toast());
        Host.click(cart.getView(), "完成");
        Host.click(cart.getView(), "去结算(1)");
        PublicPayActivity pay = commit(Host.open(SettlementActivityForShopCar.class));
        assertTrue(Host.screen(pay), Host.screen(pay).contains("￥49.0"));
        assertTrue(favourites().contains("东北有机大米"));
    }

    @Test
    public void aFailedPullStillEndsTheSpinnerOfTheCartAndTheCategoryTab() {
        ShopCarFragment cart = cart(Host.PHONE);
        // The failed request must still return the pull layout to RefreshState.None, which means
        // the spinner stops.
        Host.fail("/template/recommendGoodsPage");
        SmartRefreshLayout cartPull = cart.getView().findViewById(R.id.refreshLayout);
        Host.pull(cartPull);
        assertEquals(RefreshState.None, cartPull.getState());

        // The category tab checked below is reached by its 分类 label after switching to ZCMJ.
        Host.brand(AppType.ZCMJ);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Host.click(main.getWindow().getDecorView(), "分类");
        Host.fail("/goodsClassification/list");
        SmartRefreshLayout tabPull = main.findViewById(R.id.classFy_SmartRefreshLayout);
        Host.pull(tabPull);
        assertEquals(RefreshState.None, tabPull.getState());
    }

    @Test
    public void theServerRefusesMoreThanTheStockAndKeepsTheCart() {
        ShopCarFragment cart = cart(CART_USER);
        GoodsDetailActivity detail = detail(cart, "东北有机大米");
        Host.tap(detail.findViewById(R.id.txt_add_car));
        click(sheet(), "5kg");
        // 4 in the cart and 497 more pass the stock of 500
        for (int i = 1; i < 497; i++) sheet().findViewById(R.id.tv_add).performClick();
        click(sheet(), "加入购物车");
        assertEquals("库存不足", Host.toast());
        reload(cart);
        // The refused add left the server's amount at 4.
        assertEquals("4", amount(cart, 0));
    }

    @Test
    public void theZcmjCategoryTabShowsThePickedCategorysAppletGoodsAndOpensThem() {
        Host.brand(AppType.ZCMJ);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Host.click(main.getWindow().getDecorView(), "分类");
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodsClassFragment).findFirst().get().getView();
        // The first category's goods show on opening. Picking 日用百货 replaces them instead of adding
        // to them.
        assertTrue(Host.text(tab).contains("五常大米"));
        Host.click(tab, "日用百货");
        assertTrue(Host.text(tab).contains("收纳箱") && !Host.text(tab).contains("五常大米"));
        Host.click(tab, "收纳箱");
        // Tapping a goods opens an applet. WXMiniProgramUtil.getLastOriginalId shows which one was
        // requested.
        assertEquals("gh_applet_home", WXMiniProgramUtil.getLastOriginalId());
        Host.click(tab, "商品");
        GoodsSelectActivity goods = Host.open(GoodsSelectActivity.class);
        assertTrue(Host.screen(goods).contains("东北有机大米") && Host.screen(goods).contains("¥49.00"));
    }

    @Test
    public void theAppletsScreenListsTheAppletsAndOpensThePickedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // This test sets no brand, so it runs in the one left by tearDown.
        Host.click(main.getWindow().getDecorView(), "源头厂家");
        AppletsSuppleActivity applets = Host.open(AppletsSuppleActivity.class);
        assertTrue(Host.screen(applets).contains("粮油源头工厂") && Host.screen(applets).contains("数码源头工厂"));
        Host.click(applets.getWindow().getDecorView(), "美妆源头工厂");
        assertEquals("gh_applet_beauty", WXMiniProgramUtil.getLastOriginalId());
    }

    /** Logs in (the home page feeds ShopCarFragment.goodsId), opens a goods and taps the cart icon of its title bar. */
    private static ShopCarFragment cart(String phone) {
        MainActivity main = Host.startLoggedIn(phone);
        // The path is 精选好物, then the goods list, then 东北有机大米's detail, then the cart icon in its
        // title bar. ShopCarActivity hosts the fragment in fl_shopcar.
        Host.click(main.getWindow().getDecorView(), "精选好物");
        Host.click(Host.open(GoodsSelectActivity.class).getWindow().getDecorView(), "东北有机大米");
        Host.tap(Host.open(GoodsDetailActivity.class).findViewById(R.id.function_right_icon));
        return (ShopCarFragment) Host.open(ShopCarActivity.class).getSupportFragmentManager().findFragmentById(R.id.fl_shopcar);
    }

    /** Opens a recommended goods below the cart. */
    private static GoodsDetailActivity detail(ShopCarFragment cart, String name) {
        // Searches for the name only inside the grid's second child.
        RecyclerView grid = cart.getView().findViewById(R.id.recyclerView_nearby);
        Host.click(grid.getChildAt(1), name);
        return Host.open(GoodsDetailActivity.class);
    }

    private static PublicPayActivity commit(SettlementActivityForShopCar settlement) {
        // Submitting the settlement opens the payment page, where the tests check the total to be
        // paid.
        Host.tap(settlement.findViewById(R.id.tv_commit));
        return Host.open(PublicPayActivity.class);
    }

    /** Pulls the cart down to refresh it from the server. */
    private static void reload(ShopCarFragment cart) {
        // Calls the refresh handler directly with no layout, then settles so the server's answer
        // is shown before the next read.
        cart.onRefresh(null);
        Host.settle();
    }

    private static String favourites() {
        // A new activity on each call, so the screen reflects the server's favourites at that
        // moment.
        MineCollectsActivity collects = Robolectric.buildActivity(MineCollectsActivity.class).setup().get();
        Host.settle();
        return Host.screen(collects);
    }

    private static Dialog sheet() {
        // The newest dialog, so this must come after the tap that opened the sheet. Each call
        // looks it up again.
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView lines(ShopCarFragment cart) {
        return cart.getView().findViewById(R.id.recycle_shopcar_head);
    }

    private static View line(ShopCarFragment cart, int i) {
        // i is a position among the RecyclerView's laid-out children.
        return lines(cart).getChildAt(i);
    }

    private static void tap(ShopCarFragment cart, int i, int id) {
        Host.tap(line(cart, i).findViewById(id));
    }

    private static String amount(ShopCarFragment cart, int i) {
        // Reads the count shown on the line's tv_number.
        return ((TextView) line(cart, i).findViewById(R.id.tv_number)).getText().toString();
    }

    private static View bottom(ShopCarFragment cart) {
        // The bottom bar whose texts list select all, the total, coupons and the settle count.
        return cart.getView().findViewById(R.id.ll_shopCarPottomPrice);
    }

    private static void click(Dialog dialog, String text) {
        // Clicks by label anywhere in the dialog's window.
        Host.click(dialog.getWindow().getDecorView(), text);
    }
}
