/*
 * Tests the Category tab's tiles, its sub-category panel, and the search entries that start
 * SearchFragmentActivity. Each test builds the home directly, not through the splash, and clicks
 * the bar's second child. It then taps tiles in the list's first row and advances the main looper
 * clock so delayed taps and swaps finish. Results are checked through the intents the home
 * started, which getNextStartedActivity removes as it returns them, through view positions, and
 * through the latest toast.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.ProductSlidingActivity;
import com.norbebex.aigou.activitys.SearchFragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductTypeSource;
import unnamed.SingleTypeCategory;

/** J3's Category tab (tiles, sub-category panel) and J4's search entries (keyword, Enter, voice). */
@RunWith(RobolectricTestRunner.class)
public class TypeTabTest {

    @Before
    public void setUp() {
        // Only prepares the device; unlike StartTest nothing is launched here, so openTypeTab
        // builds the activity.
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    private static MainSlidingActivity openTypeTab() {
        MainSlidingActivity home = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.main_tabbar)).getChildAt(1).performClick();
        // Runs the fragment switch the click posted, so the category list exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps a tile of the first row and lets the tap's delay (and a swap's animation) run. */
    private static void tapTile(MainSlidingActivity home, int column) {
        // getChildAt(0) is the first row on screen; column 0 is its left tile and column 1 its
        // right.
        ListView list = (ListView) home.findViewById(R.id.type_list);
        ((ViewGroup) list.getChildAt(0)).getChildAt(column).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void leftTileOpensSubTypesAndASubTypeItsGoods() {
        MainSlidingActivity home = openTypeTab();
        tapTile(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.small_type_layout).getVisibility());
        GridView grid = (GridView) home.findViewById(R.id.small_type_content);
        // The left tile's category is expected to have 20 sub-types in the server's data.
        assertEquals(20, grid.getAdapter().getCount());
        // Clicks grid position 0 with a null view and id 0, so only the position reaches the
        // listener.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductSlidingActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the chosen type as a Serializable under "product_type".
        ProductTypeSource type = (ProductTypeSource) next.getSerializableExtra("product_type");
        assertEquals("连衣裙", type.getMainTypeName());
        assertEquals(14, ((SingleTypeCategory) type).getCatValue());
        assertEquals("1", type.getCurrTypeValue(0));
        // Closing the panel also needs the one-second idle before it is GONE.
        home.findViewById(R.id.small_type_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, home.findViewById(R.id.small_type_layout).getVisibility());
    }

    @Test
    public void rightTileSwapsSidesThenOpensItsSubTypes() {
        MainSlidingActivity home = openTypeTab();
        // Keeps the row and the right tile's view before the tap, so the check follows the same
        // view object after the swap.
        ViewGroup row = (ViewGroup) ((ListView) home.findViewById(R.id.type_list)).getChildAt(0);
        View right = row.getChildAt(1);
        tapTile(home, 1);
        // After the swap the former right tile sits at the left edge, and the former left tile
        // lies to its right.
        assertEquals(0, right.getLeft());
        assertTrue(row.getChildAt(0).getLeft() > 0);
        // The right tile's category is expected to have 12 sub-types.
        assertEquals(12, ((GridView) home.findViewById(R.id.small_type_content)).getAdapter().getCount());
    }

    /** J3: swapped tiles keep their sides when the window is laid out again (the soft keyboard's resize). */
    @Test
    public void swappedTilesKeepTheirSidesWhenTheListIsLaidOutAgain() {
        MainSlidingActivity home = openTypeTab();
        tapTile(home, 1);
        home.findViewById(R.id.small_type_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View decor = home.getWindow().getDecorView();
        int width = decor.getWidth();
        // 150 pixels less height imitates the window shrinking for the soft keyboard.
        int height = decor.getHeight() - 150;
        // Measures with EXACTLY specs, then lays out, so the list lays its rows out again at the
        // smaller size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        // Reads the row again after the new layout, since the list may have rebuilt or rebound its
        // children.
        ViewGroup row = (ViewGroup) ((ListView) home.findViewById(R.id.type_list)).getChildAt(0);
        assertEquals(0, row.getChildAt(1).getLeft());
        assertTrue(row.getChildAt(0).getLeft() > 0);
    }

    @Test
    public void keywordSearchesByEnterEmptyKeywordToastsAndVoiceSearchesItsFirstMatch() {
        // Registers an activity for the speech-recognition intent, so a package manager query for
        // it finds a match.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.test";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        MainSlidingActivity home = openTypeTab();
        EditText input = (EditText) home.findViewById(R.id.type_search);
        // Enter with an empty field is expected to show only a toast and start nothing.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(home).getNextStartedActivity());

        input.setText("连衣裙");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchFragmentActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra("search_content"));

        // The click is expected to start the recognizer; receiveResult then hands back two matches
        // as an OK result.
        home.findViewById(R.id.show_speaksearch).performClick();
        Intent speech = shadowOf(home).getNextStartedActivity();
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("手机", "首级")));
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK, result);
        // Idles the main looper so the home handles the result before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first of the two matches, "手机", is expected as the search content.
        assertEquals("手机", shadowOf(home).getNextStartedActivity().getStringExtra("search_content"));
    }
}
