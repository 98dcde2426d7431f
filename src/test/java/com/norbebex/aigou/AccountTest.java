/*
 * Robolectric tests that drive account flows end to end: registering and logging in, input checks,
 * signing in through a platform's OAuth page, binding and unbinding in the bind manager, and the
 * mine header. Each test checks what the app shows and also what reached the server, through
 * TestDevice.sql queries. TestDevice.waitFor polls for asynchronous results with a timeout. The
 * OAuth helpers must run in order: oauthPage builds the page, then signInOnPage plays the
 * browser's part on it.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.MineFuncLogin;
import com.norbebex.aigou.activitys.MineFuncSignManager;
import com.norbebex.aigou.activitys.SignInActivity;
import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HttpHelper;
import unnamed.LoginHelper;
import unnamed.QqSignIn;
import unnamed.SinaSignIn;
import unnamed.SnsPlatform;
import unnamed.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Every test runs between TestDevice.setUp and TestDevice.tearDown.
     */
    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        TestDevice.tearDown();
    }

    /**
     * Runs a login page through its full lifecycle and types both fields, without pressing a
     * button, so each caller picks login or register.
     */
    private static MineFuncLogin loginPage(String user, String password) {
        MineFuncLogin page = Robolectric.buildActivity(MineFuncLogin.class).setup().get();
        MineFuncLogin.getUsernameEdit(page).setText(user);
        MineFuncLogin.getPasswordEdit(page).setText(password);
        return page;
    }

    /**
     * Taps the fourth tab bar child (index 3). The mine views only exist once that tab has loaded,
     * hence the wait of up to 10 seconds for the username view.
     */
    private static ActivityController<MainSlidingActivity> mineTab() {
        ActivityController<MainSlidingActivity> home = Robolectric.buildActivity(MainSlidingActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.main_tabbar)).getChildAt(3).performClick();
        TestDevice.waitFor(() -> home.get().findViewById(R.id.mine_info_username) != null, 10000);
        return home;
    }

    private static SignInOAuthActivity oauthPage(SnsPlatform platform, boolean login) {
        // Builds the same intent as WeiboClient.startSignIn, but the login flag lets a test choose
        // sign-in (true) as well as binding (false).
        Intent intent = new Intent().putExtra("singin", platform).putExtra("intentkey_isdenglu", login);
        return Robolectric.buildActivity(SignInOAuthActivity.class, intent).setup().get();
    }

    /** The browser's part: the platform's page is signed in as the given user and its redirect starts. */
    private static void signInOnPage(SignInOAuthActivity page, String platformUser) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.signin_webview);
        // Fetches the URL the WebView last loaded again with a user parameter added, so the server
        // signs that platform user in and answers with the redirect page.
        String html = EntityUtils.toString(HttpHelper.execute(
                new HttpGet(shadowOf(web).getLastLoadedUrl() + "&user=" + platformUser)).getEntity());
        // (?s) lets . span newlines, so the whole document is replaced by the url= value up to the
        // next quote. For example, url=cb?a=1&amp;b=2" gives cb?a=1&b=2 after &amp; is unescaped.
        // If there is no match, the HTML comes back unchanged.
        String redirect = html.replaceAll("(?s).*url=([^\"]*)\".*", "$1").replace("&amp;", "&");
        // Hands the redirect to the page's WebViewClient as if the WebView had begun loading it;
        // the page takes the sign-in result from that URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
    }

    private static void confirmDialog() {
        // The latest dialog must already be showing; otherwise the cast value is null and the
        // click throws.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void registerFromTheMineHeaderCreatesTheAccountThenItLogsInAgain() {
        ActivityController<MainSlidingActivity> home = mineTab();
        MainSlidingActivity main = home.get();
        // The not-logged-in header starts the login activity, and the test builds that page from
        // the started Intent.
        main.findViewById(R.id.mine_info_userinfo_false).performClick();
        MineFuncLogin page = Robolectric.buildActivity(MineFuncLogin.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MineFuncLogin.getUsernameEdit(page).setText("h7reg");
        MineFuncLogin.getPasswordEdit(page).setText("123456");
        // Register; a successful registration finishes the page.
        page.findViewById(R.id.mine_login_zhuche).performClick();
        TestDevice.waitFor(page::isFinishing, 10000);
        // The header shows the new user only after this pause and resume.
        home.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_info_userinfo_true).getVisibility());
        assertEquals("h7reg", ((TextView) main.findViewById(R.id.mine_info_username)).getText().toString());
        // On the server, the new row's nick is the username itself.
        assertEquals("h7reg", TestDevice.sql("SELECT nick FROM users WHERE username = 'h7reg'")
                .optJSONObject(0).optString("nick"));

        // Overwrites the saved user with an empty one, so the login below has to fetch the account
        // again.
        LoginHelper.saveUser(new UserAccount());
        page = loginPage("h7reg", "123456");
        page.findViewById(R.id.mine_login_denglu).performClick();
        TestDevice.waitFor(page::isFinishing, 10000);
        UserAccount user = LoginHelper.loadUser();
        assertEquals("h7reg", user.username);
        // A non-empty mykey shows that the login stored a key from the server.
        assertTrue(user.mykey.length() > 0);
    }

    @Test
    public void wrongPasswordByEnterIsRefusedOnce() {
        MineFuncLogin page = loginPage("tester", "wrong-pass");
        TextView password = MineFuncLogin.getPasswordEdit(page);
        // Enter arrives as a key-down and a key-up; exactly one toast shows the pair makes one
        // login attempt, not two.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestDevice.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("用户名或密码错误!", ShadowToast.getTextOfLatestToast());
        // A refused login saves no user id.
        assertNull(LoginHelper.loadUser().userid);
    }

    @Test
    public void emptyNameOrShortPasswordIsRefusedBeforeAnyRequest() {
        MineFuncLogin page = loginPage("", "123456");
        page.findViewById(R.id.mine_login_denglu).performClick();
        // An empty name is refused with a toast.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        MineFuncLogin.getUsernameEdit(page).setText("tester");
        MineFuncLogin.getPasswordEdit(page).setText("12345");
        // A five-character password is refused on the register button too. Visibility 8 is
        // View.GONE: the progress view never showed, so no request began.
        page.findViewById(R.id.mine_login_zhuche).performClick();
        assertEquals(page.getString(R.string.mine_loginerror1), ShadowToast.getTextOfLatestToast());
        assertEquals(8, MineFuncLogin.getProgressView(page).getVisibility());
    }

    @Test
    public void unknownPlatformUserRegistersAndBindsThenSignsStraightIn() throws Exception {
        SignInOAuthActivity oauth = oauthPage(SinaSignIn.getInstance(), true);
        // A Weibo user with no linked account: sign-in finishes the OAuth page and starts
        // SignInActivity so an account can be made.
        signInOnPage(oauth, "h7weibo");
        TestDevice.waitFor(oauth::isFinishing, 10000);
        Intent next = shadowOf(oauth).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        SignInActivity.getUsernameField(signIn).setText("h7fan");
        SignInActivity.getPasswordField(signIn).setText("123456");
        // Registering here creates h7fan bound to the Weibo id, and the server row keeps the
        // platform nick h7weibo.
        signIn.findViewById(R.id.mine_login_zhuche).performClick();
        TestDevice.waitFor(signIn::isFinishing, 10000);
        String uid = LoginHelper.loadUser().xlid;
        assertEquals(uid, TestDevice.sql("SELECT xlid FROM users WHERE username = 'h7fan' AND nick = 'h7weibo'")
                .optJSONObject(0).optString("xlid"));

        // Logged out again, the same platform user signs straight in as h7fan, and no further
        // activity is started.
        LoginHelper.saveUser(new UserAccount());
        oauth = oauthPage(SinaSignIn.getInstance(), true);
        signInOnPage(oauth, "h7weibo");
        TestDevice.waitFor(oauth::isFinishing, 10000);
        assertEquals("h7fan", LoginHelper.loadUser().username);
        assertNull(shadowOf(oauth).getNextStartedActivity());
    }

    @Test
    public void platformUserLookupFailingIsShownNotTakenForANewUser() {
        SignInOAuthActivity oauth = oauthPage(SinaSignIn.getInstance(), true);
        // Changed after the page is set up, so the user lookup below is what fails.
        TestDevice.activeNetwork(-1);
        UserAccount platformUser = new UserAccount();
        platformUser.nick = "h7weibo";
        platformUser.xlid = "1";
        // the platform's user, as the sign-in page hands it on
        SignInOAuthActivity.getHandler(oauth).obtainMessage(5, platformUser).sendToTarget();
        // A failed lookup must show its toast and start no registration page, unlike the
        // unknown-user path above.
        TestDevice.waitFor(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(oauth).getNextStartedActivity());
    }

    @Test
    public void bindManagerBindsAndUnbindsAPlatform() throws Exception {
        // Puts h7bind on the device as the logged-in user.
        TestDevice.login("h7bind");
        MineFuncSignManager manager = Robolectric.buildActivity(MineFuncSignManager.class).setup().get();
        // The QQ row's second child is its status label.
        TextView qqLabel = (TextView) ((ViewGroup) manager.findViewById(R.id.signmanager_qq)).getChildAt(1);
        assertEquals("绑定", qqLabel.getText().toString());
        // Tapping an unbound row starts the OAuth page, built here from that Intent.
        manager.findViewById(R.id.signmanager_qq).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        SignInOAuthActivity oauth = Robolectric.buildActivity(SignInOAuthActivity.class, next).setup().get();
        signInOnPage(oauth, "h7qq");
        // Binding asks for confirmation in a dialog before it completes.
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        confirmDialog();
        TestDevice.waitFor(oauth::isFinishing, 10000);
        String qqid = LoginHelper.loadUser().qqid;
        // The qqid saved on the device matches the server row.
        assertEquals(qqid, TestDevice.sql("SELECT qqid FROM users WHERE username = 'h7bind'")
                .optJSONObject(0).optString("qqid"));

        // A fresh manager reads the bound state; its label now offers unbinding, and the tap asks
        // for confirmation again.
        manager = Robolectric.buildActivity(MineFuncSignManager.class).setup().get();
        qqLabel = (TextView) ((ViewGroup) manager.findViewById(R.id.signmanager_qq)).getChildAt(1);
        assertEquals("解除绑定", qqLabel.getText().toString());
        manager.findViewById(R.id.signmanager_qq).performClick();
        confirmDialog();
        // A final copy lets the lambda capture the label, since qqLabel was reassigned and is not
        // effectively final.
        final TextView label = qqLabel;
        TestDevice.waitFor(() -> "绑定".equals(label.getText().toString()), 10000);
        // Unbinding empties qqid both on the server and in the saved user.
        assertEquals("", TestDevice.sql("SELECT qqid FROM users WHERE username = 'h7bind'")
                .optJSONObject(0).optString("qqid"));
        assertEquals("", LoginHelper.loadUser().qqid);
    }

    @Test
    public void invalidPlatformTokenShowsTheFailureAndForgetsTheToken() {
        SignInOAuthActivity oauth = oauthPage(QqSignIn.getInstance(), true);
        WebView web = (WebView) oauth.findViewById(R.id.signin_webview);
        // Skips the web page and starts the redirect at once with a token the server rejects.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                QqSignIn.getInstance().getRedirectUri() + "?access_token=expired&expires_in=1&uid=9", null);
        TestDevice.waitFor(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The rejected token is removed, so loadToken gives null.
        assertNull(LoginHelper.loadToken(QqSignIn.getInstance()));
    }

    @Test
    public void mineHeaderShowsTheUserFollowsItsPointsAndUploadsTheAvatar() {
        TestDevice.login("tester");
        MainSlidingActivity main = mineTab().get();
        TextView fund = (TextView) main.findViewById(R.id.mine_info_fund);
        assertEquals("测试用户", ((TextView) main.findViewById(R.id.mine_info_username)).getText().toString());
        // Other tests may have added points to this account on the server.
        int score = TestDevice.sql("SELECT score FROM users WHERE username = 'tester'").optJSONObject(0).optInt("score");
        // The header shows the server's current score.
        assertEquals(String.valueOf(score), fund.getText().toString());
        UserAccount user = LoginHelper.loadUser();
        // Only the saved score changes and no lifecycle call follows, yet the header must show the
        // 20 extra points within 12 seconds.
        user.score = String.valueOf(score + 20);
        LoginHelper.saveUser(user);
        TestDevice.waitFor(() -> user.score.equals(fund.getText().toString()), 12000);

        // The avatar tap opens the camera panel; choosing the gallery hides it and starts a pick
        // for a result.
        main.findViewById(R.id.mine_camerapic).performClick();
        main.findViewById(R.id.sel_gallery).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.camera_panel).getVisibility());
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Returning a content URI from the pick makes the page start the system crop action.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 170x170 bitmap returned as the crop's data extra becomes the avatar, shown with
        // FIT_CENTER.
        Bitmap picture = Bitmap.createBitmap(170, 170, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) main.findViewById(R.id.mine_camerapic)).getScaleType());
        // The upload shows up on the server as one avatars row for the user.
        TestDevice.waitFor(() -> TestDevice.sql("SELECT 1 FROM avatars WHERE username = 'tester'").length() == 1, 10000);
    }
}
