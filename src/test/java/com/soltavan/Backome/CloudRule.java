package com.soltavan.Backome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import cloud.CloudServer;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.login.LoginActivity;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.utils.FileCacheManager;
import com.soltavan.Backome.utils.PreferenceUtil;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the cloud stand-in on 127.0.0.1 and points CloudApi at it; starts the screens the app
 * starts, with the Intent it passes, and destroys them afterwards, so their EventBus
 * subscriptions do not outlive the test.
 */
public class CloudRule extends ExternalResource {
    public CloudServer cloud;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Map<Activity, Intent> intents = new IdentityHashMap<>();
    private Intent pending;

    @Override
    protected void before() throws Throwable {
        // A fresh process has a fresh EventBus: the default one keeps its main-thread poster marked
        // busy when an earlier test ended with an event queued on the (reset) main looper.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        cloud = new CloudServer();
        System.setProperty(CloudServer.OAUTH_PROPERTY, cloud.oauthUrl());
        PreferenceUtil.getInstance().clearAll();
        // Each test has its own app data folder, as a fresh process would: drop the file cache
        // singleton bound to an earlier test's folder.
        Field files = FileCacheManager.class.getDeclaredField("instance");
        files.setAccessible(true);
        files.set(null, null);
        // ... and the database singleton, with the shared tables the app's start makes.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        // ... and the home screen's robot store: an earlier test's robot must not show before the cloud list.
        ReflectionHelpers.setStaticField(robotstore.RobotInfoManager.class, "instance", null);
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).createTables();
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop();
            } catch (RuntimeException ignored) {
                // already paused or stopped
            }
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        System.clearProperty(CloudServer.OAUTH_PROPERTY);
        cloud.stop();
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        intents.put(c.get(), intent);
        return c.get();
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /**
     * Pauses and stops screens another one covers, as Android does: their polling of the devices
     * (sync tasks, cancelled in onPause/onStop) ends.
     */
    public void cover(Activity... screens) {
        for (Activity a : screens) {
            for (ActivityController<?> c : started) {
                if (c.get() == a) {
                    c.pause().stop();
                }
            }
        }
    }

    /** The next Intent the app started, passing over permission requests (system dialogs). */
    public Intent nextScreen() {
        Intent next = pending;
        pending = null;
        while (next == null || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return null;
            }
        }
        return next;
    }

    /** Waits until the app starts a screen (it does so when a reply from the stand-in arrives). */
    public void awaitScreen() {
        waitUntil(() -> pending != null || (pending = nextScreen()) != null);
    }

    /** Starts the screen the app started last (as expected), with the Intent it passed. */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextScreen();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** As follow(expected): the screens started are one list for the whole app, whoever started them. */
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        return follow(expected);
    }

    /** Hands the result of a screen started for a result back to the screen that asked. */
    public void handBack(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(intents.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Logs in on LoginActivity as a user types it; returns it once the home screen is started. */
    public LoginActivity logIn(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_edit_phone, account);
        type(login, R.id.login_edit_password, password);
        click(login, R.id.login_txt_login);
        awaitScreen();
        return login;
    }

    /** A registered user logged in: the home screen, once its first replies have arrived. */
    public MainActivity signIn() {
        cloud.addAccount("+1", "ann@example.org", "secret1");
        logIn("ann@example.org", "secret1");
        MainActivity main = follow(MainActivity.class);
        waitUntil(() -> cloud.calls().contains("user_info_get"));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        assertTrue("disabled", a.findViewById(id).isEnabled());
        assertTrue(a.findViewById(id).performClick());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the main looper run (replies from the stand-in arrive on it) until done holds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the screen out as a 1080 x 1920 phone does (no frames pass here) and idles until done holds. */
    public static void settle(Activity a, BooleanSupplier done) {
        waitUntil(() -> {
            View d = a.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 1080, 1920);
            return done.getAsBoolean();
        });
    }

    /** A finger's tap in the middle of the view where it stands on the laid-out 1080 x 1920 screen. */
    public static void tap(Activity a, int id) {
        finger(a.findViewById(id), 0, 0);
    }

    /** A finger on the 1080 x 1920 screen: down in the middle of v where it stands, moved by dx, dy, up. */
    public static void finger(View v, float dx, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame attaches a new window
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 110, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog showing message text and returns that text. */
    public static String dialogMessage(int messageId) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(messageId) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(messageId)).getText().toString();
    }
}
