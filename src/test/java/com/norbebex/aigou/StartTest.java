/*
 * Drives the app's home screen under Robolectric with a fresh TestDevice per test, which launches
 * through the splash and stops running activities afterwards. The tests click the tab bar's
 * children and read the fragment in the main body after pending transactions run. They also read
 * the bar's private highlight rect by reflection, recreate the activity, switch the active network
 * between Wi-Fi and mobile, and press Back to answer the exit dialog.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.view.BottomMoveTab;

import java.lang.reflect.Field;
import java.time.Duration;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CollectFragment;
import unnamed.CommendFragment;
import unnamed.HttpHelper;
import unnamed.LovegouApi;
import unnamed.MineInfoFragment;
import unnamed.TypeFragment;

/** J1: the splash opens the home; the tab bar switches the four tabs; Back asks, then exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The home activity that setUp launches through the splash; the recreation test replaces it
     * with one it builds itself.
     */
    private MainSlidingActivity home;

    @Before
    public void setUp() {
        TestDevice.setUp();
        home = TestDevice.launch();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    private Fragment body() {
        // Runs any fragment transaction a click has committed, so the lookup sees the new fragment
        // and not the one it replaces.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_body);
    }

    @Test
    public void tabsSwitchTheirFragments() {
        // The home starts on the first tab's fragment before any click.
        assertTrue(body() instanceof CommendFragment);
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.main_tabbar);
        Class<?>[] expected = { TypeFragment.class, CollectFragment.class, MineInfoFragment.class, CommendFragment.class };
        // Tab indexes clicked in turn, matched by position to expected: 1, 2 and 3 move right,
        // then 0 returns to the first tab.
        int[] order = { 1, 2, 3, 0 };
        for (int i = 0; i < order.length; i++) {
            tabs.getChildAt(order[i]).performClick();
            // A condition already true with a zero timeout idles the main looper once and returns,
            // so the click's posted work runs before the check.
            TestDevice.waitFor(() -> true, 0);
            assertEquals(expected[i], body().getClass());
        }
    }

    /** The rect the tab bar draws its highlight in, read as the test device draws bitmaps at 0,0. */
    private static Rect highlight(View tabs) throws Exception {
        // Fails with NoSuchFieldException if BottomMoveTab's field is renamed.
        Field current = BottomMoveTab.class.getDeclaredField("currentRect");
        current.setAccessible(true);
        return (Rect) current.get(tabs);
    }

    @Test
    public void highlightSitsUnderTheSelectedTab() throws Exception {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.main_tabbar);
        Rect tab = new Rect();
        // getHitRect gives the tab's bounds in the bar's coordinates, the same frame as the
        // highlight rect.
        tabs.getChildAt(0).getHitRect(tab);
        assertEquals(tab, highlight(tabs));
        tabs.getChildAt(2).performClick();
        // Advances the paused main looper one second, so delayed work the click posted has run
        // before the rect is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tabs.getChildAt(2).getHitRect(tab);
        assertEquals(tab, highlight(tabs));
    }

    @Test
    public void homeComesBackWhenRecreatedOnTheMineTab() {
        // Builds a second home directly, without the splash, so it can be recreated through its
        // controller.
        ActivityController<MainSlidingActivity> controller = Robolectric.buildActivity(MainSlidingActivity.class).setup();
        home = controller.get();
        ((ViewGroup) home.findViewById(R.id.main_tabbar)).getChildAt(3).performClick();
        assertTrue(body() instanceof MineInfoFragment);
        // recreate destroys the activity and builds a new one; the test expects the home tab, not
        // the Mine tab selected before.
        home = controller.recreate().get();
        assertTrue(body() instanceof CommendFragment);
    }

    @Test
    public void onWifiRequestsDoNotGoThroughTheCarrierProxy() {
        // Only the active network changes; setUp also registered mobile network info, which stays.
        TestDevice.activeNetwork(ConnectivityManager.TYPE_WIFI);
        // the mobile radio is still available, but only the carrier proxy (the stand-in) knows the app's hosts
        assertNull(HttpHelper.execute(new HttpGet(LovegouApi.buildProductListUrl("1", "20"))));
        TestDevice.activeNetwork(ConnectivityManager.TYPE_MOBILE);
        // With mobile active, the request is expected to go through the proxy that setUp put in
        // http.proxyHost and http.proxyPort.
        assertNotNull(HttpHelper.execute(new HttpGet(LovegouApi.buildProductListUrl("1", "20"))));
    }

    @Test
    public void backAsksAndExitsOnOk() {
        // Calls onKeyDown directly rather than dispatching the event through the window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // getLatestDialog returns the most recently created dialog, here the one the Back press
        // showed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the OK button runs before finishing is checked.
        TestDevice.waitFor(() -> true, 0);
        assertTrue(home.isFinishing());
    }
}
