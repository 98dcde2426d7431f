package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norbebex.aigou.activitys.MainSlidingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CollectFragment;
import unnamed.CommendFragment;
import unnamed.MineInfoFragment;
import unnamed.TypeFragment;

/** J1: the splash opens the home; the tab bar switches the four tabs; Back asks, then exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_body);
    }

    @Test
    public void tabsSwitchTheirFragments() {
        assertTrue(body() instanceof CommendFragment);
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.main_tabbar);
        Class<?>[] expected = { TypeFragment.class, CollectFragment.class, MineInfoFragment.class, CommendFragment.class };
        int[] order = { 1, 2, 3, 0 };
        for (int i = 0; i < order.length; i++) {
            tabs.getChildAt(order[i]).performClick();
            TestDevice.waitFor(() -> true, 0);
            assertEquals(expected[i], body().getClass());
        }
    }

    @Test
    public void backAsksAndExitsOnOk() {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true, 0);
        assertTrue(home.isFinishing());
    }
}
