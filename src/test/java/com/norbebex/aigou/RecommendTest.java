/*
 * Robolectric tests for the Recommend tab, with each test run between TestDevice.setUp and
 * TestDevice.tearDown. The tests open MainSlidingActivity or ProductCommendListActivity and
 * compare what is shown with row counts queried through TestDevice.sql. One test follows the theme
 * banner into WebBrowserActivity and pages through a category list. Another drives the banner's
 * scroll handler by hand to check that it advances, wraps around, and stops while paused. The rest
 * check the heart and buy buttons of a list row, and a list opened with no network.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.ProductCommendListActivity;
import com.norbebex.aigou.activitys.ProductTbActivity;
import com.norbebex.aigou.activitys.WebBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import unnamed.CategoryGoods;
import unnamed.ProductItem;
import unnamed.UserCollectDao;

/** J2: the Recommend tab's theme banner and its category lists. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    @Test
    public void bannerShowsThemesAndTilesListTheirCategoryPageByPage() throws Exception {
        MainSlidingActivity home = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        ViewFlow banner = (ViewFlow) home.findViewById(R.id.commend_theme);
        // The expected banner size comes from the themes table, so the test follows the seeded
        // data.
        int themes = TestDevice.sql("SELECT count(*) n FROM themes").getJSONObject(0).getInt("n");
        TestDevice.waitFor(() -> banner.getChildCount() == themes, 10000);

        banner.getChildAt(0).performClick();
        Intent theme = shadowOf(home).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), theme.getComponent().getClassName());
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, theme).setup().get();
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.mine_finc_container)).getChildAt(0);
        // The theme's link must be loaded exactly as it is, in a WebView that is the first child
        // of the browser's container.
        assertEquals("http://s.click.taobao.com/t?e=theme_spring", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, browser.loadWaitView.getVisibility());

        ViewGroup firstRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.commend_content)).getChildAt(0);
        firstRow.getChildAt(0).performClick();
        ProductCommendListActivity list = Robolectric.buildActivity(ProductCommendListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The first page holds 30 products; a later fling adds the rest of category 1.
        TestDevice.waitFor(() -> list.productList.size() == 30, 10000);
        assertEquals("女装精选 1", ((ProductItem) list.productList.get(0)).title);

        fling(list);
        int total = TestDevice.sql("SELECT count(*) n FROM goods WHERE category = 1").getJSONObject(0).getInt("n");
        TestDevice.waitFor(() -> list.productList.size() == total, 10000);
        // Index 30 is the first product of the second page, titled with 31.
        assertEquals("女装精选 31", ((ProductItem) list.productList.get(30)).title);

        fling(list);
        // Past the last page, a fling only shows the last-page toast.
        TestDevice.waitFor(() -> "亲，已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        fling(list);
        // The page index stays at 4 after the extra fling.
        assertEquals(4, ProductCommendListActivity.getPageIndex(list));
    }

    @Test
    public void bannerMovesOnWrapsAndStopsWhilePaused() throws Exception {
        // not resumed yet, so no scroll thread of its own runs besides the messages sent here
        ActivityController<MainSlidingActivity> controller = Robolectric.buildActivity(MainSlidingActivity.class).create().start();
        MainSlidingActivity home = controller.get();
        ViewFlow banner = (ViewFlow) home.findViewById(R.id.commend_theme);
        int themes = TestDevice.sql("SELECT count(*) n FROM themes").getJSONObject(0).getInt("n");
        TestDevice.waitFor(() -> banner.getChildCount() == themes, 10000);
        Object fragment = home.getSupportFragmentManager().findFragmentById(R.id.main_body);
        // scrollHandler is private, so it is read by reflection; renaming the field breaks this
        // test.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("scrollHandler");
        field.setAccessible(true);
        Handler scroll = (Handler) field.get(fragment);

        for (int i = 1; i <= themes; i++) {
            // Each message 0 advances the banner by one. With 3 themes, the positions go 1, 2,
            // then 0 when i equals themes.
            scroll.sendEmptyMessage(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i % themes, banner.getSelectedItemPosition());
        }

        // After resume then pause, the banner must ignore the message, so the position stays at
        // the 0 it reached in the loop.
        controller.resume().pause();
        scroll.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getSelectedItemPosition());
    }

    @Test
    public void heartMarksTheRowsItemAndBuyOpensIt() {
        ProductCommendListActivity list = openList(13, "情趣乐园");
        TestDevice.waitFor(() -> list.productList.size() == 3, 10000);
        ListView rows = (ListView) list.findViewById(R.id.commendlist);
        // Asks the adapter for a fresh row at position 1, so the buttons act on the second
        // product.
        View row = rows.getAdapter().getView(1, null, rows);
        ProductItem item = (ProductItem) list.productList.get(1);
        UserCollectDao store = ProductCommendListActivity.getCollectStore(list);

        // The heart toggles the collected state: the first click collects the item, the second
        // removes it.
        row.findViewById(R.id.commend_item_collect).performClick();
        assertTrue(store.isCollected("alluser", item));
        row.findViewById(R.id.commend_item_collect).performClick();
        assertFalse(store.isCollected("alluser", item));

        row.findViewById(R.id.commend_item_buy).performClick();
        Intent buy = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductTbActivity.class.getName(), buy.getComponent().getClassName());
        // The buy intent carries the row's product, id 3001302, as its "product" extra.
        assertEquals("3001302", ((ProductItem) buy.getSerializableExtra("product")).id);
    }

    @Test
    public void listWithoutNetworkShowsTheErrorAndLoadsNothing() {
        // With no active network, the list must stop at its wait view, load no products and stay
        // on page 1.
        TestDevice.activeNetwork(-1);
        ProductCommendListActivity list = openList(1, "我的衣橱");
        assertEquals(View.VISIBLE, list.loadWaitView.getVisibility());
        assertNull(list.productList);
        assertEquals(1, ProductCommendListActivity.getPageIndex(list));
    }

    private static ProductCommendListActivity openList(int cat, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCommendListActivity.class);
        // The category is passed as the "product_type" extra built from its number and name.
        intent.putExtra("product_type", CategoryGoods.getInstance(cat, name));
        return Robolectric.buildActivity(ProductCommendListActivity.class, intent).setup().get();
    }

    /** A fling whose first visible row is past four fifths of the loaded rows. */
    private static void fling(ProductCommendListActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.commendlist);
        // Selecting the last loaded row and letting the looper run for 100 ms updates the first
        // visible position before the fling is reported.
        rows.setSelection(list.productList.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }
}
