/*
 * Robolectric tests for the product detail screen, each run between TestDevice.setUp and
 * TestDevice.tearDown. Most tests open the detail through openDetail, which builds the product
 * intent and waits until the reviews and the share text have loaded. From there the tests check
 * the shown item, collect it for the Favourites tab, share it to two sign-in platforms, or buy it
 * through ProductTbActivity. Results are read from views, toasts, the next started intent,
 * UserCollectDao, and SQL queries through TestDevice.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.ProductDetailActivity;
import com.norbebex.aigou.activitys.ProductTbActivity;
import com.norbebex.aigou.activitys.SignInOAuthActivity;
import com.norbebex.aigou.fragment.RadioCollectProducts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginHelper;
import unnamed.ProductItem;
import unnamed.QqSignIn;
import unnamed.SinaSignIn;
import unnamed.StringTriple;
import unnamed.UserAccount;
import unnamed.UserCollectDao;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    /**
     * Builds the product that ProductDetailActivity receives as its "product" extra. The price is
     * fixed at 99.00 and the title, picture and click URLs are built from the id. For id "5000001"
     * the title is "宝贝5000001" and the click URL ends in "id=5000001", which is the share text
     * checked later. couponPrice varies so tests can see which price the detail chooses.
     */
    private static Intent productIntent(String id, String couponPrice) {
        ProductItem p = new ProductItem();
        p.id = id;
        p.title = "宝贝" + id;
        p.price = "99.00";
        p.coupon_price = couponPrice;
        p.pic_url = "http://img.shop.example/bao/" + id + ".jpg";
        p.click_url = "http://item.taobao.com/item.htm?id=" + id;
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", p);
    }

    private static ActivityController<ProductDetailActivity> openDetail(String id, String couponPrice) {
        // setup() takes the activity through create, start and resume, so its loads have begun
        // before the wait.
        final ActivityController<ProductDetailActivity> c = Robolectric
                .buildActivity(ProductDetailActivity.class, productIntent(id, couponPrice)).setup();
        // Waits, with a 10000 limit, until the review list has at least one child (a review row or
        // the placeholder) and a share text exists, so callers can assert right away.
        TestDevice.waitFor(() -> ((ViewGroup) c.get().findViewById(R.id.tb_detail_remark_list)).getChildCount() > 0
                && ProductDetailActivity.getShareText(c.get()) != null, 10000);
        return c;
    }

    private static String text(View root, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window from the decor view, so ids anywhere on the screen are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** J5: the Taobao item's picture, price, title, reviews (seller id from the page) and description. */
    @Test
    public void detailShowsItemReviewsAndDescription() {
        final ProductDetailActivity detail = openDetail("5000001", "39.90").get();
        assertEquals("39.90", text(detail, R.id.tb_detail_price));
        assertEquals("宝贝5000001", text(detail, R.id.tb_detail_title));
        ViewGroup rates = (ViewGroup) detail.findViewById(R.id.tb_detail_remark_list);
        assertEquals(3, rates.getChildCount()); // two reviews and the dashed line between them
        assertEquals("a***1", text(rates.getChildAt(0), R.id.tb_rate_user));
        assertEquals("物流很快，好评", text(rates.getChildAt(2), R.id.tb_rate_content));
        // the dashed line between them draws one segment however often it is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 20, Bitmap.Config.ARGB_8888));
        // Drawn twice on purpose: the assertion below reads the second drawn path, which would
        // hold extra points if the divider added a segment on each draw.
        rates.getChildAt(1).draw(canvas);
        rates.getChildAt(1).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Drawn path 1 is the one from the second draw; 2 points means a single segment.
        assertEquals(2, ((ShadowPath) Shadow.extract(drawn.getDrawnPath(1))).getPoints().size());
        // The description is rendered into a WebView that is the first child of the description
        // container.
        WebView desc = (WebView) ((ViewGroup) detail.findViewById(R.id.tb_detail_bb_list)).getChildAt(0);
        assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("纯棉短袖T恤"));
        assertEquals("http://item.taobao.com/item.htm?id=5000001", ProductDetailActivity.getShareText(detail));
        // The wait view goes away only after the picture arrives, so this wait covers the image
        // load.
        TestDevice.waitFor(() -> detail.loadWaitView.getVisibility() == View.GONE, 5000); // the picture came

        ScrollView scroll = ProductDetailActivity.getScrollView(detail);
        // The scroll is moved away from the top so the back button's reset to 0 can be seen.
        scroll.scrollTo(0, 200);
        detail.findViewById(R.id.product_detail_back).performClick();
        assertEquals(0, scroll.getScrollY());
    }

    /** J5 rules: an item missing on Taobao is read from Tmall, whose review body is a bare member; a 0 coupon price shows the price. */
    @Test
    public void missingTaobaoItemFallsBackToTmall() {
        // With a coupon price of "0", the price view must show the product's 99.00 instead.
        ProductDetailActivity detail = openDetail("5000002", "0").get();
        assertTrue(ProductDetailActivity.getDetailData(detail).isTmall);
        assertEquals("99.00", text(detail, R.id.tb_detail_price));
        ViewGroup rates = (ViewGroup) detail.findViewById(R.id.tb_detail_remark_list);
        assertEquals(1, rates.getChildCount());
        assertEquals("t***3", text(rates.getChildAt(0), R.id.tb_rate_user));
        assertEquals("皮质不错，和图片一样", text(rates.getChildAt(0), R.id.tb_rate_content));
    }

    /** J5 rule: an item on neither site, or whose page names no seller, shows no review rows but the placeholder. */
    @Test
    public void unknownItemShowsNoReviews() {
        // Both ids must end with the same single placeholder row. Each loop pass opens a fresh
        // detail activity.
        for (String id : new String[] { "5999999", "3000101" }) {
            ProductDetailActivity detail = openDetail(id, "1.00").get();
            ViewGroup rates = (ViewGroup) detail.findViewById(R.id.tb_detail_remark_list);
            assertEquals(1, rates.getChildCount());
            assertEquals("暂无评价", ((TextView) rates.getChildAt(0)).getText().toString());
        }
    }

    private static Bitmap picture(View cell) {
        // Assumes the cell's picture is a BitmapDrawable; bitmaps are compared by identity in the
        // test below.
        return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.collect_item_pic)).getDrawable()).getBitmap();
    }

    /** J6: two products collected on the detail show on the Favourites tab with their pictures; one removed there after the confirmation is gone. */
    @Test
    public void collectThenRemoveOnFavouritesTab() {
        // Collected in this order, and the list shows 5000001 first, so the most recent collection
        // leads the list.
        for (String id : new String[] {"5000002", "5000001"}) {
            ActivityController<ProductDetailActivity> c = openDetail(id, "39.90");
            c.get().findViewById(R.id.product_detail_collect).performClick();
            assertEquals("已经收藏^_^", ShadowToast.getTextOfLatestToast());
            // Each detail is destroyed before the next one opens, so only one is alive at a time.
            c.pause().stop().destroy();
        }
        final UserCollectDao store = new UserCollectDao(RuntimeEnvironment.getApplication());
        // Both products were collected with 39.90, so whichever is first must carry that coupon
        // price.
        assertEquals("39.90", store.getProducts("alluser").get(0).coupon_price);

        MainSlidingActivity home = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        // Kept to compare by identity: a cell still showing this exact bitmap has not received its
        // picture yet.
        final Bitmap placeholder = ((BitmapDrawable) home.getDrawable(R.drawable.commend_itemdefpic)).getBitmap();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.main_tabbar);
        tabs.getChildAt(2).performClick();
        // The condition is already true, so this returns without waiting for anything after the
        // tab click.
        TestDevice.waitFor(() -> true, 0);
        final ListView list = (ListView) home.findViewById(R.id.collect_list);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 5000);
        // Each list row holds two cells, read at child indexes 0 and 1.
        final ViewGroup row = (ViewGroup) list.getChildAt(0);
        View cell = row.getChildAt(0);
        assertEquals("宝贝5000001", text(cell, R.id.product_title));
        TestDevice.waitFor(() -> picture(row.getChildAt(0)) != placeholder && picture(row.getChildAt(1)) != placeholder, 5000);
        assertFalse(placeholder.isRecycled()); // every new cell shows it
        // Drawing the whole list must work after the pictures have replaced the placeholder.
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

        cell.performClick(); // a tap opens the detail
        assertEquals(ProductDetailActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Removing takes two steps: the cancel button opens a confirmation, and only its positive
        // button removes the item.
        cell.findViewById(R.id.collect_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true, 0);
        // After removal, the other product moves up to the first cell of the first row.
        assertEquals("宝贝5000002", text(list.getChildAt(0), R.id.product_title));
        // the removal is written when the page goes, here for the shops page
        ((ViewGroup) home.findViewById(R.id.collect_tab)).getChildAt(1).performClick();
        // The store drops to one product only after the page is left, not when the confirmation is
        // accepted.
        TestDevice.waitFor(() -> store.getProducts("alluser").size() == 1, 5000);
        // The DAO opened in this test is closed by the test.
        store.close();
    }

    /** J6 rules: a picture for a product no longer listed is dropped; leaving the list with nothing removed releases it. */
    @Test
    public void favouritesListDropsALatePictureAndReleasesWhenLeft() {
        MainSlidingActivity home = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.main_tabbar)).getChildAt(2).performClick();
        TestDevice.waitFor(() -> home.findViewById(R.id.collect_content) != null, 5000);
        RadioCollectProducts products = (RadioCollectProducts) ((ViewGroup) home.findViewById(R.id.collect_content)).getChildAt(0);
        TestDevice.settle();
        // This product is not in the empty list, so the late picture below must be ignored rather
        // than shown.
        ProductItem gone = new ProductItem();
        gone.id = "5000001";
        products.onImageLoaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), gone);
        ((ViewGroup) home.findViewById(R.id.collect_tab)).getChildAt(1).performClick();
        TestDevice.settle();
        assertNull(products.imageLoader);
    }

    /** J7: not signed in, sharing to Sina opens its sign-in; signed in, the short link is posted and the share reported. */
    @Test
    public void shareToWeiboSignsInOrPosts() {
        ProductDetailActivity detail = openDetail("5000001", "39.90").get();
        detail.findViewById(R.id.product_detail_share).performClick();
        // Dialog item 0 is the first platform; with no token saved, it must start the sign-in
        // activity instead of posting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent signIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignInOAuthActivity.class.getName(), signIn.getComponent().getClassName());

        StringTriple token = new StringTriple();
        token.name = "xltoken1001";
        token.address = "1001";
        // Saving a token and a user makes the second attempt post directly. The same StringTriple
        // is reused for the second platform below.
        LoginHelper.saveToken(SinaSignIn.getInstance(), token);
        UserAccount user = new UserAccount();
        user.username = "tester";
        user.mykey = "testkey";
        LoginHelper.saveUser(user);
        detail.findViewById(R.id.product_detail_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestDevice.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, detail.loadWaitView.getVisibility());
        // The latest post for this platform must begin with the share phrase and a shortened link,
        // not the item URL.
        String post = TestDevice.sql("SELECT text FROM platform_posts WHERE platform = 'xl' AND kind = 'post'"
                + " ORDER BY id DESC LIMIT 1").optJSONObject(0).optString("text");
        assertTrue(post, post.startsWith("这款产品太给力了，http://t.cn/"));
        // Exactly one share row for this user and platform shows that the share was reported once.
        assertEquals(1, TestDevice.sql("SELECT 1 FROM shares WHERE username = 'tester' AND type = 'xl'").length());

        token.name = "qqtoken2001";
        token.address = "2001";
        LoginHelper.saveToken(QqSignIn.getInstance(), token);
        detail.findViewById(R.id.product_detail_share).performClick();
        // Dialog item 1 is the second platform. Its post, matched below, carries the full click
        // URL rather than a short link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestDevice.waitFor(() -> TestDevice.sql("SELECT 1 FROM platform_posts WHERE platform = 'qq' AND kind = 'post'"
                + " AND text LIKE '这款产品太给力了，http://item.taobao.com/item.htm?id=5000001%'").length() == 1, 10000);
    }

    /** J8: buy opens the item's click URL with ttid and sid after the local page; other pages get them too. */
    @Test
    public void buyOpensClickUrlWithTrackingParams() {
        ProductDetailActivity detail = openDetail("5000001", "39.90").get();
        detail.findViewById(R.id.tb_detail_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        ProductTbActivity tb = Robolectric.buildActivity(ProductTbActivity.class, buy).setup().get();
        WebView web = (WebView) tb.findViewById(R.id.product_tb_webview);
        // The local asset page loads first; the item URL follows only after that page finishes.
        assertEquals("file:///android_asset/taodian.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/taodian.html");
        // The click URL already has a query, so ttid and sid are joined with "&", and sid is
        // URL-encoded.
        String url = "http://item.taobao.com/item.htm?id=5000001&ttid=YOUR_APP_KEY&sid=http%3A%2F%2Fm.mallsite.example";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Progress 100 hides the wait view.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, tb.loadWaitView.getVisibility());

        shadowOf(web).getWebViewClient().onPageStarted(web, "http://h5.taobao.example/cart", null);
        // Any other page starting is loaded again with the tracking parameters; this URL has no
        // query, so they begin with "?".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://h5.taobao.example/cart?ttid=YOUR_APP_KEY&sid="));
        // The bottom buy button also starts ProductTbActivity.
        detail.findViewById(R.id.product_detail_botbuy).performClick();
        assertEquals(ProductTbActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
