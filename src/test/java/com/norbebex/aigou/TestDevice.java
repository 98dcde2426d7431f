package com.norbebex.aigou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.WelcomeActivity;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.HttpHelper;
import unnamed.LoginHelper;
import unnamed.LovegouApi;
import unnamed.UserAccount;

/**
 * The device's part for tests and the start: the stand-in server (stubs/server.py) reached as the
 * carrier proxy, a connected mobile network, and waiting for background work.
 */
public final class TestDevice {

    /**
     * Activities started and not yet stopped, in start order. It is static, so setUp clears it for
     * each test.
     */
    private static final Set<Activity> STARTED = new LinkedHashSet<>();

    private TestDevice() {
    }

    /** Starts the stand-in server once per JVM, points the proxy at it, marks the mobile network connected. */
    public static void setUp() {
        // The stub.port property marks that the server runs. Later setUp calls in the same JVM
        // reuse that port.
        String port = System.getProperty("stub.port");
        if (port == null) {
            port = String.valueOf(startServer());
            System.setProperty("stub.port", port);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        // Keeps the mobile network listed after activeNetwork switches to another type, as the
        // Wi-Fi test needs.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connectivity().getActiveNetworkInfo());
        // The app's CrashHandler ends the process; here a failure is to show in the test instead.
        Thread.setDefaultUncaughtExceptionHandler(null);
        STARTED.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { STARTED.add(a); }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { STARTED.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Makes a connected network of the given type the active one; a negative type leaves the device offline. */
    public static void activeNetwork(int type) {
        // Arguments: detailed state, type, subtype 0, available, state. Only the type varies.
        shadowOf(connectivity()).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Ends the test's AsyncTasks, then stops the activities it left running, and so their threads. */
    public static void tearDown() {
        // AsyncTasks end first, while the activities still run. The copy is needed because
        // onActivityStopped removes entries during the loop, and iterating STARTED itself would
        // throw ConcurrentModificationException. Only resumed activities are paused before the
        // stop.
        settle();
        Instrumentation device = new Instrumentation();
        for (Activity activity : new ArrayList<>(STARTED)) {
            if (activity.isResumed()) {
                device.callActivityOnPause(activity);
            }
            device.callActivityOnStop(activity);
        }
        // Runs the work the stops posted.
        settle();
    }

    private static int startServer() {
        try {
            // Port 0 asks the system for a free port. The probe is closed so the server can bind
            // it.
            ServerSocket probe = new ServerSocket(0);
            int port = probe.getLocalPort();
            probe.close();
            final Process server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port))
                    .redirectErrorStream(true).start();
            // Ends the Python process when the JVM ends.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
            // readLine blocks until the server's first line, so no request goes out before it
            // prints its banner. Null means the process ended first, for instance when python3
            // cannot start.
            String first = out.readLine();
            if (first == null || !first.startsWith("stub server")) {
                throw new IllegalStateException("stand-in server did not start: " + first);
            }
            // Forwards the server's further output to stderr and keeps its pipe drained. As a
            // daemon thread it does not hold the JVM open.
            Thread echo = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null;) {
                        System.err.println(line);
                    }
                } catch (Exception ignored) {
                    // the server has ended
                }
            });
            echo.setDaemon(true);
            echo.start();
            return port;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher: the splash opens the home, which is returned created and resumed. */
    public static MainSlidingActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeRunnable starts the home, then finishes the splash.
        waitFor(welcome::isFinishing, 5000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // getComponent() is read only for a non-null intent, since the null check comes first.
        if (next == null || !MainSlidingActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not open the home: " + next);
        }
        // The home is built from the intent the splash sent, so the splash's extras reach it.
        // Robolectric does not start it by itself.
        return Robolectric.buildActivity(MainSlidingActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds; AsyncTasks and threads run for real meanwhile. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        // The condition is tested after each idle and before the timeout. A condition that holds
        // at once returns after one idle even with timeout 0. Between rounds, 20 ms sleeps give
        // background threads time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Saves the user as logged in, as the app's login does; a new name is registered first. */
    public static void login(String name) {
        try {
            // The answer to the create call is read but not checked.
            EntityUtils.toString(HttpHelper.execute(new HttpGet(LovegouApi.buildCreateUserUrl(name, "123456", name))).getEntity());
            UserAccount user = new UserAccount();
            // Must match the password in both URLs.
            user.password = "123456";
            LoginHelper.saveUser(LovegouApi.parseUserInfo(user, EntityUtils.toString(HttpHelper.execute(
                    new HttpGet(LovegouApi.buildCheckLoginUrl(false, name, "123456"))).getEntity())));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the AsyncTasks started so far have ended. */
    public static void settle() {
        // SERIAL_EXECUTOR runs its tasks one at a time in order. Once the marker is done, every
        // task queued before it has ended. Tasks run on other executors are not waited for.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        waitFor(marker::isDone, 10000);
        // One more idle runs the onPostExecute calls the finished tasks posted.
        waitFor(() -> true, 0);
    }

    /** Touches the view at fromX, lets go at toX, and runs the main looper. */
    public static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart, both at y 1 with meta state 0, and no move events come
        // between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 1, 0));
        waitFor(() -> true, 0);
    }

    /** The rows of a SELECT on the stand-in server's database. */
    public static JSONArray sql(String select) {
        try {
            URL url = new URL("http://stub.test/sql?q=" + URLEncoder.encode(select, "UTF-8"));
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("stub.port"))));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(proxy);
            try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // "\\A" reads the whole body as one token. An empty body throws
                // NoSuchElementException, which surfaces as an AssertionError.
                return new JSONArray(s.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
