/*
 * Tests of the Login screen against the test site: username and password login, its validation and
 * error toasts, Google sign-in through the site's social login, and the forgot-password dialog in
 * its mail and SMS modes. loginAs and forgot reset the toast shadow first, so the returned toast
 * belongs to that attempt. They then wait, because the requests run off the main thread. A
 * successful login posts the site's login form in the web view, and the screen finishes only after
 * the page-finished callback, which pageFinished delivers by hand.
 */
package com.valreria.register.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.PostingWebView;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginTest extends AppTestBase {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own freshly
     * set-up Login.
     */
    Login login = Robolectric.buildActivity(Login.class).setup().get();

    String loginAs(String user, String pass) {
        ShadowToast.reset();
        Ui.type(login, R.id.edt_mail, user);
        Ui.type(login, R.id.edt_pas, pass);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting on either signal covers both outcomes: a refusal shows a toast at once, while
        // success sets the stored flag before any toast appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || AppSettings.getPref(login, "pref_islogin", false));
        // A null result here means the login succeeded without a toast yet.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The web view's page has loaded (the renderer's report). */
    void pageFinished() {
        shadowOf(login.Web).getWebViewClient().onPageFinished(login.Web, shadowOf(login.Web).getLastLoadedUrl());
    }

    @Test
    public void loginStoresTheUserSignsInOnTheSiteAndReturns() throws Exception {
        loginAs("demo", "demo1234");
        assertEquals("demo", AppSettings.getPref(login, "pref_userlogin", ""));
        assertEquals("demo1234", AppSettings.getPref(login, "pref_passlogin", ""));
        // The stored info is the site's user JSON, checked through one of its fields.
        assertTrue(AppSettings.getPref(login, "pref_infologin", "").contains("\"first_name\":\"کاربر\""));
        // the site login is POSTed: the password is in no URL
        assertEquals(server.baseUrl() + "web/login", PostingWebView.of(login.Web).postedUrl);
        assertEquals("log=demo&pwd=demo1234", PostingWebView.of(login.Web).postedForm);
        // A null last loaded url shows that the page was only posted and never loaded with a plain
        // GET.
        assertNull(shadowOf(login.Web).getLastLoadedUrl());
        pageFinished();
        // The success toast and the finish both come only after the page has finished loading.
        assertEquals(login.getString(R.string.alarm_async_LoginCustomer_valid_user), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersAnswer() {
        // The checks run in order: empty username, empty password, unknown user and wrong password
        // are answered with their own toasts, and then a stopped server gives the connection
        // error.
        assertEquals(login.getString(R.string.alarm_register_customer_username), loginAs("", "x"));
        assertEquals(login.getString(R.string.alarm_register_customer_password), loginAs("demo", ""));
        assertEquals(login.getString(R.string.alarm_async_LoginCustomer_ivalid_user), loginAs("nobody", "x"));
        assertEquals(login.getString(R.string.alarm_async_LoginCustomer_invalid_pass), loginAs("demo", "wrong"));
        server.stop();
        assertEquals(login.getString(R.string.ErrorConnection), loginAs("demo", "demo1234"));
        // None of the failures stored a login.
        assertFalse(AppSettings.getPref(login, "pref_islogin", false));
    }

    @Test
    public void googleSignInLogsInThroughTheSitesSocialLogin() {
        login.findViewById(R.id.btn_google_login).performClick();
        // The Google button starts sign-in for a result; a cancelled result shows the error toast
        // and logs nobody in.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("خطا در لاگین گوگل", ShadowToast.getTextOfLatestToast());

        // The result's id, email and name go to the site's social login; the id becomes the stored
        // password.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-77")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "sara@example.com").putExtra(GoogleSignIn.EXTRA_NAME, "سارا"));
        waitFor(() -> AppSettings.getPref(login, "pref_islogin", false));
        assertEquals("sara@example.com", AppSettings.getPref(login, "pref_userlogin", ""));
        assertEquals("g-77", AppSettings.getPref(login, "pref_passlogin", ""));
        // newRegistered being 1 and the site's last user carrying the given first name show that
        // the site created a new account.
        assertEquals(1, login.newRegistered);
        Map<String, Object> user = server.users().get(server.users().size() - 1);
        assertEquals("سارا", user.get("first_name"));
        pageFinished();
        // The latest dialog is closed once the page finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordSendsByMailOrBySmsAsTheSiteIsSetUp() {
        Ui.sync();
        // An address the site does not know keeps the dialog open and shows a refusal toast; a
        // known one closes it and sends mail to that address.
        assertEquals("1", forgot("nobody@example.com"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("ثبت نمی باشد."));
        assertEquals("0", forgot("demo@example.com"));
        assertEquals("ایمیل خود را بررسی کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals("demo@example.com", server.messages().get(0).get("to"));

        // With the account state set to 1, the same dialog takes a mobile number and the site
        // answers by SMS, as the messages list shows.
        server.setAccount("state", 1);
        // Ui.sync is called again after the setting changes, before the SMS attempts.
        Ui.sync();
        assertEquals("1", forgot("09120000000"));
        assertEquals("شماره همراه ثبت نشده است.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", forgot("09121111111"));
        assertEquals("رمز عبور پیامک شد.", ShadowToast.getTextOfLatestToast());
        assertEquals("09121111111", server.messages().get(1).get("to"));
    }

    /** Sends the forgot-password form; "1" if its dialog stays open, else "0". */
    String forgot(String login) {
        ShadowToast.reset();
        this.login.findViewById(R.id.login_txt_forgetpas).performClick();
        // The cast holds because the dialog opened by the click is the latest one.
        ForgetPasswordDialog dialog = (ForgetPasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_forget_edt_mail)).setText(login);
        ((Button) dialog.findViewById(R.id.dlg_forget_btnforget)).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The dialog stays open when the site refuses and closes on success, hence "1" or "0".
        return dialog.isShowing() ? "1" : "0";
    }
}
