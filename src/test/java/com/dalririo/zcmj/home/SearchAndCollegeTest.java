/*
 * Drives the home tab's search screen and business-college list through the UI against a mock
 * server, asserting on the ordered texts each screen shows. The search test walks one screen
 * through several states: a pull before any search, a one-item hit, a blank word refused with a
 * toast, opening the hit, and a word that finds nothing. The college test follows an article into
 * the web page and checks the HTML given to the WebView.
 */
package com.dalririo.zcmj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dalririo.zcmj.Host;
import com.dalririo.zcmj.MainActivity;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.home.activity.BusinessCollegeActivity;
import com.dalririo.zcmj.home.activity.SearchActivity;
import com.dalririo.zcmj.user.WebViewActivity;

import host.AppRunner;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * 首页的搜索框和商学院模块。
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "h2400dp")
public class SearchAndCollegeTest {

    @Before
    public void setUp() {
        // Resetting before each test gives every test the same goods and articles, so the exact
        // text lists below hold whatever order the tests run in.
        Host.server().reset();
    }

    @Test
    public void searchRiceOpensItAndAnEmptyOrUnknownWordFindsNothing() {
        MainActivity main = HomeTabTest.home();
        main.findViewById(R.id.search).performClick();
        SearchActivity search = Host.open(SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        // 搜索之前下拉不请求，刷新结束后列表仍是空的
        search.onRefresh(null);
        Host.settle();
        // The empty-state label and the refresh footer in third and fourth place show that the
        // pull fetched nothing before a word was entered.
        assertEquals(Arrays.asList("搜索", "搜索", "暂无数据", "Pull Down To Refresh"), Host.texts(screen).subList(0, 4));
        Host.type(search, R.id.et_search, "大米");
        Host.tap(search.findViewById(R.id.tv_search));
        List<String> found = Host.texts(screen);
        // 只有大米一件，后面是刷新控件的文字
        assertEquals(Arrays.asList("东北有机大米", "¥49.00", "原价¥59.00", "购物券抵扣10.00", "Pull Down To Refresh"), found.subList(3, 8));

        // 空词不请求，列表不变
        Host.type(search, R.id.et_search, " ");
        Host.tap(search.findViewById(R.id.tv_search));
        assertEquals("请输入商品名称", Host.toast());
        // Compares against the window saved from the hit, so the blank word must leave every row
        // as it was.
        assertEquals(found.subList(3, 8), Host.texts(screen).subList(3, 8));

        Host.click(screen, "东北有机大米");
        assertTrue(Host.texts(Host.open(GoodsDetailActivity.class).getWindow().getDecorView()).contains("东北有机大米"));

        Host.type(search, R.id.et_search, "手机");
        Host.tap(search.findViewById(R.id.tv_search));
        // The typed word now shows second, and the empty-state label shows that the earlier hit
        // was cleared.
        assertEquals(Arrays.asList("搜索", "手机", "搜索", "暂无数据"), Host.texts(screen).subList(0, 4));
    }

    @Test
    public void aCollegeArticleOpensItsContent() {
        MainActivity main = HomeTabTest.home();
        Host.click(main.getWindow().getDecorView(), "商学院");
        View screen = Host.open(BusinessCollegeActivity.class).getWindow().getDecorView();
        List<String> articles = Host.texts(screen);
        assertEquals(Arrays.asList("商学院", "新手开店：选品的三个原则"), articles.subList(0, 2));
        // Index 2 is not checked; the second title must sit at index 3.
        assertEquals("社群运营：如何让老客户带新客户", articles.get(3));

        Host.click(screen, "新手开店：选品的三个原则");
        WebViewActivity page = Host.open(WebViewActivity.class);
        assertEquals("新手开店：选品的三个原则", Host.screen(page));
        // Reads the data of the last loadDataWithBaseURL call from the Robolectric shadow, so the
        // article body must be loaded as inline HTML.
        String shown = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertEquals("选品先看复购率，再看毛利，最后看物流成本。", shown);
    }
}
