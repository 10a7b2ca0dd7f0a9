/*
 * Walks the app from its launcher entry through at most five screens under Robolectric and prints
 * the visible text of each screen and of each newly shown dialog. main runs the single test
 * through JUnitCore and turns the result into an exit status. start resolves each screen's intent
 * to an activity class, builds and sets up that activity, and prints its view tree through print.
 * It then takes the next started activity, advancing the main looper's clock one second at a time,
 * for up to ten seconds, when none has started yet.
 */
package com.soltavan.Backome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would: Robolectric creates TApplication and the manifest's launcher
 * activity, time passes on the main looper, and each screen the app opens is started in turn.
 * Prints what each screen shows. Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static void main(String[] args) {
        // Set before JUnitCore runs, so the property is already in place when the Robolectric
        // runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // The status is 0 only when the test passed; every failure's trace has already gone to
        // stderr above.
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric's looper thread is not a daemon
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        // The loop ends when no next intent arrives (no launcher activity, or nothing started
        // after the wait). The cap of 5 also stops it if screens keep starting one another.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views exist before they are printed.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("== " + cls.getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return the same dialog on later screens, so shown keeps the last
            // one printed and it is not printed twice.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("-- dialog");
                print(dialog.getWindow().getDecorView());
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // At most 10 one-second steps, so each screen gets up to 10 seconds of looper time to
            // start the next one.
            for (int s = 0; intent == null && s < 10; s++) { // let the screen's own timers run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void print(View view) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, in child order, so text prints in layout order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
