/*
 * Drives the signed-in home screen's drawer entries in Robolectric against the CloudServer held by
 * CloudRule, and checks both what the screens show and what the server recorded. Each test starts
 * from rule.signIn() and moves screen to screen with rule.follow, which takes the activity the
 * last click started, and returns to an earlier screen with rule.handBack. Server-side results are
 * read back through ann(), so a nickname, avatar or deletion is seen on the account itself and not
 * only on screen. The tap helper sends a real touch at a view's centre, so whatever is drawn at
 * that point decides the result, not just the view's click listener.
 */
package com.soltavan.Backome.activity.mine;

import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.type;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import cloud.CloudServer;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.AccountDetailActivity;
import com.soltavan.Backome.activity.DeleteAccountActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.ProtocolReadActivity;
import com.soltavan.Backome.activity.SplashActivity;
import com.soltavan.Backome.activity.login.LoginActivity;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.configs.IntentKeys;
import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.utils.PreferenceUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs from the home screen's drawer, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * cloud, and accounts and recorded calls do not carry over between tests.
     */
    @Rule public CloudRule rule = new CloudRule();

    /**
     * Looks ann up again on every call, so it always shows the server's current record; the
     * deletion test relies on it returning null once the account is gone.
     */
    private CloudServer.Account ann() {
        return rule.cloud.account("+1", "ann@example.org");
    }

    /**
     * Reads the URL last loaded into the WebView with that id through Robolectric's shadow; the
     * cast throws if the id names another kind of view.
     */
    private static String loadedUrl(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void reReadTheAgreements() {
        // Both agreements are opened from the same ProtocolReadActivity, which stays underneath;
        // the test pairs getAgreementUrl(true) with the user row and getAgreementUrl(false) with
        // the privacy row.
        MainActivity main = rule.signIn();
        click(main, R.id.rl_header_protocol);
        ProtocolReadActivity read = rule.follow(ProtocolReadActivity.class);
        click(read, R.id.rl_user_protocol);
        ProtocolActivity user = rule.follow(ProtocolActivity.class);
        assertEquals(ServerUrls.getAgreementUrl(true), loadedUrl(user, R.id.protocol_web_view));
        click(read, R.id.rl_private_protocol);
        ProtocolActivity privacy = rule.follow(ProtocolActivity.class);
        assertEquals(ServerUrls.getAgreementUrl(false), loadedUrl(privacy, R.id.protocol_web_view));
    }

    /**
     * Goes from the drawer to account details and then to the delete screen, presses delete, and
     * confirms in the dialog that the press opened. It returns the delete screen so the caller can
     * check whether it finishes; each call opens new screens, so it can run twice on the same
     * main.
     */
    private DeleteAccountActivity confirmDeletion(MainActivity main) {
        click(main, R.id.rl_header_account);
        AccountDetailActivity detail = rule.follow(AccountDetailActivity.class);
        click(detail, R.id.rl_delete_account);
        DeleteAccountActivity delete = rule.follow(DeleteAccountActivity.class);
        click(delete, R.id.confirm_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        return delete;
    }

    @Test
    public void deleteTheAccountButNotWithAPasswordChangedElsewhere() {
        MainActivity main = rule.signIn();
        // Registering ann again with another password means the password the app holds no longer
        // matches, so this first deletion must be refused.
        rule.cloud.addAccount("+1", "ann@example.org", "changed1");
        DeleteAccountActivity refused = confirmDeletion(main);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // A refusal shows the generic request_error toast, keeps the account and leaves the delete
        // screen open.
        assertEquals(refused.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        assertNotNull(ann());
        assertFalse(refused.isFinishing());

        // With secret1 back, the same flow succeeds: the screen finishes, the account is gone, the
        // app restarts at the splash screen and the saved login name is emptied.
        rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        DeleteAccountActivity delete = confirmDeletion(main);
        waitUntil(delete::isFinishing);
        assertNull(ann());
        assertEquals(SplashActivity.class.getName(), rule.nextScreen().getComponent().getClassName());
        assertEquals("", PreferenceUtil.getInstance().getString("loginName", ""));
    }

    @Test
    public void editTheNicknameAndRefuseAnEmptyOne() {
        MainActivity main = rule.signIn();
        assertEquals("ann@example.org", text(main, R.id.header_tv_nickname));
        click(main, R.id.rl_header_nick_name);
        EditNameActivity edit = rule.follow(EditNameActivity.class);
        assertEquals("ann@example.org", text(edit, R.id.editName_edit_name));
        // A single space is refused like an empty name: the failure toast shows and the server
        // keeps the old nickname.
        type(edit, R.id.editName_edit_name, " ");
        click(edit, R.id.title_right_ll);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(edit.getString(R.string.toast_set_nick_name_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("ann@example.org", ann().nickname);
        type(edit, R.id.editName_edit_name, "Ann Smith");
        // The title bar's first child must fill the bar before Save is tapped, because the tap
        // lands wherever Save is actually laid out.
        View bar = edit.findViewById(R.id.view_title);
        assertEquals(bar.getWidth(), ((ViewGroup) bar).getChildAt(0).getWidth()); // one row across
        tap(edit.findViewById(R.id.title_right_txt)); // the word "Save"
        waitUntil(edit::isFinishing);
        assertEquals("Ann Smith", ann().nickname);
        // After returning to the home screen, its drawer header shows the new nickname from the
        // server.
        rule.handBack(edit, main);
        assertEquals("Ann Smith", text(main, R.id.header_tv_nickname));
    }

    /**
     * Encodes a w×h ARGB_8888 bitmap as PNG and returns the bytes; PNG is lossless, so the quality
     * of 100 has no effect.
     */
    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void changeTheAvatarFromTheGallery() throws Exception {
        MainActivity main = rule.signIn();
        // Granted up front so that the gallery choice goes straight on to the ACTION_PICK intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(main, R.id.header_iv_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.moreSelect_txt_second).performClick();
        Intent pick = rule.nextScreen();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked URI serves a 320×240 PNG, and the crop's output URI later serves a 240×240
        // one, so the upload check measures the cropped image and not the original.
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(320, 240)));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = rule.nextScreen();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(main.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(png(240, 240)));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for both the stored avatar and a toast, because the success toast is checked right
        // after.
        waitUntil(() -> ann().avatar != null && ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.push_success), ShadowToast.getTextOfLatestToast());
        // The uploaded bytes are decoded with ImageIO on the JVM, outside Android's Bitmap, to
        // measure exactly what the server stored.
        java.awt.image.BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(ann().avatar));
        assertEquals(140, uploaded.getWidth()); // the crop, made square and scaled to 140
        assertEquals(140, uploaded.getHeight());
    }

    /** A finger's tap on the screen, in the middle of a view that is drawn as the user sees it. */
    private static void tap(View v) {
        // Draws the view once into a bitmap of its own size so it has gone through a real draw
        // pass; createBitmap throws if the width or height is 0, so the view must already be laid
        // out.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        // Window position plus half the size gives the centre: a 200×60 view at (40, 100) is
        // touched at (140, 130). Dispatching to the root view lets normal hit-testing choose the
        // target.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // DOWN at time 0 and UP at 10 ms on the same point make a short tap, not a long press or a
        // drag.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void turnNotificationsOffAndKeepItAfterARestart() {
        MainActivity main = rule.signIn();
        assertEquals(main.getString(R.string.on), text(main, R.id.header_tv_notify));
        click(main, R.id.rl_header_new_msg);
        NotifyActivity notify = rule.follow(NotifyActivity.class);
        // The toggle sets the static IntentKeys.NOTIFY_ACCEPT_DEFAULT at once, so it is checked
        // before leaving the screen.
        tap(notify.findViewById(R.id.notify_btn_accept));
        assertFalse(IntentKeys.NOTIFY_ACCEPT_DEFAULT);
        notify.finish();
        rule.handBack(notify, main);
        assertEquals(main.getString(R.string.off), text(main, R.id.header_tv_notify));
        // The flag is forced back to true and Application.onCreate runs again to show that false
        // is reloaded from preferences; after clearAll the same restart gives true, the value when
        // nothing is saved.
        IntentKeys.NOTIFY_ACCEPT_DEFAULT = true;
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(IntentKeys.NOTIFY_ACCEPT_DEFAULT);
        PreferenceUtil.getInstance().clearAll();
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(IntentKeys.NOTIFY_ACCEPT_DEFAULT);
    }

    @Test
    public void settingsAboutFeedbackAndLogOut() {
        MainActivity main = rule.signIn();
        click(main, R.id.rl_header_setting);
        SettingActivity setting = rule.follow(SettingActivity.class);
        assertEquals("v1.0", text(setting, R.id.txt_check_version));
        click(setting, R.id.setting_rl_about);
        AboutActivity about = rule.follow(AboutActivity.class);
        click(about, R.id.about_rl_officialLink);
        WebViewActivity web = rule.follow(WebViewActivity.class);
        assertEquals(WebViewActivity.WebPageType.WEB_OFFICIAL.getUrl(), loadedUrl(web, R.id.web_view));
        assertEquals(web.getString(R.string.title_web_official), text(web, R.id.title_center_txt));

        click(setting, R.id.setting_rl_idea);
        IdeaSubmitActivity idea = rule.follow(IdeaSubmitActivity.class);
        // Send starts disabled while the field is empty.
        assertFalse(idea.findViewById(R.id.title_right_txt).isEnabled());
        type(idea, R.id.ideaSubmit_edit, "The map is great");
        // "The map is great" is 16 characters long, and 16 + 384 = 400, so the counter shows how
        // much is left after the typed text.
        assertEquals("384", text(idea, R.id.ideaSubmit_txt_num));
        click(idea, R.id.title_right_ll);
        rule.handBack(idea, setting);
        // The confirmation toast uses its own view, so its text is read from that view's
        // R.id.message.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(setting.getString(R.string.idea_submit_yes),
                ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());

        // Logging out from settings finishes the screen, opens the login screen that remembers the
        // account, and clears the saved password.
        click(setting, R.id.setting_view_logout);
        assertTrue(setting.isFinishing());
        assertEquals(LoginRecordActivity.class.getName(), rule.nextScreen().getComponent().getClassName());
        assertEquals("", PreferenceUtil.getInstance().getString("password", ""));
    }

    @Test
    public void logOutFromTheDrawerBackToTheRememberedAccount() {
        MainActivity main = rule.signIn();
        click(main, R.id.btn_logout);
        assertTrue(main.isFinishing());
        // Logging out from the drawer clears the stored identity but keeps the login name, which
        // LoginRecordActivity shows with an empty password.
        assertNull(PreferenceUtil.getInstance().getIdentityInfo());
        LoginRecordActivity record = rule.follow(LoginRecordActivity.class);
        assertEquals("ann@example.org", text(record, R.id.commLogin_txt_name));
        assertEquals("", text(record, R.id.commLogin_edit_password));
        // Once the main looper is idle, the server has still seen only the one login from signIn,
        // so the record screen does not log in on its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(rule.cloud.calls(), "login"));
        click(record, R.id.login_txt_forgetPas);
        // The forgot-password link starts its next screen with operation_type set to
        // change_password.
        assertEquals("change_password", rule.nextScreen().getStringExtra("operation_type"));
    }

    @Test
    public void anExpiredTokenIsRenewedByLoggingInAgain() {
        rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        // With a lifetime of zero seconds, the first token is already expired when it is issued;
        // switching to 3600 lets the renewed token last for the rest of the test.
        rule.cloud.setTokenSeconds(0);
        LoginActivity login = rule.logIn("ann@example.org", "secret1");
        String first = PreferenceUtil.getInstance().getIdentityInfo().getJwt_token();
        rule.cloud.setTokenSeconds(3600);
        MainActivity main = rule.follow(MainActivity.class);
        // MainActivity must notice the expired token, log in again to get a different token, and
        // then clear tokenIsRefreshing.
        waitUntil(() -> !first.equals(PreferenceUtil.getInstance().getIdentityInfo().getJwt_token()));
        assertFalse(main.tokenIsRefreshing);
        // The refused first load retries 2 s after its reply, which may arrive after the new token.
        waitUntil(() -> {
            // Each poll moves the main looper clock on by 100 ms, so the delayed retry's timer can
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rule.cloud.calls().contains("user_thing_list_get");
        });
        assertNotEquals(first, PreferenceUtil.getInstance().getIdentityInfo().getJwt_token());
    }
}
