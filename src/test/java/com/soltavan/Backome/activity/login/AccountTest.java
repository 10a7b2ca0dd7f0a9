/*
 * Drives the account screens before the home screen against the simulated cloud in CloudRule.
 * Results are read from views, dialogs, toasts, the next started intent, the cloud's records and
 * the identity and strings stored in PreferenceUtil. form starts the password form and waits for
 * its captcha image before typing. requestCode then enters a captcha and asks for a verification
 * code. The cloud records each sent code, and sentCode returns it so the test can type it back or
 * spoil it.
 */
package com.soltavan.Backome.activity.login;

import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.dialogMessage;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.type;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.SplashActivity;
import com.soltavan.Backome.utils.PreferenceUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs before the home screen: log in, re-login, register, reset, country, help. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule public CloudRule rule = new CloudRule();

    private static String token() {
        // getIdentityInfo is null before any login, as the refusal test checks, so call this only
        // after signing in.
        return PreferenceUtil.getInstance().getIdentityInfo().getJwt_token();
    }

    @Test
    public void logInByPhoneAfterSearchingTheCountry() {
        // The account lives under +44. Searching "kingdom" leaves one country, whose code shows as
        // 0044 on the login screen.
        rule.cloud.addAccount("+44", "7700900123", "secret1");
        LoginActivity login = rule.start(LoginActivity.class);
        // Before any choice, the login screen shows United States.
        assertEquals("United States", text(login, R.id.login_txt_place));
        click(login, R.id.login_rl_choose_place);
        SelectPlaceActivity select = rule.follow(SelectPlaceActivity.class);
        // The country list fills after the screen opens, so the test waits for rows before
        // searching.
        waitUntil(() -> ((ListView) select.findViewById(R.id.place_listView)).getCount() > 0);
        click(select, R.id.place_rl_search);
        SearchPlaceActivity search = rule.follow(SearchPlaceActivity.class);
        type(search, R.id.place_edit_search, "kingdom");
        ListView found = search.findViewById(R.id.place_search_lv);
        assertEquals(1, found.getCount());
        found.performItemClick(null, 0, 0);
        // Each handBack carries the chosen country one screen back, so the login screen ends with
        // its code.
        rule.handBack(search, select);
        rule.handBack(select, login);
        assertEquals("0044", text(login, R.id.login_txt_placeNum));
        type(login, R.id.login_edit_phone, "7700900123");
        type(login, R.id.login_edit_password, "secret1");
        click(login, R.id.login_txt_login);
        rule.awaitScreen();
        rule.follow(MainActivity.class);
        // A successful login stores the place code and the API and WSS URLs the cloud returned.
        assertEquals("0044", PreferenceUtil.getInstance().getString("place_num", ""));
        assertEquals(rule.cloud.apiUrl(), PreferenceUtil.getInstance().getIdentityInfo().getApi_url());
        assertEquals(rule.cloud.wssUrl(), PreferenceUtil.getInstance().getIdentityInfo().getWss_url());
    }

    @Test
    public void loginRefusesEmptyAccountShortAndWrongPassword() {
        rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        LoginActivity login = rule.start(LoginActivity.class);
        click(login, R.id.login_txt_login);
        // With both fields empty, the account error appears in the custom dialog.
        assertEquals(login.getString(R.string.toast_error_account), dialogMessage(R.id.custom_txt_msg));
        type(login, R.id.login_edit_phone, "ann@example.org");
        // A two-character password is refused on the phone before any request, with the too-short
        // message.
        type(login, R.id.login_edit_password, "12");
        click(login, R.id.login_txt_login);
        assertEquals(login.getString(R.string.toast_password_too_short), dialogMessage(R.id.custom_txt_msg));
        ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.login_edit_password, "secret2");
        click(login, R.id.login_txt_login);
        // This message comes from the cloud's refusal. No screen starts and no identity is stored.
        assertEquals("Wrong password", dialogMessage(R.id.custom_txt_msg));
        assertNull(rule.nextScreen());
        assertNull(PreferenceUtil.getInstance().getIdentityInfo());
    }

    @Test
    public void aProxysErrorPageInsteadOfTheCloudsReplyEndsTheLoginWithAnError() throws Exception {
        // A proxy between the phone and the cloud answers with its own HTML page, not the cloud's JSON.
        com.sun.net.httpserver.HttpServer proxy = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with an HTML page, so the status looks fine but the body is not
        // the JSON the app parses.
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>Bad gateway</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        try {
            // Points the app's OAuth address at the proxy on the free port the server chose for
            // port 0.
            System.setProperty(cloud.CloudServer.OAUTH_PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort() + "/oauth");
            LoginActivity login = rule.start(LoginActivity.class);
            type(login, R.id.login_edit_phone, "ann@example.org");
            type(login, R.id.login_edit_password, "secret1");
            click(login, R.id.login_txt_login);
            // the waiting ends with the login's error dialog, and the user stays on the login screen
            assertFalse(dialogMessage(R.id.custom_txt_msg).isEmpty());
            assertNull(rule.nextScreen());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            proxy.stop(0);
        }
    }

    @Test
    public void theRememberedAccountLogsInAgainFromTheStartOrSwitches() {
        // Signs in once to leave a remembered account and its token behind.
        rule.signIn();
        String first = token();
        rule.start(SplashActivity.class);
        // From the start screen, a remembered account leads to the record screen showing that
        // account's name.
        LoginRecordActivity record = rule.follow(LoginRecordActivity.class);
        assertEquals("ann@example.org", text(record, R.id.commLogin_txt_name));
        rule.awaitScreen();
        rule.follow(MainActivity.class);
        // The record screen logs in again by itself, so a new token replaces the first one.
        assertNotEquals(first, token());
        click(record, R.id.commLogin_txt_more);
        // The first choice in the more dialog leaves the remembered account for the normal login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.moreSelect_txt_first).performClick();
        assertEquals(LoginActivity.class.getName(), rule.nextScreen().getComponent().getClassName());
    }

    private ForgetPasswordActivity form(Intent intent, String account, String password) {
        ForgetPasswordActivity form = rule.start(ForgetPasswordActivity.class, intent);
        // The captcha image loads from the cloud after start. Typing waits until it is visible.
        waitUntil(() -> form.findViewById(R.id.image_captcha_code_view).getVisibility() == View.VISIBLE);
        type(form, R.id.edit_forget_password_account, account);
        type(form, R.id.edit_new_password, password);
        return form;
    }

    private void requestCode(ForgetPasswordActivity form, String captcha) {
        type(form, R.id.input_captcha_code_view, captcha);
        // Asks the cloud to send a verification code once the captcha is entered.
        click(form, R.id.text_obtain_verify_code);
    }

    @Test
    public void registerByEmailWithCaptchaAndCodeThenGetHelp() {
        SplashActivity splash = rule.start(SplashActivity.class);
        click(splash, R.id.first_btn_register);
        // The register dialog's right button picks email registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_right).performClick();
        Intent next = rule.nextScreen();
        assertEquals("register_email", next.getStringExtra("operation_type"));
        ForgetPasswordActivity form = form(next, "bob@example.org", "bobpass1");
        // Before any code has been requested, the help link starts no screen.
        click(form, R.id.view_can_not_get_verify);
        assertNull(rule.nextScreen());
        requestCode(form, rule.cloud.lastCaptchaText());
        waitUntil(() -> rule.cloud.sentCode("register", "", "bob@example.org") != null);
        type(form, R.id.edit_verify_code, rule.cloud.sentCode("register", "", "bob@example.org"));
        click(form, R.id.read_and_agree_protocol);
        click(form, R.id.btn_forget_password);
        rule.awaitScreen();
        rule.follow(MainActivity.class);
        // The account now exists with the chosen password, and its email is kept as the login
        // name.
        assertTrue(rule.cloud.passwordIs("", "bob@example.org", "bobpass1"));
        assertEquals("bob@example.org", PreferenceUtil.getInstance().getString("loginName", ""));

        // Reuses the same register intent for a second form. The help link opens its screen only
        // after a code has been requested.
        ForgetPasswordActivity again = form(next, "carl@example.org", "carlpass");
        requestCode(again, rule.cloud.lastCaptchaText());
        click(again, R.id.view_can_not_get_verify);
        CanNotGetVerifyActivity help = rule.follow(CanNotGetVerifyActivity.class);
        CharSequence tip = ((TextView) help.findViewById(R.id.text_edit_one)).getText();
        assertTrue(tip.toString().endsWith(help.getString(R.string.text_2_end)));
        ((android.text.Spanned) tip).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(null);
        // The tip's clickable span returns to email registration and finishes the help screen.
        assertEquals("register_email", rule.nextScreen().getStringExtra("operation_type"));
        assertTrue(help.isFinishing());
    }

    @Test
    public void registerByPhoneRefusesBadCaptchaAndBadCode() {
        Intent intent = new Intent().putExtra("operation_type", "register_email");
        ForgetPasswordActivity form = form(intent, "", "");
        click(form, R.id.commLogin_txt_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.moreSelect_txt_second).performClick();
        // More, then the second choice, then confirm switches the form to phone registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_right).performClick();
        assertEquals(form.getString(R.string.phone_number_register), text(form, R.id.pager_operation_type));
        type(form, R.id.edit_forget_password_account, "5550100");
        type(form, R.id.edit_new_password, "dadpass1");
        String shown = rule.cloud.lastCaptchaText();
        // Picks a captcha that must differ from the shown one: "1111" if it shows "0000",
        // otherwise "0000".
        requestCode(form, shown.equals("0000") ? "1111" : "0000");
        assertEquals("Wrong image captcha", dialogMessage(R.id.custom_txt_msg));
        ShadowDialog.getLatestDialog().dismiss();
        // A refused captcha brings a new image, so the test waits for it before trying again.
        waitUntil(() -> form.findViewById(R.id.image_captcha_code_view).getVisibility() == View.VISIBLE);
        requestCode(form, rule.cloud.lastCaptchaText());
        waitUntil(() -> rule.cloud.sentCode("register", "+1", "5550100") != null);
        // A leading "x" spoils the real code, so the cloud refuses it and creates no account.
        type(form, R.id.edit_verify_code, "x" + rule.cloud.sentCode("register", "+1", "5550100"));
        click(form, R.id.read_and_agree_protocol);
        click(form, R.id.btn_forget_password);
        assertEquals("Wrong verification code", dialogMessage(R.id.custom_txt_msg));
        assertNull(rule.cloud.account("+1", "5550100"));
        // The correct code on the same form completes registration. The place code 001 and the
        // phone number are stored.
        type(form, R.id.edit_verify_code, rule.cloud.sentCode("register", "+1", "5550100"));
        click(form, R.id.btn_forget_password);
        rule.awaitScreen();
        assertTrue(rule.cloud.passwordIs("+1", "5550100", "dadpass1"));
        assertEquals("001", PreferenceUtil.getInstance().getString("place_num", ""));
        assertEquals("5550100", PreferenceUtil.getInstance().getString("loginName", ""));
    }

    @Test
    public void resetAForgottenPassword() {
        rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        LoginActivity login = rule.start(LoginActivity.class);
        click(login, R.id.login_txt_forgetPas);
        Intent next = rule.nextScreen();
        assertEquals("change_password", next.getStringExtra("operation_type"));
        ForgetPasswordActivity form = form(next, "ann@example.org", "newpass1");
        // In change_password mode the agreement row is hidden, so no agreement click is needed.
        assertEquals(View.GONE, form.findViewById(R.id.ll_view_agree).getVisibility());
        requestCode(form, rule.cloud.lastCaptchaText());
        waitUntil(() -> rule.cloud.sentCode("change_password", "", "ann@example.org") != null);
        type(form, R.id.edit_verify_code, rule.cloud.sentCode("change_password", "", "ann@example.org"));
        click(form, R.id.btn_forget_password);
        // A successful reset finishes the form and shows the success toast. The new password works
        // and the old one no longer does.
        waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.toast_change_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rule.cloud.passwordIs("", "ann@example.org", "newpass1"));
        assertFalse(rule.cloud.passwordIs("", "ann@example.org", "secret1"));
    }

    @Test
    public void letterBarDraggedAboveItsTopStaysOnA() {
        LoginActivity login = rule.start(LoginActivity.class);
        click(login, R.id.login_rl_choose_place);
        SelectPlaceActivity select = rule.follow(SelectPlaceActivity.class);
        waitUntil(() -> ((ListView) select.findViewById(R.id.place_listView)).getCount() > 0);
        View bar = select.findViewById(R.id.place_view_letterIndexView);
        // The bar needs a height before a drag can be placed, so the screen is laid out first.
        CloudRule.settle(select, () -> bar.getHeight() > 0);
        // The finger goes down on the bar and slides up past its top by about two letters.
        CloudRule.finger(bar, 0, -(bar.getHeight() / 2f + 2 * bar.getHeight() / 27f));
        // Dragging above the top clamps to the first letter rather than going past it.
        assertEquals("A", text(select, R.id.place_txt_letter));
    }
}
