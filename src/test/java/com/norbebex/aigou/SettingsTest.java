/*
 * Robolectric tests of the Mine tab, the settings screen and the about screen. Each test builds a
 * real activity, clicks its views, then checks what the shadows recorded: started intents,
 * dialogs, toasts, alarms and notifications. They also check state the app keeps in static helpers
 * (AppConfig.cacheDir, LoginHelper, PushNotifier) and rows read back through TestDevice.sql. Work
 * that a click posts is flushed by idling the main looper, and background work is awaited with
 * TestDevice.waitFor, before any assertion.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norbebex.aigou.activitys.DiceGameActivity;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.MineFuncAboutAiGou;
import com.norbebex.aigou.activitys.MineFuncSetting;
import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConfig;
import unnamed.LoginHelper;
import unnamed.PushNotifier;
import unnamed.SinaSignIn;
import unnamed.StringTriple;
import unnamed.UserAccount;

/**
 * The Robolectric runner runs the Android framework on the JVM, so shadowOf can read the intents,
 * alarms and dialogs the activities produce.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs before every test, so each test starts from the state TestDevice.setUp prepares.
     */
    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * Runs after every test, pairing with setUp so state kept by TestDevice does not leak into the
     * next test.
     */
    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    /** The Mine tab's entries: mine_info_setting opens the settings, the fourth tab the dice game. */
    @Test
    public void mineTabOpensSettingsAndDiceGame() {
        // setup() drives create, start and resume, so the views exist before findViewById.
        MainSlidingActivity main = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabbar)).getChildAt(3).performClick();
        // The tab click posts work to the main looper; idling runs it so the Mine page's views can
        // be found next.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_info_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started after this one.
        assertEquals(MineFuncSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((RadioButton) main.findViewById(R.id.mine_info_tabbut4)).setChecked(true);
        // Only checking the radio button, without a click, is expected to start the dice game.
        assertEquals(DiceGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J16: the cache size of AppConfig.cacheDir (sub-folders too) drops to zero after the confirmed clean. */
    @Test
    public void cacheSizeDropsToZeroAfterClean() throws Exception {
        // The file sits in a sub-folder, so the shown size must count nested files: 1536 bytes /
        // 1024 = 1.5, shown with two decimals as 1.50KB.
        File sub = new File(AppConfig.cacheDir, "pics");
        sub.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(sub, "a.jpg"));
        out.write(new byte[1536]);
        out.close();
        // The size is read when the screen is set up, so the file has to exist before this line.
        MineFuncSetting setting = Robolectric.buildActivity(MineFuncSetting.class).setup().get();
        TextView size = (TextView) setting.findViewById(R.id.setting_cachesize);
        assertEquals("1.50KB", size.getText().toString());

        // The clean asks for confirmation first, and the size is checked only after the positive
        // button.
        setting.findViewById(R.id.setting_cacheclean).performClick();
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("0.00KB", size.getText().toString());
        // The clean empties the folder but leaves the folder itself in place.
        assertTrue(AppConfig.cacheDir.isDirectory());
    }

    /** J16 rule: a cache folder the system has removed counts as empty. */
    @Test
    public void cacheFolderRemovedBySystemShowsZero() {
        // File.delete removes a directory only when it is empty, so the direct children go first.
        for (File f : AppConfig.cacheDir.listFiles()) {
            f.delete();
        }
        // Leaves no cache folder at all, which the screen must still show as 0.00KB.
        AppConfig.cacheDir.delete();
        MineFuncSetting setting = Robolectric.buildActivity(MineFuncSetting.class).setup().get();
        assertEquals("0.00KB", ((TextView) setting.findViewById(R.id.setting_cachesize)).getText().toString());
    }

    /** Push on schedules the daily alarm, whose broadcast posts the notification; push off cancels it. */
    @Test
    public void pushSwitchSchedulesAndCancelsDailyAlarm() {
        // The alarm and notification shadows taken from the application context record what the
        // app schedules and posts.
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ActivityController<MineFuncSetting> controller = Robolectric.buildActivity(MineFuncSetting.class).setup();
        View toggle = controller.get().findViewById(R.id.setting_pushtoggle);
        // Drags from the middle of the switch to just inside its right edge (width - 1), which
        // turns push on.
        TestDevice.drag(toggle, toggle.getWidth() / 2f, toggle.getWidth() - 1);
        // The flag and the alarm are checked only after pause.
        controller.pause();
        assertTrue(PushNotifier.isPushEnabled());
        // Push on must leave exactly one alarm, repeating every AlarmManager.INTERVAL_DAY.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(0).getIntervalMs());
        // fireAlarm delivers the alarm's pending intent. The notification may be posted later, so
        // waitFor polls for up to 3000 ms.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        TestDevice.waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size() == 1, 3000);

        // The activity was paused above and is resumed before the switch is dragged again.
        controller.resume();
        // Dragging to x = 1, the left edge, turns push off.
        TestDevice.drag(toggle, toggle.getWidth() / 2f, 1);
        controller.pause();
        assertFalse(PushNotifier.isPushEnabled());
        // Turning push off must leave no scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Presses the positive button, then idles the main looper so the callbacks the click posts run
     * before the caller asserts.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follow: not signed in opens the platform's sign-in; signed in, the follow reaches the platform. */
    @Test
    public void followNeedsSignInThenReachesPlatform() {
        MineFuncSetting setting = Robolectric.buildActivity(MineFuncSetting.class).setup().get();
        setting.findViewById(R.id.setting_idol_xl).performClick();
        // Without a stored token the follow click shows the toast asking for authorization again
        // and starts SignInOAuthActivity.
        assertEquals("用户授权失效，请重新授权", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInOAuthActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Only the token's name is set, which is enough for LoginHelper to treat the user as
        // signed in for SinaSignIn.
        StringTriple token = new StringTriple();
        token.name = "xltoken1001";
        LoginHelper.saveToken(SinaSignIn.getInstance(), token);
        setting.findViewById(R.id.setting_idol_xl).performClick();
        // The follow is sent in the background; the test waits up to 5 s for the thank-you toast.
        TestDevice.waitFor(() -> "感谢亲的关注^_^".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Exactly one follow row for platform xl must carry the content_aigouxl text.
        assertEquals(1, TestDevice.sql("SELECT 1 FROM platform_posts WHERE platform = 'xl' AND kind = 'follow'"
                + " AND text = '" + setting.getString(R.string.content_aigouxl) + "'").length());
    }

    /** Logout after the confirmation clears the stored user and the Sina token. */
    @Test
    public void logoutClearsUserAndTokens() {
        // User and token are stored before the activity starts, so the screen sees a signed-in
        // user.
        UserAccount user = new UserAccount();
        user.username = "h9user";
        LoginHelper.saveUser(user);
        StringTriple token = new StringTriple();
        token.name = "t1";
        LoginHelper.saveToken(SinaSignIn.getInstance(), token);
        MineFuncSetting setting = Robolectric.buildActivity(MineFuncSetting.class).setup().get();
        setting.findViewById(R.id.setting_unsignout).performClick();
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // After logout, loadUser still returns an object but with no username, and the token for
        // SinaSignIn is gone.
        assertNull(LoginHelper.loadUser().username);
        assertNull(LoginHelper.loadToken(SinaSignIn.getInstance()));
    }

    /** About: the version, an update offer when the server's is newer, none when the installed one is newer. */
    @Test
    public void aboutOffersUpdateOnlyWhenServerIsNewer() throws Exception {
        // The controller is kept so the activity can be paused and resumed between the two update
        // checks.
        ActivityController<MineFuncAboutAiGou> controller = Robolectric.buildActivity(MineFuncAboutAiGou.class).setup();
        MineFuncAboutAiGou about = controller.get();
        assertEquals("版本：1.5.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_update).performClick();
        // The update check runs with a progress dialog; its field returning to null marks the
        // check as finished.
        TestDevice.waitFor(() -> MineFuncAboutAiGou.getUpdateChecker(about).progressDialog == null, 5000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        confirm(offer);
        // Confirming the offer opens the server's download address, the addr column of the version
        // table, with ACTION_VIEW.
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(TestDevice.sql("SELECT addr FROM version").getJSONObject(0).optString("addr"),
                download.getDataString());

        // A pause and resume cycle separates the two checks.
        controller.pause().resume();
        // The installed version name is set to 2.0.0, above the server's, so the second check must
        // end in the no-new-version toast.
        MineFuncAboutAiGou.getUpdateChecker(about).versionName = "2.0.0";
        about.findViewById(R.id.about_update).performClick();
        TestDevice.waitFor(() -> "亲,没有新的版本哦!".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
