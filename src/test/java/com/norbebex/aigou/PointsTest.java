/*
 * Robolectric tests for earning and spending points: the daily sign-in, sharing on Weibo or
 * WeChat, the points goods list, and the order forms. Each test logs in a named user with
 * TestDevice.login and checks the server's tables through TestDevice.sql. score reads a user's
 * points there. find and collect walk the view tree under mine_finc_container in layout order, so
 * switches and texts can be picked by index. buyIntent builds the same 50-point good for every
 * order page.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.MineFuncChangeBuy;
import com.norbebex.aigou.activitys.MineFuncChangeBuyDone;
import com.norbebex.aigou.activitys.MineFuncShare;
import com.norbebex.aigou.activitys.MineFuncSign;
import com.norbebex.aigou.view.MineFuncChangeBuyView;
import com.norbebex.aigou.view.SlipButtonPicChange;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChangeBuyAdapter;
import unnamed.ChangeBuyLoadTask;
import unnamed.LoginHelper;
import unnamed.PointsProductItem;
import unnamed.SinaSignIn;
import unnamed.StringTriple;

/** J13-J15: the daily sign-in, sharing the app for points, the points exchange. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    @Test
    public void signingInAddsThePointsAndARowOnceADay() {
        TestDevice.login("signer");
        // Counted before the page opens, so the check below sees only this page's requests.
        int asked = signRequests();
        MineFuncSign page = Robolectric.buildActivity(MineFuncSign.class).setup().get();
        // with no records yet the page asks the server for them once, not again and again
        TestDevice.waitFor(() -> LoginHelper.loadUser().signInfos != null, 10000);
        // settle lets any further requests run; the count must still be exactly one higher.
        TestDevice.settle();
        assertEquals(asked + 1, signRequests());
        // The page's first switch is the sign-in slider.
        TestDevice.drag(find(page, SlipButtonPicChange.class).get(0), 1, 1000);
        // A sign-in adds 5 points, and the saved score must reach 105.
        TestDevice.waitFor(() -> "105".equals(LoginHelper.loadUser().score), 10000);
        assertEquals(page.getString(R.string.mine_sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals(105, score("signer"));
        // The record line carries today's date in 年月日 form.
        assertTrue(texts(page).get(0).matches("您于\\d{4}年\\d\\d月\\d\\d日成功签到，领取5购币。"));
        // signed today: the switch is gone
        assertTrue(find(page, SlipButtonPicChange.class).isEmpty());
    }

    private static int signRequests() {
        // Counts rows of the server's requests table whose method is 'sign'.
        return TestDevice.sql("SELECT count(*) AS n FROM requests WHERE method = 'sign'").optJSONObject(0).optInt("n");
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        TestDevice.login("signed");
        MineFuncSign page = Robolectric.buildActivity(MineFuncSign.class).setup().get();
        // Waits until the page lists its records before sliding.
        TestDevice.waitFor(() -> !texts(page).isEmpty(), 10000);
        TestDevice.drag(find(page, SlipButtonPicChange.class).get(0), 1, 1000);
        TestDevice.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // A second sign-in on the same day gets the failure toast; the score stays 100 and only
        // one signs row exists.
        assertEquals("签到失败,检查网络后重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, score("signed"));
        assertEquals(1, TestDevice.sql("SELECT * FROM signs WHERE username = 'signed'").length());
    }

    @Test
    public void theSignPageIsNamedAndItsBackButtonClosesIt() {
        TestDevice.login("titled");
        MineFuncSign page = Robolectric.buildActivity(MineFuncSign.class).setup().get();
        assertEquals("签到", ((TextView) page.findViewById(R.id.main_title_text)).getText().toString());
        // The right title button is hidden, and the left one closes the page.
        assertFalse(page.findViewById(R.id.main_title_rightbut).isShown());
        page.findViewById(R.id.main_title_leftbut).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharingOnWeiboOrWeChatEarnsPointsAndLocksTheRow() {
        TestDevice.login("sharer");
        // name holds the access token, as WeiboClient sends it; having it saved lets the Weibo
        // share go out without a sign-in.
        StringTriple token = new StringTriple();
        token.name = "xltoken1001";
        token.address = "1001";
        LoginHelper.saveToken(SinaSignIn.getInstance(), token);
        MineFuncShare page = Robolectric.buildActivity(MineFuncShare.class).setup().get();
        // The second switch is the Weibo row.
        TestDevice.drag(find(page, SlipButtonPicChange.class).get(1), 1, 1000);
        TestDevice.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // 10 points per share: 110 here, and 120 after the WeChat share below.
        assertEquals(110, score("sharer"));
        // The Weibo post carries the app's share text.
        assertTrue(TestDevice.sql("SELECT text FROM platform_posts WHERE platform = 'xl'").toString()
                .contains(page.getString(R.string.content_share)));
        assertTrue(texts(page).contains("你已分享1次，共获得10购币"));
        // the row is locked for today: sliding it again shares nothing
        TestDevice.drag(find(page, SlipButtonPicChange.class).get(1), 1, 1000);
        TestDevice.settle();
        // Still only the one toast from the first share.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, TestDevice.sql("SELECT * FROM shares WHERE username = 'sharer'").length());
        // no WeChat on the device: the hint
        TestDevice.drag(find(page, SlipButtonPicChange.class).get(0), 1, 1000);
        assertEquals(page.getString(R.string.mine_share_wxhint1), ShadowToast.getTextOfLatestToast());
        // with WeChat's package on the device (on a new page: the slide above left this row locked)
        // the message goes, the wx points arrive and the row locks
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package under WeChat's name so the page finds WeChat present.
        shadowOf(page.getPackageManager()).installPackage(weChat);
        MineFuncShare again = Robolectric.buildActivity(MineFuncShare.class).setup().get();
        TestDevice.drag(find(again, SlipButtonPicChange.class).get(0), 1, 1000);
        // The second text line is the WeChat row's count.
        TestDevice.waitFor(() -> "你已分享1次，共获得10购币".equals(texts(again).get(1)), 10000);
        assertEquals(120, score("sharer"));
        assertEquals(1, TestDevice.sql("SELECT * FROM shares WHERE username = 'sharer' AND type = 'wx'").length());
        // A touch-down on the locked row isn't consumed, so it cannot be slid again.
        long now = SystemClock.uptimeMillis();
        assertFalse(find(again, SlipButtonPicChange.class).get(0)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    @Test
    public void theMineTabOpensThePointsPagesAndItsListOrdersOrShowsTheHint() {
        TestDevice.login("looker");
        MainSlidingActivity home = TestDevice.launch();
        ((ViewGroup) home.findViewById(R.id.main_tabbar)).getChildAt(3).performClick();
        TestDevice.waitFor(() -> home.findViewById(R.id.mine_info_tabcontainer) != null, 10000);
        // Tapping each entry must start the page at the same index in pages.
        int[] entries = { R.id.mine_getfund_sign, R.id.mine_getfund_share, R.id.mine_info_changebuy };
        Class<?>[] pages = { MineFuncSign.class, MineFuncShare.class, MineFuncChangeBuy.class };
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The tab container's third child is the points goods list.
        MineFuncChangeBuyView list = (MineFuncChangeBuyView) ((ViewGroup) home.findViewById(R.id.mine_info_tabcontainer)).getChildAt(2);
        TestDevice.waitFor(() -> MineFuncChangeBuyView.getItems(list).size() == 3, 10000);
        ChangeBuyAdapter adapter = MineFuncChangeBuyView.getAdapter(list);
        // Building row 0 and tapping buy starts the order page with that good, id 8000001.
        adapter.getView(0, null, list).findViewById(R.id.changebuy_buy).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangeBuyInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8000001", ((PointsProductItem) started.getSerializableExtra("product")).id);
        ViewGroup main = MineFuncChangeBuyView.getMainLayout(list);
        // The child count before the hint, so the test can see it added and removed.
        int children = main.getChildCount();
        // back from the order page the tab is stopped and shown again
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(home);
        device.callActivityOnStop(home);
        device.callActivityOnRestart(home);
        device.callActivityOnStart(home);
        device.callActivityOnResume(home);
        // 120 购币 is more than the user's 100: the hint covers the tab, a tap closes it
        adapter.getView(1, null, list).findViewById(R.id.changebuy_buy).performClick();
        // No page starts when points are short.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The hint is the child added at the old count; a tap on its textView1 removes it.
        main.getChildAt(children).findViewById(R.id.textView1).performClick();
        assertEquals(children, main.getChildCount());
    }

    @Test
    public void aPointsGoodsPageThatFailsIsAskedForAgainNotTakenForTheLast() {
        // Built with no activity; it loads its first page of three by itself.
        MineFuncChangeBuyView list = new MineFuncChangeBuyView(RuntimeEnvironment.getApplication());
        TestDevice.waitFor(() -> MineFuncChangeBuyView.getItems(list).size() == 3, 10000);
        // Changed after the first page, so only the next one fails.
        TestDevice.activeNetwork(-1);
        // the next page, as a fling near the end asks for it
        new ChangeBuyLoadTask(list).execute();
        TestDevice.settle();
        assertEquals("加载失败,检查网络后重试!", ShadowToast.getTextOfLatestToast());
        // The counter still reads 2, the page that failed, so the next request asks for it again
        // instead of ending the list.
        assertEquals(2, MineFuncChangeBuyView.getPage(list));
    }

    @Test
    public void aNewReceiverPicksAServerAddressAndTheOrderTakesThePoints() {
        TestDevice.login("buyer");
        int before = score("buyer");
        // Order page for the 50-point good under the "product" key.
        ChangeBuyInfoActivity page = Robolectric.buildActivity(ChangeBuyInfoActivity.class, buyIntent("product")).setup().get();
        View form = ChangeBuyInfoActivity.getPageFlipper(page).getCurrentView();
        View choose = form.findViewById(R.id.changebuy_info_chooseaddr);
        // The chooser shows only after loading; clicking it earlier would find no dialog.
        TestDevice.waitFor(() -> choose.getVisibility() == View.VISIBLE, 10000);
        fill(form, R.id.changebuy_info_writename, "张三");
        fill(form, R.id.changebuy_info_writephone, "13800138000");
        fill(form, R.id.changebuy_info_writemail, "100080");
        choose.performClick();
        // The first server address fills the address field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("北京市海淀区中关村大街1号", ((EditText) form.findViewById(R.id.changebuy_info_writeaddr)).getText().toString());
        form.findViewById(R.id.changebuy_info_pricedone).performClick();
        TestDevice.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("兑换成功^_^", ShadowToast.getTextOfLatestToast());
        // The order takes the good's 50 points.
        assertEquals(before - 50, score("buyer"));
        assertTrue(TestDevice.sql("SELECT * FROM orders WHERE username = 'buyer' AND postcode = '100080'").length() == 1);
    }

    @Test
    public void aFormLeftWithAnEmptyFieldIsStillShownOnReturn() {
        TestDevice.login("halfway");
        ActivityController<ChangeBuyInfoActivity> controller =
                Robolectric.buildActivity(ChangeBuyInfoActivity.class, buyIntent("product")).setup();
        // Child 1 of the flipper is the form. It must still be shown after pause and resume with
        // fields left empty.
        assertEquals(1, ChangeBuyInfoActivity.getPageFlipper(controller.get()).getDisplayedChild());
        fill(ChangeBuyInfoActivity.getPageFlipper(controller.get()).getCurrentView(), R.id.changebuy_info_writename, "王五");
        controller.pause().resume();
        assertEquals(1, ChangeBuyInfoActivity.getPageFlipper(controller.get()).getDisplayedChild());
    }

    @Test
    public void aBadPhoneOrPostcodePlacesNoOrderAndANewAddressIsSaved() {
        TestDevice.login("poor");
        ActivityController<ChangeBuyInfoActivity> controller =
                Robolectric.buildActivity(ChangeBuyInfoActivity.class, buyIntent("product")).setup();
        ChangeBuyInfoActivity page = controller.get();
        View form = ChangeBuyInfoActivity.getPageFlipper(page).getCurrentView();
        fill(form, R.id.changebuy_info_writename, "李四");
        fill(form, R.id.changebuy_info_writeaddr, "上海市 浦东新区");
        // A seven-digit phone number is refused.
        fill(form, R.id.changebuy_info_writephone, "1380013");
        fill(form, R.id.changebuy_info_writemail, "200000");
        form.findViewById(R.id.changebuy_info_pricedone).performClick();
        assertEquals("请填写正确的电话", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.changebuy_info_writephone, "13800138000");
        // A four-digit postcode is refused.
        fill(form, R.id.changebuy_info_writemail, "2000");
        form.findViewById(R.id.changebuy_info_pricedone).performClick();
        assertEquals("请填写正确的邮编", ShadowToast.getTextOfLatestToast());
        // Neither attempt placed an order.
        assertEquals(0, TestDevice.sql("SELECT * FROM orders WHERE username = 'poor'").length());
        // leaving the page saves the typed address on the server
        controller.pause();
        TestDevice.waitFor(() -> TestDevice.sql("SELECT * FROM addresses WHERE username = 'poor' AND address = '上海市 浦东新区'")
                .length() == 1, 10000);
    }

    @Test
    public void theExchangePagesOrderOnceFromTheDoneForm() {
        TestDevice.login("buyer2");
        int before = score("buyer2");
        MineFuncChangeBuy exchange = Robolectric.buildActivity(MineFuncChangeBuy.class).setup().get();
        // Waits until the list reports its last page, with three goods in all.
        TestDevice.waitFor(() -> MineFuncChangeBuy.isLastPage(exchange), 10000);
        assertEquals(3, exchange.productList.size());
        // A bare View tagged with the first good stands in for a row's buy button, since the
        // listener reads the good from the tag.
        View buy = new View(exchange);
        buy.setTag(exchange.productList.get(0));
        MineFuncChangeBuy.getBuyClickListener(exchange).onClick(buy);
        Intent started = shadowOf(exchange).getNextStartedActivity();
        MineFuncChangeBuyDone done = Robolectric.buildActivity(MineFuncChangeBuyDone.class, started).setup().get();
        // The done page shows the good's points with the 积分 suffix.
        assertEquals("50积分", ((TextView) done.findViewById(R.id.changebuydone_score)).getText().toString());
        fill(done.getWindow().getDecorView(), R.id.changebuydone_name, "王五");
        fill(done.getWindow().getDecorView(), R.id.changebuydone_phonenum, "13800138000");
        EditText address = (EditText) done.findViewById(R.id.changebuydone_address);
        address.setText("广州市");
        // Enter comes as a key-down and a key-up: one order
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestDevice.waitFor(() -> "购买成功^_^".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After settle, exactly one order shows that the key pair ordered only once.
        TestDevice.settle();
        assertEquals(1, TestDevice.sql("SELECT * FROM orders WHERE username = 'buyer2'").length());
        assertEquals(before - 50, score("buyer2"));
        // too few points: the hint covers the page and a tap closes it
        TestDevice.login("poor");
        MineFuncChangeBuy poorPage = Robolectric.buildActivity(MineFuncChangeBuy.class).setup().get();
        ViewGroup content = (ViewGroup) poorPage.findViewById(android.R.id.content);
        // The same tagged view again: this user can't afford the good, so a hint is added to the
        // content view.
        MineFuncChangeBuy.getBuyClickListener(poorPage).onClick(buy);
        // Two children while the hint shows, back to one after a tap.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void theFirstUseHintClosesOnATapAfterASecondAndStaysClosed() {
        TestDevice.login("looker");
        View hint = Robolectric.buildActivity(MineFuncChangeBuy.class).setup().get().findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // A tap within the first second leaves the hint shown.
        TestDevice.drag(hint, 1, 1);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Moves the main looper's clock on by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestDevice.drag(hint, 1, 1);
        assertEquals(View.GONE, hint.getVisibility());
        // A new page remembers the closed hint and keeps it gone.
        View again = Robolectric.buildActivity(MineFuncChangeBuy.class).setup().get().findViewById(R.id.hint);
        assertEquals(View.GONE, again.getVisibility());
    }

    @Test
    public void anOrderWithNoAnswerIsNotReportedBought() {
        TestDevice.login("looker");
        MineFuncChangeBuyDone done = Robolectric.buildActivity(MineFuncChangeBuyDone.class, buyIntent("productscore")).setup().get();
        fill(done.getWindow().getDecorView(), R.id.changebuydone_name, "王五");
        fill(done.getWindow().getDecorView(), R.id.changebuydone_phonenum, "13800138000");
        fill(done.getWindow().getDecorView(), R.id.changebuydone_address, "广州市");
        // Points HTTP at proxy port 1, where the order gets no answer in this test. The finally
        // block runs TestDevice.setUp again before the assertion, whether or not the wait timed
        // out.
        System.setProperty("http.proxyPort", "1");
        try {
            done.findViewById(R.id.changebuydone_buy).performClick();
            TestDevice.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        } finally {
            TestDevice.setUp();
        }
        assertEquals("购买失败,检查网络后重试!", ShadowToast.getTextOfLatestToast());
    }

    private static int score(String name) {
        // The name goes straight into the SQL text between quotes; optInt gives 0 when the row has
        // no score.
        return TestDevice.sql("SELECT score FROM users WHERE username = '" + name + "'").optJSONObject(0).optInt("score");
    }

    private static Intent buyIntent(String key) {
        // A 50-point good with id 8000001, put under the given key: "product" for the info page,
        // "productscore" for the done page.
        PointsProductItem item = new PointsProductItem();
        item.id = "8000001";
        item.title = "积分好礼 保温杯";
        item.jifenbao = "50";
        return new Intent().putExtra(key, item);
    }

    private static void fill(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static List<String> texts(Activity page) {
        // Texts of every TextView under the container, subclasses such as EditText included, in
        // layout order.
        List<String> out = new ArrayList<String>();
        for (TextView view : find(page, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    private static <T extends View> List<T> find(Activity page, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // The search starts at mine_finc_container, so views outside it are never found.
        collect(page.findViewById(R.id.mine_finc_container), type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // The view itself is checked before its children, giving pre-order: index 0 is the first
        // match in layout order.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
