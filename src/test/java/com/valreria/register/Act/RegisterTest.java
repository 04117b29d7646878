/*
 * Tests of registration: Act_CoustomRegister is opened from the login screen and its form comes
 * from the site, so open waits for the progress bar to hide. row finds an input by its hint or a
 * choice by the text it shows, pick opens a choice dialog and confirms the given positions, and
 * fill enters the required fields. The tests cover a full registration with every kind of field,
 * validation and a taken username, and SMS verification through VerifyDialog, where the code comes
 * back as an SMS broadcast built by smsPdu.
 */
package com.valreria.register.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Telephony;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.PostingWebView;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Act_Map;
import com.valreria.register.Ui;
import com.valreria.register.VerifyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class RegisterTest extends AppTestBase {
    Act_CoustomRegister register;

    /** Opens registration from the login screen and waits for the site's form. */
    void open() {
        Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.btn_new_account).performClick();
        register = next(Act_CoustomRegister.class);
        waitFor(() -> register.pBar.getVisibility() == View.GONE);
        settle();
    }

    /** The input with the label as hint, or the choice that shows the label. */
    TextView row(String label) {
        for (int i = 0; i < register.lnMain.getChildCount(); i++) {
            View row = register.lnMain.getChildAt(i), input = row.findViewById(R.id.inp);
            // A choice row shows its current value in txt_value, so once a pick is made the row is
            // found by the chosen text, as with "خبر,موسیقی".
            TextView choice = row.findViewById(R.id.txt_value);
            if (input != null && label.equals(String.valueOf(((TextInputLayout) input).getHint()))) return row.findViewById(R.id.edt);
            if (choice != null && label.equals(choice.getText().toString())) return choice;
        }
        throw new AssertionError("no row " + label);
    }

    /** Picks the options at the positions in the row's choice dialog and confirms. */
    void pick(String label, int... positions) {
        row(label).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each position is tapped in turn before confirming, so 0 and 2 give two chosen options.
        for (int p : positions) Ui.tap((RecyclerView) dialog.findViewById(R.id.frg_dropdown_recy), p);
        dialog.findViewById(R.id.frg_dropdown_txt_select).performClick();
    }

    String submit() {
        ShadowToast.reset();
        register.btnSend.performClick();
        // The toast is read straight away, so only toasts from local checks come back; answers
        // from the site have to be waited for.
        return ShadowToast.getTextOfLatestToast();
    }

    void fill(String login) {
        row("نام کاربری").setText(login);
        row("ایمیل").setText(login + "@example.com");
        row("رمز عبور").setText("secret1");
        row("نام").setText("علی");
        row("شماره همراه").setText("09123334444");
    }

    @Test
    public void registerSendsEveryKindOfFieldAndLogsTheNewUserIn() throws Exception {
        open();
        fill("ali");
        row("درباره من").setText("سلام");
        pick("جنسیت", 1);
        pick("علاقه مندی ها", 0, 2);
        // After confirming, the row shows the chosen values joined by a comma.
        assertTrue(row("خبر,موسیقی").isShown());

        register.lnMain.findViewById(R.id.lay_location_btn_map).performClick();
        Intent map = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Act_Map.class.getName(), map.getComponent().getClassName());
        // The map result comes back with code 2; the text field shows the street name while the
        // site later receives the coordinates as "35.7 , 51.4".
        shadowOf(register).receiveResult(map, 2, new Intent(map).putExtra("lat", 35.7).putExtra("lng", 51.4).putExtra("name_street", "تهران"));
        assertEquals("تهران", register.editTexts.get("location").getText().toString());

        register.lnMain.findViewById(R.id.img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_image_picker_gallery).performClick();
        Intent gallery = shadowOf(register).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked uri serves a real PNG, so the screen can decode the chosen image.
        shadowOf(register.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(register).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> register.lnMain.findViewById(R.id.img_cheake).isShown());

        submit();
        waitFor(() -> AppSettings.getPref(register, "pref_islogin", false));
        // Index 1 is the newly registered user, after the seeded account at 0.
        Map<String, Object> user = server.users().get(1);
        assertEquals("ali", user.get("user_login"));
        assertEquals("علی", user.get("billing_first_name"));
        assertEquals("مرد", user.get("gender"));
        assertEquals(List.of("خبر", "موسیقی"), user.get("interests"));
        assertEquals("سلام", user.get("description"));
        assertEquals("35.7 , 51.4", user.get("location"));
        // The avatar url is the site's uploads path plus the name of the single uploaded file.
        assertEquals(server.baseUrl() + "uploads/" + server.uploads().keySet().iterator().next(), user.get("avatar"));
        assertEquals("secret1", AppSettings.getPref(register, "pref_passlogin", ""));
        assertEquals(server.baseUrl() + "web/login", PostingWebView.of(register.mWebView).postedUrl);
        assertEquals("log=ali&pwd=secret1", PostingWebView.of(register.mWebView).postedForm);
        assertNull(shadowOf(register.mWebView).getLastLoadedUrl());
        shadowOf(register.mWebView).getWebViewClient().onPageFinished(register.mWebView, "");
        // After the page finishes, the screen returns result code 3 and closes.
        assertEquals(3, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerRefusesEmptyRequiredFieldsBadAddressesAndTakenNames() {
        open();
        // With nothing filled in, the first refusal concerns the username.
        assertEquals("نام کاربری نمی تواند خالی باشد.", submit());
        fill("demo");
        row("ایمیل").setText("not-an-address");
        assertEquals("مقدار ایمیل معتبر نیست", submit());
        row("ایمیل").setText("other@example.com");
        row("نام").setText("");
        assertEquals("نام نمی تواند خالی باشد.", submit());
        row("نام").setText("علی");
        // "demo" is already taken on the site, so its refusal has to be waited for.
        submit();
        waitFor(() -> "نام کاربری تکراری است.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSettings.getPref(register, "pref_islogin", false));
    }

    @Test
    public void smsVerificationRegistersOnlyWithTheSentCode() {
        // Setting verify_mode to 1 sends submit through VerifyDialog instead of registering at
        // once.
        server.setAccount("verify_mode", 1);
        open();
        fill("sara");
        submit();
        VerifyDialog dialog = (VerifyDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "پیامک ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("09123334444", server.messages().get(0).get("to"));
        TextView resend = dialog.findViewById(R.id.dlg_verfiy_txt_send);
        EditText code = dialog.findViewById(R.id.dlg_verfiy_code);
        // Resend stays disabled while the countdown runs, and a wrong code is refused locally
        // without closing the dialog.
        assertFalse(resend.isEnabled());
        code.setText("00000");
        dialog.findViewById(R.id.dlg_verfiy_btn).performClick();
        assertEquals("کد وارد شده صحیح نمی باشد.", ShadowToast.getTextOfLatestToast());

        // Ui.countdownOver ends the countdown, after which resend becomes enabled.
        Ui.countdownOver(dialog);
        waitFor(resend::isEnabled);
        resend.performClick();
        // The resent code is the site's second message; after sending, resend is disabled again.
        waitFor(() -> server.messages().size() == 2);
        assertFalse(resend.isEnabled());
        settle();
        // the code's SMS arrives as the SMS service delivers it, and fills the code in
        register.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[] {smsPdu((String) server.messages().get(1).get("text"))}));
        settle();
        // The receiver filled the field from the SMS text, and it matches the site's last code.
        assertEquals(server.lastSmsCode(), code.getText().toString());
        dialog.findViewById(R.id.dlg_verfiy_btn).performClick();
        waitFor(() -> AppSettings.getPref(register, "pref_islogin", false));
        assertEquals("sara", server.users().get(1).get("user_login"));
        // The correct code registers the account and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** A GSM SMS-DELIVER PDU of the text in UCS-2, from a sender number, sent on 2026-12-16. */
    static byte[] smsPdu(String text) {
        // The body is UCS-2, written here as UTF-16BE bytes.
        byte[] body = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(10); // sender: 10 digits, "3000100020" in swapped semi-octets
        pdu.write(0x81);
        pdu.writeBytes(new byte[] {0x03, 0x00, 0x01, 0x00, 0x02});
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[] {0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x00}); // 26-12-16 10:00:00
        // The length byte counts the body's bytes, and write keeps only the low 8 bits, so the
        // text must stay within 127 characters.
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
