/*
 * Robolectric tests for the category goods waterfall and the search result grid, checked against
 * goods rows that TestDevice.sql reads and writes on the server. open builds an activity with one
 * extra and returns its decor view. cells counts goods across all waterfall columns.
 * scrollToBottom triggers the next page, and pullToRefresh drives the refresh view through a drag
 * until it has finished. Rows a test inserts are deleted in a finally block so later tests see the
 * original goods.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbebex.aigou.activitys.ProductSlidingActivity;
import com.norbebex.aigou.activitys.SearchFragmentActivity;
import com.norbebex.aigou.view.LoadWaitView;
import com.norbebex.aigou.view.waterfall.TryRefreshableView;

import java.io.Serializable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.DoubleTypeListFragment;
import unnamed.FirstTypeCategory;
import unnamed.SingleTypeCategory;

/** J3's goods waterfall (ProductSlidingActivity) and J4's result grid (SearchFragmentActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTypeTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    /**
     * Builds and sets up the activity with a single Serializable extra and returns its decor view,
     * from which tests find views by id.
     */
    private static View open(Class<? extends Activity> activity, String extra, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra(extra, value);
        return Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * Each cell is a child of one column group, so the total is the sum over columns; for example,
     * columns holding 10 and 10 give 20.
     */
    private static int cells(View screen) {
        ViewGroup columns = (ViewGroup) screen.findViewById(R.id.waterfall_columns);
        int n = 0;
        for (int i = 0; i < columns.getChildCount(); i++) {
            n += ((ViewGroup) columns.getChildAt(i)).getChildCount();
        }
        return n;
    }

    private static void scrollToBottom(View screen) {
        ScrollView scroll = (ScrollView) screen.findViewById(R.id.waterfall_scroll);
        // The first idle runs pending layout so the child has a measured height to scroll to. The
        // second runs whatever the scroll set off.
        shadowOf(Looper.getMainLooper()).idle();
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J3: a refresh shows a new good once and keeps paging; the last-page toast comes at the real end. */
    @Test
    public void waterfallRefreshesPagesAtTheBottomAndEndsWithAToast() {
        // Sub-category "1" opens with a first page of 20 goods.
        View screen = open(ProductSlidingActivity.class, "product_type", SingleTypeCategory.getInstance(0, "1", "连衣裙"));
        TestDevice.waitFor(() -> cells(screen) == 20, 10000);
        assertEquals("连衣裙", ((TextView) screen.findViewById(R.id.main_title_text)).getText().toString());
        assertEquals("￥21.80", ((TextView) screen.findViewById(R.id.product_price)).getText().toString());
        // A new good on the server gives the refresh something to add. The finally block removes
        // it even if an assertion fails.
        TestDevice.sql("INSERT INTO goods (id, title, price, coupon_price, pic_url, click_url, category, type)"
                + " VALUES ('4014100', '连衣裙 新到', '90.00', '30.80', 'http://img.shop.example/bao/n.jpg', 'http://item.taobao.com/item.htm?id=4014100', 14, '1')");
        try {
            // Refreshing twice shows the new good only once: 20 becomes 21, not 22.
            pullToRefresh(screen);
            pullToRefresh(screen);
            assertEquals(21, cells(screen));
            scrollToBottom(screen);
            TestDevice.waitFor(() -> cells(screen) == 27, 10000); // the second page, its first good shown again
            // No last-page toast yet.
            assertEquals(0, ShadowToast.shownToastCount());
            scrollToBottom(screen);
            // The next bottom scroll finds no further page and shows the toast.
            assertEquals("亲，已经是最后一页了", ShadowToast.getTextOfLatestToast());
        } finally {
            TestDevice.sql("DELETE FROM goods WHERE id = '4014100'");
        }
    }

    /** Drags the list down past the header and lets go; waits until the refresh has ended. */
    private static void pullToRefresh(View screen) {
        TryRefreshableView pull = (TryRefreshableView) screen.findViewById(R.id.waterfall_refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y=100, then a move and release at y=500: a 400-pixel pull, all with the same
        // timestamp.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 500, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 500, 0));
        // State 4 must hold straight after release; reaching state 1 is how the helper knows the
        // refresh has ended.
        assertEquals(4, pull.state);
        TestDevice.waitFor(() -> pull.state == 1, 10000);
    }

    @Test
    public void refreshingAnEmptySubCategoryEnds() {
        View screen = open(ProductSlidingActivity.class, "product_type", SingleTypeCategory.getInstance(0, "3", "衬衫"));
        // The first-load view going away marks the end of the empty first load.
        TestDevice.waitFor(() -> screen.findViewById(R.id.waterfall_firstload).getVisibility() == View.GONE, 10000);
        pullToRefresh(screen);
        // The refresh still ends, because pullToRefresh waits for state 1, and it adds no cells.
        assertEquals(0, cells(screen));
    }

    @Test
    public void firstPageFailingShowsTheNetworkError() {
        // Changed before the activity opens, so the first page request fails.
        TestDevice.activeNetwork(-1);
        View screen = open(ProductSlidingActivity.class, "product_type", SingleTypeCategory.getInstance(0, "1", "连衣裙"));
        LoadWaitView wait = (LoadWaitView) screen.findViewById(R.id.waterfall_firstload);
        // The wait view's third child shows the error, its background made from network_err.
        TestDevice.waitFor(() -> wait.getChildAt(2).getVisibility() == View.VISIBLE, 10000);
        assertEquals(R.drawable.network_err, shadowOf(wait.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(0, cells(screen));
    }

    @Test
    public void searchListsMatchingGoodsPageByPageAndSaysWhenNoneMatch() {
        View screen = open(SearchFragmentActivity.class, "search_content", "连衣裙");
        TestDevice.waitFor(() -> cells(screen) == 20, 10000);
        scrollToBottom(screen);
        // 连衣裙 matches 25 goods here: 20 on the first page and 5 on the second. After that the
        // last-page toast shows and load-more is hidden.
        TestDevice.waitFor(() -> cells(screen) == 25, 10000);
        assertEquals("亲，已经是最后一页了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.waterfall_loadmore).getVisibility());

        View none = open(SearchFragmentActivity.class, "search_content", "没有这种宝贝");
        LoadWaitView wait = (LoadWaitView) none.findViewById(R.id.waterfall_firstload);
        // A query with no matches leaves the not-found text in the wait view's second child.
        TestDevice.waitFor(() -> "亲，搜索的物品不存在".equals(((TextView) wait.getChildAt(1)).getText().toString()), 10000);
    }

    private static ActivityController<ProductSlidingActivity> openTwoLevelMenu() {
        // Opens the goods screen with top-level category 0 and DoubleTypeListFragment as the menu
        // fragment. It returns the controller so a test can recreate the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSlidingActivity.class)
                .putExtra("product_type", FirstTypeCategory.getInstance(0, RuntimeEnvironment.getApplication().getResources()))
                .putExtra("producttypefragment", DoubleTypeListFragment.class);
        ActivityController<ProductSlidingActivity> controller = Robolectric.buildActivity(ProductSlidingActivity.class, intent).setup();
        View screen = controller.get().getWindow().getDecorView();
        TestDevice.waitFor(() -> cells(screen) > 0, 10000);
        return controller;
    }

    /** J3: a sub-category row scrolled onto another sub-category is that one: a tap picks it. */
    @Test
    public void subCategoryRowReusedByScrollingIsPickedByATap() {
        ProductSlidingActivity activity = openTwoLevelMenu().get();
        ListView second = (ListView) activity.findViewById(R.id.typelist_second);
        int selected = activity.getResources().getColor(R.color.typelist_textselcolor);
        View first = second.getChildAt(0); // 连衣裙, selected at the start
        // Scrolling 3000 pixels makes the list reuse the first row view for a later position.
        second.scrollListBy(3000);
        // A child's adapter position is the first visible position plus its index among the
        // visible children.
        int position = second.getFirstVisiblePosition() + second.indexOfChild(first);
        assertEquals(14, position); // the same row view now shows 半身裙
        // Once reused, the row no longer shows the selected colour.
        assertNotEquals(selected, ((TextView) first.findViewById(R.id.typelist_typename)).getCurrentTextColor());
        activity.getSlidingMenu().showMenu();
        // Clicking the reused view at its new position must pick that sub-category: the menu
        // closes and the row takes the selected colour.
        second.performItemClick(first, position, position);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertEquals(selected, ((TextView) first.findViewById(R.id.typelist_typename)).getCurrentTextColor());
    }

    /** J3: the goods list with its two-level menu survives the activity being recreated (rotation). */
    @Test
    public void twoLevelMenuSurvivesRecreation() {
        ActivityController<ProductSlidingActivity> controller = openTwoLevelMenu();
        // Destroys and rebuilds the activity; the new instance must load goods again and show the
        // 女装 title.
        controller.recreate();
        View screen = controller.get().getWindow().getDecorView();
        TestDevice.waitFor(() -> cells(screen) > 0, 10000);
        assertEquals("女装", ((TextView) screen.findViewById(R.id.main_title_text)).getText().toString());
    }
}
