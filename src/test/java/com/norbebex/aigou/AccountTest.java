package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norbebex.aigou.activitys.MineFuncLogin;
import com.norbebex.aigou.activitys.MineFuncSignManager;
import com.norbebex.aigou.activitys.SignInActivity;
import com.norbebex.aigou.activitys.SignInOAuthActivity;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    private static MineFuncLogin loginPage(String user, String password) {
        MineFuncLogin page = Robolectric.buildActivity(MineFuncLogin.class).setup().get();
        MineFuncLogin.getUsernameEdit(page).setText(user);
        MineFuncLogin.getPasswordEdit(page).setText(password);
        return page;
    }

    private static SignInOAuthActivity oauthPage(SnsPlatform platform, boolean login) {
        Intent intent = new Intent().putExtra("singin", platform).putExtra("intentkey_isdenglu", login);
        return Robolectric.buildActivity(SignInOAuthActivity.class, intent).setup().get();
    }

    /** The browser's part: the platform's page is signed in as the given user and its redirect starts. */
    private static void signInOnPage(SignInOAuthActivity page, String platformUser) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.signin_webview);
        String html = EntityUtils.toString(HttpHelper.execute(
                new HttpGet(shadowOf(web).getLastLoadedUrl() + "&user=" + platformUser)).getEntity());
        String redirect = html.replaceAll("(?s).*url=([^\"]*)\".*", "$1").replace("&amp;", "&");
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
    }

    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void registerCreatesTheAccountThenItLogsInAgain() {
        MineFuncLogin page = loginPage("h7reg", "123456");
        page.findViewById(R.id.mine_login_zhuche).performClick();
        TestDevice.waitFor(page::isFinishing, 10000);
        assertEquals("h7reg", LoginHelper.loadUser().nick);
        assertEquals("h7reg", TestDevice.sql("SELECT nick FROM users WHERE username = 'h7reg'")
                .optJSONObject(0).optString("nick"));

        LoginHelper.saveUser(new UserAccount());
        page = loginPage("h7reg", "123456");
        page.findViewById(R.id.mine_login_denglu).performClick();
        TestDevice.waitFor(page::isFinishing, 10000);
        UserAccount user = LoginHelper.loadUser();
        assertEquals("h7reg", user.username);
        assertTrue(user.mykey.length() > 0);
    }

    @Test
    public void wrongPasswordByEnterIsRefusedOnce() {
        MineFuncLogin page = loginPage("tester", "wrong-pass");
        TextView password = MineFuncLogin.getPasswordEdit(page);
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestDevice.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000);
        TestDevice.waitFor(() -> true, 500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("用户名或密码错误!", ShadowToast.getTextOfLatestToast());
        assertNull(LoginHelper.loadUser().userid);
    }

    @Test
    public void emptyNameOrShortPasswordIsRefusedBeforeAnyRequest() {
        MineFuncLogin page = loginPage("", "123456");
        page.findViewById(R.id.mine_login_denglu).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        MineFuncLogin.getUsernameEdit(page).setText("tester");
        MineFuncLogin.getPasswordEdit(page).setText("12345");
        page.findViewById(R.id.mine_login_zhuche).performClick();
        assertEquals(page.getString(R.string.mine_loginerror1), ShadowToast.getTextOfLatestToast());
        assertEquals(8, MineFuncLogin.getProgressView(page).getVisibility());
    }

    @Test
    public void unknownPlatformUserRegistersAndBindsThenSignsStraightIn() throws Exception {
        SignInOAuthActivity oauth = oauthPage(SinaSignIn.getInstance(), true);
        signInOnPage(oauth, "h7weibo");
        TestDevice.waitFor(oauth::isFinishing, 10000);
        Intent next = shadowOf(oauth).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        SignInActivity.getUsernameField(signIn).setText("h7fan");
        SignInActivity.getPasswordField(signIn).setText("123456");
        signIn.findViewById(R.id.mine_login_zhuche).performClick();
        TestDevice.waitFor(signIn::isFinishing, 10000);
        String uid = LoginHelper.loadUser().xlid;
        assertEquals(uid, TestDevice.sql("SELECT xlid FROM users WHERE username = 'h7fan' AND nick = 'h7weibo'")
                .optJSONObject(0).optString("xlid"));

        LoginHelper.saveUser(new UserAccount());
        oauth = oauthPage(SinaSignIn.getInstance(), true);
        signInOnPage(oauth, "h7weibo");
        TestDevice.waitFor(oauth::isFinishing, 10000);
        assertEquals("h7fan", LoginHelper.loadUser().username);
        assertNull(shadowOf(oauth).getNextStartedActivity());
    }

    @Test
    public void bindManagerBindsAndUnbindsAPlatform() throws Exception {
        MineFuncLogin login = loginPage("h7bind", "123456");
        login.findViewById(R.id.mine_login_zhuche).performClick();
        TestDevice.waitFor(login::isFinishing, 10000);
        MineFuncSignManager manager = Robolectric.buildActivity(MineFuncSignManager.class).setup().get();
        TextView qqLabel = (TextView) ((android.view.ViewGroup) manager.findViewById(R.id.signmanager_qq)).getChildAt(1);
        assertEquals("绑定", qqLabel.getText().toString());
        manager.findViewById(R.id.signmanager_qq).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        SignInOAuthActivity oauth = Robolectric.buildActivity(SignInOAuthActivity.class, next).setup().get();
        signInOnPage(oauth, "h7qq");
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        confirmDialog();
        TestDevice.waitFor(oauth::isFinishing, 10000);
        String qqid = LoginHelper.loadUser().qqid;
        assertEquals(qqid, TestDevice.sql("SELECT qqid FROM users WHERE username = 'h7bind'")
                .optJSONObject(0).optString("qqid"));

        manager = Robolectric.buildActivity(MineFuncSignManager.class).setup().get();
        qqLabel = (TextView) ((android.view.ViewGroup) manager.findViewById(R.id.signmanager_qq)).getChildAt(1);
        assertEquals("解除绑定", qqLabel.getText().toString());
        manager.findViewById(R.id.signmanager_qq).performClick();
        confirmDialog();
        final TextView label = qqLabel;
        TestDevice.waitFor(() -> "绑定".equals(label.getText().toString()), 10000);
        assertEquals("", TestDevice.sql("SELECT qqid FROM users WHERE username = 'h7bind'")
                .optJSONObject(0).optString("qqid"));
        assertEquals("", LoginHelper.loadUser().qqid);
    }

    @Test
    public void invalidPlatformTokenShowsTheFailureAndForgetsTheToken() {
        SignInOAuthActivity oauth = oauthPage(QqSignIn.getInstance(), true);
        WebView web = (WebView) oauth.findViewById(R.id.signin_webview);
        shadowOf(web).getWebViewClient().onPageStarted(web,
                QqSignIn.getInstance().getRedirectUri() + "?access_token=expired&expires_in=1&uid=9", null);
        TestDevice.waitFor(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(LoginHelper.loadToken(QqSignIn.getInstance()));
    }
}
