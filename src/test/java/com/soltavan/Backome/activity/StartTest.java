/*
 * Checks the first-run path from the launcher to the login screen. The launch intent must resolve
 * to WelcomeActivity, which starts SplashActivity only after more than 1500 ms and no later than
 * 2100 ms of looper time, and finishes itself. On SplashActivity, firstStartDialog confirms that
 * the latest dialog is the privacy dialog. Its right button stores agree_protocol and opens
 * LoginActivity; its left button closes the dialog, stores nothing and starts no screen. Each test
 * builds its own activity.
 */
package com.soltavan.Backome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.login.LoginActivity;
import com.soltavan.Backome.utils.PreferenceUtil;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start job: launcher -> Welcome -> Splash -> privacy dialog -> login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomePassesToSplashWhenTheFallbackTimerRuns() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the manifest's launcher entry is WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // After 1500 ms nothing has started yet. Another 600 ms (2100 ms in all) must fire the
        // timer, which bounds when the handoff happens from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /**
     * Shared by both dialog tests. It fails unless the latest dialog is showing and its
     * custom_txt_title reads protocol_title_dialog, so the buttons clicked next belong to the
     * privacy dialog and not to some other dialog.
     */
    private Dialog firstStartDialog(SplashActivity splash) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.custom_txt_title);
        assertEquals(splash.getString(R.string.protocol_title_dialog), title.getText().toString());
        return dialog;
    }

    @Test
    public void agreeStoresTheChoiceAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = firstStartDialog(splash);
        // The right button is the agree button.
        dialog.findViewById(R.id.custom_txt_btn_right).performClick();
        assertFalse(dialog.isShowing());
        // The default is false, so this passes only if true was actually written.
        assertTrue(PreferenceUtil.getInstance().getBoolean("agree_protocol", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refuseClosesTheDialogAndStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = firstStartDialog(splash);
        // The left button is the refuse button.
        dialog.findViewById(R.id.custom_txt_btn_left).performClick();
        assertFalse(dialog.isShowing());
        // Reading false with a false default means the key is absent or was stored as false.
        assertFalse(PreferenceUtil.getInstance().getBoolean("agree_protocol", false));
        // Refusing leaves the user on Splash and starts no screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
