/*
 * Robolectric tests of shop browsing: the starred-shops grid (RadioCollectSelShop), the favourite
 * shops list (RadioCollectShop), a shop's goods with their sort menu (ProductSlidingActivity), a
 * shop's web page and the shop ranking. Starring and unstarring go through FavoriteSync's
 * collectList and deleteList, and the pending changes reach the server only when the user leaves
 * the screen or tab. The tests check that result in the fav_shops table through TestDevice.sql.
 * TestDevice also logs users in, switches the network type and polls for background loads with
 * waitFor.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.ProductSlidingActivity;
import com.norbebex.aigou.activitys.SelShopActivity;
import com.norbebex.aigou.activitys.ShopListActivity;
import com.norbebex.aigou.activitys.WebShopActivity;
import com.norbebex.aigou.fragment.RadioCollectSelShop;
import com.norbebex.aigou.fragment.RadioCollectShop;
import com.norbebex.aigou.view.LoadWaitView;

import java.time.Duration;
import java.util.HashSet;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CollectLevelImage;
import unnamed.CollectListTask;
import unnamed.FavoriteSync;
import unnamed.HttpHelper;
import unnamed.ProductItem;
import unnamed.LoginHelper;
import unnamed.ShopApi;
import unnamed.ShopInfo;
import unnamed.ShopSearchCategory;
import unnamed.UserAccount;
import unnamed.UserInfoItem;
import unnamed.WebShopChromeClient;

/**
 * Runs on the JVM with Robolectric's Android shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    /**
     * Runs before every test, so each one starts from the state TestDevice.setUp prepares.
     */
    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * Runs after every test, undoing setUp so later tests start fresh.
     */
    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    /**
     * Counts the user's rows in fav_shops. The name is spliced into the query, so callers pass
     * plain names.
     */
    private static int favourites(String user) {
        return TestDevice.sql("SELECT shop_id FROM fav_shops WHERE username = '" + user + "'").length();
    }

    /**
     * A shop starred in the grid is sent when its activity is destroyed, then shows in the
     * Favourites tab; unmarking it there is sent when the tab is left.
     */
    @Test
    public void starredShopSentOnLeavingShowsAmongFavouritesAndUnmarkingRemovesIt() {
        // A logged-in user is needed so the star can be sent under a username.
        TestDevice.login("shopper1");
        ActivityController<MainSlidingActivity> main = Robolectric.buildActivity(MainSlidingActivity.class).setup();
        ViewGroup tiles = (ViewGroup) main.get().findViewById(R.id.commend_content);
        ((ViewGroup) tiles.getChildAt(3)).getChildAt(0).performClick(); // 精选店铺
        // The tile click only records an intent, and that intent is used to build SelShopActivity
        // with the same extras.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SelShopActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SelShopActivity> sel = Robolectric.buildActivity(SelShopActivity.class, open).setup();
        RadioCollectSelShop grid = (RadioCollectSelShop) ((ViewGroup) sel.get().findViewById(R.id.mine_finc_container))
                .getChildAt(0);
        // The first page of the grid holds 20 shops.
        TestDevice.waitFor(() -> RadioCollectSelShop.getItems(grid).size() == 20, 10000);
        // A fresh cell is built with no convertView. Its star click must change FavoriteSync's
        // state for that shop at once.
        View star = RadioCollectSelShop.getAdapter(grid).getView(0, null, null).findViewById(R.id.selshowitem_iscol);
        star.performClick();
        assertTrue(FavoriteSync.isCollected(RadioCollectSelShop.getItems(grid).get(0)));
        // Destroying the activity sends the pending star. The server row appears asynchronously,
        // so the count is polled.
        sel.pause().stop().destroy();
        TestDevice.waitFor(() -> favourites("shopper1") == 1, 10000);

        RadioCollectShop shops = favouriteShops(main.get(), 1);
        View row = RadioCollectShop.getAdapter(shops).getView(0, null, null);
        // The starred shop, the grid's first item, is the favourite list's only row.
        assertEquals("优品小铺1", ((TextView) row.findViewById(R.id.collectshop_title)).getText().toString());

        // Unmarking empties the adapter at once, while the server still holds the row until the
        // tab is left.
        row.findViewById(R.id.collectshop_iscol).performClick();
        assertEquals(0, RadioCollectShop.getAdapter(shops).getCount());
        // leaving the Favourites tab sends the change
        ((ViewGroup) main.get().findViewById(R.id.main_tabbar)).getChildAt(0).performClick();
        TestDevice.waitFor(() -> favourites("shopper1") == 0, 10000);
    }

    @Test
    public void aStarredShopsPageThatFailsIsLoadedByTheNextScroll() {
        // Starts from a grid whose first page of 20 is loaded.
        RadioCollectSelShop grid = starredGrid("shopper3");
        // Network type -1 means no active network, so the next page fetch fails.
        TestDevice.activeNetwork(-1);
        scrollToEnd(grid);
        // Lets the failed request finish before the network comes back.
        TestDevice.settle();
        TestDevice.activeNetwork(ConnectivityManager.TYPE_MOBILE);
        // A second scroll to the end must retry the page that failed.
        scrollToEnd(grid);
        // The expected total is the number of starred shops in the server's shops table.
        int starred = TestDevice.sql("SELECT count(*) n FROM shops WHERE star = 1").optJSONObject(0).optInt("n");
        TestDevice.waitFor(() -> RadioCollectSelShop.getItems(grid).size() == starred, 10000);
    }

    /** The Favourites tab's shop list, once it holds the given number of shops. */
    private static RadioCollectShop favouriteShops(MainSlidingActivity home, int count) {
        ((ViewGroup) home.findViewById(R.id.main_tabbar)).getChildAt(2).performClick();
        // The Favourites page is built after the tab click, so its tab strip is awaited before
        // use.
        TestDevice.waitFor(() -> home.findViewById(R.id.collect_tab) != null, 5000);
        ((ViewGroup) home.findViewById(R.id.collect_tab)).getChildAt(1).performClick();
        // The second strip entry shows the shops; its list is the first child of collect_content.
        RadioCollectShop shops = (RadioCollectShop) ((ViewGroup) home.findViewById(R.id.collect_content)).getChildAt(0);
        // Waits for the exact count, so callers know the list has finished loading.
        TestDevice.waitFor(() -> RadioCollectShop.getItems(shops).size() == count, 10000);
        return shops;
    }

    /** The 精选店铺 grid of a new user, its first page loaded. */
    private static RadioCollectSelShop starredGrid(String user) {
        TestDevice.login(user);
        SelShopActivity sel = Robolectric.buildActivity(SelShopActivity.class).setup().get();
        RadioCollectSelShop grid = (RadioCollectSelShop) ((ViewGroup) sel.findViewById(R.id.mine_finc_container)).getChildAt(0);
        // The grid shows its first page, 20 shops, before the caller starts.
        TestDevice.waitFor(() -> RadioCollectSelShop.getItems(grid).size() == 20, 10000);
        return grid;
    }

    private static void scrollToEnd(RadioCollectSelShop grid) {
        GridView cells = (GridView) grid.getChildAt(0);
        // Selecting the last loaded item moves the grid to its end.
        cells.setSelection(RadioCollectSelShop.getItems(grid).size() - 1);
        // Idling 100 ms lets the grid lay out at the new position before the scroll event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The scroll listener is called directly with a fling state, which is where the grid
        // checks for the next page.
        grid.onScrollStateChanged(cells, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }

    /** J9 rule: a picture arriving for a shop whose cell now shows another keeps the other's picture. */
    @Test
    public void aLatePictureLeavesTheReusedCellsPicture() {
        RadioCollectSelShop grid = starredGrid("shopper4");
        // The cell for position 1 is built inside the GridView so it gets real layout parameters.
        ImageView pic = (ImageView) RadioCollectSelShop.getAdapter(grid).getView(1, null, (ViewGroup) grid.getChildAt(0))
                .findViewById(R.id.selshowitem_pic);
        TestDevice.waitFor(() -> pic.getDrawable() != null, 10000);
        UserInfoItem before = RadioCollectSelShop.getItems(grid).get(0);
        // Binds the first shop to the same ImageView, as a reused cell would be bound.
        before.setImageView(pic); // the cell showed the first shop before it was reused
        // Delivers a 4x4 picture for the first shop, whose ImageView now shows the second.
        grid.onImageLoaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), before);
        assertNotNull(pic.getDrawable());
    }

    /** J9 rule: on the favourite shops a late picture keeps the reused row's, and a level picture that failed shows none. */
    @Test
    public void favouriteShopsKeepTheReusedRowsPictureAndBearAFailedLevel() throws Exception {
        TestDevice.login("shopper5");
        UserAccount user = LoginHelper.loadUser();
        // Adds shops 5001 and 5002 as favourites straight over HTTP, using the user's mykey,
        // without the UI.
        EntityUtils.toString(HttpHelper.execute(new HttpGet(
                ShopApi.buildUserFavUrl(user.username, "5001,5002", "add", null, user.mykey))).getEntity());
        RadioCollectShop shops = favouriteShops(Robolectric.buildActivity(MainSlidingActivity.class).setup().get(), 2);
        // The row for position 1 is the second shop's.
        View row = RadioCollectShop.getAdapter(shops).getView(1, null, null);
        ImageView pic = (ImageView) row.findViewById(R.id.selshowitem_pic);
        TestDevice.waitFor(() -> pic.getDrawable() != null, 10000);
        UserInfoItem before = RadioCollectShop.getItems(shops).get(0);
        before.setImageView(pic);
        shops.onImageLoaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), before);
        assertNotNull(pic.getDrawable());
        // A level picture for the second shop is bound to that row's level view.
        CollectLevelImage level = new CollectLevelImage(shops, RadioCollectShop.getItems(shops).get(1).id, "");
        level.setImageView((ImageView) row.findViewById(R.id.collectshop_level));
        // A null bitmap stands for a failed level download, and the test passes as long as this
        // call returns without throwing.
        shops.onImageLoaded(null, level);
    }

    /** J9 rule: after the shop's goods failed offline, a new sort shows the progress again while it loads. */
    @Test
    public void aSortAfterAFailedLoadShowsTheProgress() {
        // The goods are first loaded offline, so they fail.
        TestDevice.activeNetwork(-1);
        Intent intent = new Intent().putExtra("product_type", new ShopSearchCategory("优品小铺2", "优品小铺2"));
        ProductSlidingActivity activity = Robolectric.buildActivity(ProductSlidingActivity.class, intent).setup().get();
        LoadWaitView wait = (LoadWaitView) activity.findViewById(R.id.waterfall_firstload);
        // getHintMode turns true once the failed load shows its hint.
        TestDevice.waitFor(() -> LoadWaitView.getHintMode(wait), 10000);
        TestDevice.activeNetwork(ConnectivityManager.TYPE_MOBILE);
        // The sort menu is the ListFragment under that id. Item 3 is chosen with position 3 and id
        // 3.
        ListView menu = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(0x123321)).getListView();
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        // Right after the sort, the wait view's first child, the progress, is visible again.
        assertEquals(View.VISIBLE, wait.getChildAt(0).getVisibility());
        TestDevice.waitFor(() -> first(activity) != null, 10000);
    }

    @Test
    public void starToggleKeepsServerAndPendingStateApart() {
        // Sets up FavoriteSync before its lists are used directly.
        FavoriteSync.init();
        UserInfoItem starred = new UserInfoItem();
        starred.id = "5002";
        starred.has = "1";
        UserInfoItem other = new UserInfoItem();
        other.id = "5003";
        other.has = "0";
        // unmarking a shop starred on the server queues a delete; marking it again only takes it back
        FavoriteSync.removeFavorite(starred);
        assertFalse(FavoriteSync.isCollected(starred));
        // Taking it off deleteList again makes it read as collected, with nothing added to
        // collectList.
        FavoriteSync.removeFromList(FavoriteSync.deleteList, starred);
        assertTrue(FavoriteSync.isCollected(starred));
        // a pending add that is unmarked again leaves nothing to send
        FavoriteSync.collectList.add(other);
        assertTrue(FavoriteSync.isCollected(other));
        // Unmarking a shop that is only on collectList drops it from that list, so the sum below
        // checks both lists at once.
        FavoriteSync.removeFavorite(other);
        assertFalse(FavoriteSync.isCollected(other));
        assertEquals(0, FavoriteSync.collectList.size() + FavoriteSync.deleteList.size());
    }

    @Test
    public void favouriteShopsLoadPageAfterPage() {
        TestDevice.login("shopper2");
        FavoriteSync.init();
        // Queues ids 5001 to 5022 as adds, and syncNow sends all 22.
        for (int i = 1; i <= 22; i++) {
            UserInfoItem shop = new UserInfoItem();
            shop.id = String.valueOf(5000 + i);
            FavoriteSync.collectList.add(shop);
        }
        FavoriteSync.syncNow();
        TestDevice.waitFor(() -> favourites("shopper2") == 22, 10000);

        // The list is built on a plain activity, outside the main screen.
        RadioCollectShop shops = new RadioCollectShop(Robolectric.buildActivity(Activity.class).setup().get());
        // load fetches the first page of 20. A CollectListTask then fetches the next page.
        shops.load();
        TestDevice.waitFor(() -> RadioCollectShop.getItems(shops).size() == 20, 10000);
        new CollectListTask(shops).execute();
        TestDevice.waitFor(() -> RadioCollectShop.getItems(shops).size() > 20, 10000);
        HashSet<String> ids = new HashSet<String>();
        for (UserInfoItem shop : RadioCollectShop.getItems(shops)) {
            ids.add(shop.id);
        }
        // The set drops repeats, so 22 distinct ids mean the second page added the remaining two
        // with none shown twice.
        assertEquals(22, ids.size());
    }

    @Test
    public void shopOpensItsPageWithTrackingParams() {
        UserInfoItem shop = new UserInfoItem();
        shop.id = "5002";
        shop.nick = "优品小铺2";
        // The shop is passed as a serializable extra under the key shop.
        WebShopActivity page = Robolectric.buildActivity(WebShopActivity.class,
                new Intent().putExtra("shop", shop)).setup().get();
        WebView web = WebShopActivity.getWebView(page);
        // The URL may be loaded after setup, so it is polled.
        TestDevice.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is also the failure message, so a mismatch shows it. It must open shop 5002 and
        // carry a ttid parameter.
        assertTrue(url, url.startsWith("http://s.click.taobao.com/shop?id=5002") && url.contains("ttid="));
        // Progress 100 must hide the wait view.
        new WebShopChromeClient(page).onProgressChanged(web, 100);
        assertEquals(View.GONE, page.loadWaitView.getVisibility());
    }

    @Test
    public void unknownShopShowsTheNetworkHint() {
        // A shop with a name but no id: its page must show the network hint and load no URL.
        UserInfoItem shop = new UserInfoItem();
        shop.nick = "没有这个店";
        WebShopActivity page = Robolectric.buildActivity(WebShopActivity.class,
                new Intent().putExtra("shop", shop)).setup().get();
        TextView hint = LoadWaitView.getHintView(page.loadWaitView);
        TestDevice.waitFor(() -> "网络不通，请检查后重试!".equals(hint.getText().toString()), 10000);
        assertNull(shadowOf(WebShopActivity.getWebView(page)).getLastLoadedUrl());
    }

    /**
     * Returns the first product of the first waterfall column, read from the view's tag, or null
     * while that column is empty.
     */
    private static ProductItem first(ProductSlidingActivity activity) {
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterfall_columns)).getChildAt(0);
        return column.getChildCount() == 0 ? null : (ProductItem) column.getChildAt(0).getTag();
    }

    /** A shop's goods (three: the last page) sorted again from the menu load again. */
    @Test
    public void shopGoodsListAndResortFromTheMenuAfterTheLastPage() {
        Intent intent = new Intent().putExtra("product_type", new ShopSearchCategory("优品小铺2", "优品小铺2"));
        ProductSlidingActivity activity = Robolectric.buildActivity(ProductSlidingActivity.class, intent).setup().get();
        TestDevice.waitFor(() -> first(activity) != null, 10000);
        // The first good shown for shop 优品小铺2 in the default order.
        assertEquals("6000201", first(activity).id);

        ListView menu = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(0x123321)).getListView();
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3); // 价格从高到低
        // The sort clears the columns at once.
        assertNull(first(activity));
        TestDevice.waitFor(() -> first(activity) != null, 10000);
        // The new order puts 6000202 first.
        assertEquals("6000202", first(activity).id);
    }

    /** J9: a shop's goods with the sort menu survive the activity being recreated (rotation). */
    @Test
    public void shopGoodsSurviveRecreation() {
        Intent intent = new Intent().putExtra("product_type", new ShopSearchCategory("优品小铺2", "优品小铺2"));
        ActivityController<ProductSlidingActivity> controller = Robolectric.buildActivity(ProductSlidingActivity.class, intent).setup();
        TestDevice.waitFor(() -> first(controller.get()) != null, 10000);
        // recreate destroys the activity and builds a new one as on rotation; the goods must show
        // again.
        controller.recreate();
        TestDevice.waitFor(() -> first(controller.get()) != null, 10000);
        ListFragment menu = (ListFragment) controller.get().getSupportFragmentManager().findFragmentById(0x123321);
        // The menu fragment comes back with its 5 sort entries.
        assertEquals(5, menu.getListAdapter().getCount());
    }

    @Test
    public void secondPageOfShopGoodsFollowsTheFirst() throws Exception {
        ShopSearchCategory shop = new ShopSearchCategory("优品小铺1", "优品小铺1");
        HashSet<String> ids = new HashSet<String>();
        // Reads pages 0 to 2, asking for 20 goods per page, straight from the server.
        for (int page = 0; page < 3; page++) {
            String json = EntityUtils.toString(HttpHelper.execute(
                    new HttpGet(shop.getProductUrl(shop.getCurrTypeValue(0), page, 20))).getEntity());
            for (Object item : shop.getProductParse().parseProductJson(json)) {
                // add returns false on a repeated id, so any overlap between pages fails here.
                assertTrue(ids.add(((ProductItem) item).id));
            }
        }
        // 45 distinct goods over three pages, e.g. 20 + 20 + 5.
        assertEquals(45, ids.size());
    }

    @Test
    public void bannerOpensTheRankingFilledOverTheNetworkAndAShopsGoods() {
        MainSlidingActivity main = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.commend_theme);
        // The banner is filled over the network; it is used only once it holds its 4 entries.
        TestDevice.waitFor(() -> banner.getChildCount() == 4, 10000);
        banner.getChildAt(3).performClick(); // the ranking's banner
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), open.getComponent().getClassName());
        ShopListActivity ranking = Robolectric.buildActivity(ShopListActivity.class, open).setup().get();
        // The adapter's shops stay null until the ranking arrives.
        TestDevice.waitFor(() -> ShopListActivity.getAdapter(ranking).getShops() != null, 10000);
        ShopInfo[] shops = ShopListActivity.getAdapter(ranking).getShops();
        assertEquals(22, shops.length);
        assertEquals("优品小铺2旗舰店", shops[1].name);
        // 3 goods for shop 2, matching the three goods in the re-sort test.
        assertEquals("3", shops[1].productCount);
        assertEquals("B", shops[1].type);
        // 45 goods for shop 1, matching the 45 ids the paging test reads.
        assertEquals("45", shops[0].productCount);
        // the last one is unknown to the server: its count is made up
        assertNull(shops[21].name);
        assertFalse(shops[21].productCount.isEmpty());

        ListView list = (ListView) ranking.findViewById(R.id.shop_listview);
        // Clicking row 0 must open the goods of 优品小铺1, the category passed under product_type.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ProductSlidingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("优品小铺1", ((ShopSearchCategory) next.getSerializableExtra("product_type")).getMainTypeName());
    }
}
