/*
 * Tests of the profile screens: Act_CoustomEdit's form is built from the site's fields and covers
 * validation, choice dialogs, avatar upload and save; it starts empty when no user is stored; and
 * its choice dialogs are dropped when the screen is recreated. Act_ChengePass covers its checks
 * and the renewal of the web login. Ui.login stores a user before the screen opens, and every test
 * waits for the progress bar to hide, because the form arrives over the network. Results are read
 * back from the test server's user map, where demo is the first entry, and from stored prefs.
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
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.PostingWebView;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ProfileTest extends AppTestBase {
    Act_CoustomEdit edit;

    Map<String, Object> demo() {
        // Reads the server's live map, so changes the app saved are visible at once.
        return server.users().get(0);
    }

    /** The input or choice of the form row with the label. */
    TextView row(String label) {
        // Rows are scanned in order and the first whose hint matches wins; rows with no inp child,
        // such as choices, are skipped.
        for (int i = 0; i < edit.layoutContainer.getChildCount(); i++) {
            View row = edit.layoutContainer.getChildAt(i), input = row.findViewById(R.id.inp);
            // String.valueOf turns a null hint into the text "null", so a row without a hint
            // cannot throw here.
            if (input != null && label.equals(String.valueOf(((TextInputLayout) input).getHint()))) return row.findViewById(R.id.edt);
        }
        // Fails the test with the missing label in its message.
        throw new AssertionError("no row " + label);
    }

    String save() {
        ShadowToast.reset();
        edit.submitButton.performClick();
        // Each save ends in one toast, whether the change was refused or succeeded, so waiting for
        // any toast is enough.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editProfileShowsTheStoredProfileAndSavesTheChanges() {
        Ui.login("demo", "demo1234");
        edit = Robolectric.buildActivity(Act_CoustomEdit.class).setup().get();
        waitFor(() -> edit.progressBar.getVisibility() == View.GONE);
        settle();
        assertEquals("کاربر", row("نام").getText().toString());
        List<String> shown = texts(edit);
        // The shown texts hold the chosen values but not the login name, so the username is not
        // displayed as an editable value.
        assertTrue(shown.toString(), shown.contains("زن") && shown.contains("خبر") && !shown.contains("demo"));

        row("نام").setText("مریم");
        row("وب سایت").setText("not a site");
        // Each save stops at the first failing check: the bad website is reported first, then the
        // empty name once the website is valid.
        assertEquals("مقدار وب سایت معتبر نیست", save());
        row("وب سایت").setText("https://example.com");
        row("نام").setText("");
        assertEquals("نام نمی تواند خالی باشد.", save());
        row("نام").setText("مریم");

        // Field views are tagged with their field object, so index 10 of fieldList finds the
        // interests view.
        View interests = edit.layoutContainer.findViewWithTag(edit.fieldList.get(10));
        interests.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping position 1 adds a second interest to the stored one, giving the two-item list
        // asserted after saving.
        Ui.tap((RecyclerView) dialog.findViewById(R.id.frg_dropdown_recy), 1);
        dialog.findViewById(R.id.frg_dropdown_txt_select).performClick();

        // The package manager must resolve the capture intent for the camera choice to start an
        // activity, so a camera activity is registered.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The upload row is the last child of the container.
        View upload = edit.layoutContainer.getChildAt(edit.layoutContainer.getChildCount() - 1);
        upload.findViewById(R.id.img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_image_picker_camera).performClick();
        Intent shot = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The result carries a 60x60 bitmap under "data", the way a camera returns a thumbnail.
        shadowOf(edit).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        // The check mark appears once the upload has finished, so saving after this includes the
        // avatar.
        waitFor(() -> upload.findViewById(R.id.img_cheake).getVisibility() == View.VISIBLE);

        assertEquals("اطلاعات ویرایش شد.", save());
        assertEquals("مریم", demo().get("first_name"));
        // The last name and the login were not edited and keep their seeded values.
        assertEquals("نمونه", demo().get("last_name"));
        assertEquals("https://example.com", demo().get("website"));
        assertEquals(List.of("خبر", "آموزش"), demo().get("interests"));
        assertTrue(String.valueOf(demo().get("avatar")).contains("/uploads/"));
        assertEquals("demo", demo().get("user_login"));
        assertTrue(AppSettings.getPref(edit, "pref_infologin", "").contains("\"first_name\":\"مریم\""));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editProfileWithNoStoredUserStartsFromAnEmptyForm() {
        edit = Robolectric.buildActivity(Act_CoustomEdit.class).setup().get();
        waitFor(() -> edit.progressBar.getVisibility() == View.GONE);
        assertEquals("", row("نام").getText().toString());
    }

    @Test
    public void choiceDialogsCloseWhenTheSystemRecreatesTheScreen() {
        Ui.login("demo", "demo1234");
        ActivityController<Act_CoustomEdit> screen = Robolectric.buildActivity(Act_CoustomEdit.class).setup();
        for (int choice : new int[] {9, 10}) { // gender: one choice; interests: several
            // The same controller is reused: after recreate, screen.get() returns the rebuilt
            // activity, so edit is refreshed on each pass.
            edit = screen.get();
            waitFor(() -> edit.progressBar.getVisibility() == View.GONE);
            edit.layoutContainer.findViewWithTag(edit.fieldList.get(choice)).performClick();
            settle();
            assertEquals(1, choiceDialogs(edit));
            // recreate destroys and rebuilds the activity; the open dialog fragment must not come
            // back with it.
            screen.recreate();
            settle();
            assertEquals(0, choiceDialogs(screen.get()));
        }
    }

    static long choiceDialogs(Activity screen) {
        // Only framework DialogFragment instances in the framework fragment manager are counted.
        return screen.getFragmentManager().getFragments().stream().filter(f -> f instanceof android.app.DialogFragment).count();
    }

    @Test
    public void changePasswordNeedsTheCurrentOneAndRenewsTheWebLogin() {
        Ui.login("demo", "demo1234");
        Act_ChengePass change = Robolectric.buildActivity(Act_ChengePass.class).setup().get();
        Ui.type(change, R.id.chengepas_edt_mail, "demo");
        Ui.type(change, R.id.chengepas_edt_pasold, "wrong");
        Ui.type(change, R.id.chengepas_edt_pasnew, "newpass9");
        Ui.type(change, R.id.chengepas_edt_pasnew2, "other");
        change.submitButton.performClick();
        // A mismatched repeat is caught before any request is made, so the toast is there without
        // waiting.
        assertEquals("رمز جدید و تکرار رمز جدید باید یکی باشد", ShadowToast.getTextOfLatestToast());
        Ui.type(change, R.id.chengepas_edt_pasnew2, "newpass9");
        change.submitButton.performClick();
        waitFor(() -> "رمز عبور فعلی صحیح نمی باشد".equals(ShadowToast.getTextOfLatestToast()));
        // The site rejects the wrong current password and the stored password is unchanged.
        assertEquals("demo1234", demo().get("user_pass"));

        Ui.type(change, R.id.chengepas_edt_pasold, "demo1234");
        change.submitButton.performClick();
        // Success shows as the web view posting the login form with the new password.
        waitFor(() -> PostingWebView.of(change.webView).postedUrl != null);
        assertEquals("newpass9", demo().get("user_pass"));
        assertEquals("newpass9", AppSettings.getPref(change, "pref_passlogin", ""));
        assertEquals("log=demo&pwd=newpass9", PostingWebView.of(change.webView).postedForm);
        assertNull(shadowOf(change.webView).getLastLoadedUrl());
        // Finishing the page delivers the success toast and closes the screen.
        shadowOf(change.webView).getWebViewClient().onPageFinished(change.webView, "");
        assertEquals("تغییر رمز عبور با موفقیت", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.stop();
        Act_ChengePass offline = Robolectric.buildActivity(Act_ChengePass.class).setup().get();
        // Every field gets the same value so that all local checks pass and only the request to
        // the stopped server can fail.
        for (int id : new int[] {R.id.chengepas_edt_mail, R.id.chengepas_edt_pasold, R.id.chengepas_edt_pasnew, R.id.chengepas_edt_pasnew2}) {
            Ui.type(offline, id, "newpass9");
        }
        offline.submitButton.performClick();
        waitFor(() -> offline.getString(R.string.ErrorConnection).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed after the connection failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
