package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.norbebex.aigou.activitys.ProductCommendListActivity;
import com.norbebex.aigou.activitys.ProductTbActivity;
import com.norbebex.aigou.activitys.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void heartMarksTheRowsItemAndBuyOpensIt() {
        ProductCommendListActivity list = openList(13, "情趣乐园");
        TestDevice.waitFor(() -> list.productList.size() == 3, 10000);
        ListView rows = (ListView) list.findViewById(R.id.commendlist);
        View row = rows.getAdapter().getView(1, null, rows);
        ProductItem item = (ProductItem) list.productList.get(1);
        UserCollectDao store = ProductCommendListActivity.getCollectStore(list);

        row.findViewById(R.id.commend_item_collect).performClick();
        assertTrue(store.isCollected("alluser", item));
        row.findViewById(R.id.commend_item_collect).performClick();
        assertFalse(store.isCollected("alluser", item));

        row.findViewById(R.id.commend_item_buy).performClick();
        Intent buy = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductTbActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("3001302", ((ProductItem) buy.getSerializableExtra("product")).id);
    }

    @Test
    public void listWithoutNetworkShowsTheErrorAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ProductCommendListActivity list = openList(1, "我的衣橱");
        assertEquals(View.VISIBLE, list.loadWaitView.getVisibility());
        assertNull(list.productList);
        assertEquals(1, ProductCommendListActivity.getPageIndex(list));
    }

    private static ProductCommendListActivity openList(int cat, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCommendListActivity.class);
        intent.putExtra("product_type", CategoryGoods.getInstance(cat, name));
        return Robolectric.buildActivity(ProductCommendListActivity.class, intent).setup().get();
    }

    /** A fling whose first visible row is past four fifths of the loaded rows. */
    private static void fling(ProductCommendListActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.commendlist);
        rows.setSelection(list.productList.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }
}
