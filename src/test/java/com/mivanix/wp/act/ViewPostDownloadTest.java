/*
 * Drives a post screen's download list against the stub server. For each item it checks whether a
 * tap opens the media dialog, asks a guest to log in, offers payment, or opens a text, web,
 * download or player screen. Every test starts with the shop switched on by shopOn and logs in by
 * writing the two login preferences. It then taps rows and either waits for the resulting dialog
 * or reads the next started activity. Started activities form a queue that is consumed one at a
 * time, so assertions must follow the order the taps produced.
 */
package com.mivanix.wp.act;

import static com.valreria.download.MediaTesting.*;
import static com.valreria.register.Ui.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.AppSettings;
import com.valreria.player.Act_Video;
import com.valreria.register.Act.Act_Payment;
import com.valreria.register.Act.Login;
import com.valreria.register.Act.MsMetaDialog;
import com.valreria.register.Act.PaymentDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A post's download items: the shop, login and purchase checks, and what each type opens. */
public class ViewPostDownloadTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void shopOn() {
        // Runs before every test, so each one begins with access checks on; the no-shop test
        // overrides this afterwards.
        ApiConfig.config = "{\"access\":true}";
    }

    /**
     * The saved user name is what the server checks purchases and VIP days against, so a name it
     * does not know, such as nobody, gets the server's refusal toast.
     */
    void login(String user) {
        AppSettings.save(app, "pref_islogin", true);
        AppSettings.save(app, "pref_userlogin", user);
    }

    static RecyclerView items(ActViewPost post) {
        return post.findViewById(R.id.act_view_rcv_cf);
    }

    /**
     * Removes the next started intent from the shadow application's queue and checks its class; if
     * nothing was started the intent is null and the test ends on the null dereference.
     */
    Intent started(Class<?> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Purchase and VIP checks go through the server, so the payment dialog appears only after
     * polling, not directly after the tap.
     */
    static void waitForPaymentDialog() {
        waitFor(() -> dialog() instanceof PaymentDialog && dialog().isShowing());
    }

    @Test
    public void unpaidItemOffersPaymentAndAGrantOpensIt() throws Exception {
        login("demo");
        RecyclerView list = items(openPost(server, 8));
        // the preview is no row
        assertEquals(Arrays.asList("نسخه کامل (ویژه)", "نسخه با کیفیت (خرید یا ویژه)"), texts(list));
        // Row 1 can be either bought or covered by VIP, so its payment dialog shows both buttons.
        tap(list, 1);
        waitForPaymentDialog();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.dlg_msmeta_txt_down).getVisibility());
        // In the payment dialog the play button buys the single item: the payment screen gets
        // TYPE_SINGLE plus a JSON holding the item name, the price 25000 and post id 8.
        click(R.id.dlg_msmeta_txt_play);
        Intent pay = started(Act_Payment.class);
        assertEquals(Act_Payment.TYPE_SINGLE, pay.getIntExtra(Act_Payment.EXTRA_ACT, 0));
        JSONObject data = new JSONObject(pay.getStringExtra(Act_Payment.EXTRA_DATA));
        assertEquals("film-hd", data.getString("name"));
        assertEquals(25000, data.getInt("price"));
        assertEquals(8, data.getInt("postid"));

        server.grantPurchase("demo", "film-hd");
        tap(list, 1);
        waitFor(() -> dialog() instanceof MsMetaDialog);
    }

    @Test
    public void vipItemNeedsVipDaysAndARefusalOrNoSiteOpensNothing() throws Exception {
        login("demo");
        RecyclerView list = items(openPost(server, 8));
        server.grantPurchase("demo", "film"); // a purchase does not count for a VIP-only item
        tap(list, 0);
        waitForPaymentDialog();
        // A VIP-only item hides the single-purchase button, and its remaining button asks for VIP
        // with no item data attached.
        assertEquals(View.GONE, dialog().findViewById(R.id.dlg_msmeta_txt_play).getVisibility());
        click(R.id.dlg_msmeta_txt_down);
        Intent pay = started(Act_Payment.class);
        assertEquals(Act_Payment.TYPE_VIP, pay.getIntExtra(Act_Payment.EXTRA_ACT, 0));
        assertFalse(pay.hasExtra(Act_Payment.EXTRA_DATA));

        server.grantVip("demo", 30);
        tap(list, 0);
        waitFor(() -> dialog() instanceof MsMetaDialog);
        dialog().dismiss();

        // Switching the stored user to one the server does not know makes the check fail, and the
        // server's message is shown as a toast.
        login("nobody");
        tap(list, 1);
        waitFor(() -> "کاربر یافت نشد.".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the check cannot complete: the app shows the noAccessNet toast
        // and leaves no dialog showing.
        server.stop();
        tap(list, 0);
        waitFor(() -> app.getString(R.string.noAccessNet).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void guestLogsInForAPaidItemAndOpensAFreeOne() throws Exception {
        RecyclerView list = items(openPost(server, 7));
        // No login was saved, so row 0 of post 7 shows a login prompt at once, without waiting;
        // its positive button starts the login screen.
        tap(list, 0);
        AlertDialog alert = (AlertDialog) dialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains(app.getString(R.string.alert_login)));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        started(Login.class);

        tap(list, 1);
        assertTrue(dialog() instanceof MsMetaDialog);
    }

    @Test
    public void withoutTheShopEveryItemOpensAndThePreviewPlays() throws Exception {
        // With access off the shop is skipped entirely, so even without a login a paid row opens
        // the media dialog at once.
        ApiConfig.config = "{\"access\":false}";
        ActViewPost post = openPost(server, 8);
        tap(items(post), 0);
        assertTrue(dialog() instanceof MsMetaDialog);
        dialog().dismiss();

        post.findViewById(R.id.preview_vedio_btn).performClick();
        Intent play = started(Act_Video.class);
        assertEquals(server.baseUrl() + "files/clip.mp4", play.getStringExtra("ext_url"));
        assertEquals("پیش نمایش", play.getStringExtra("ext_lable"));
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // Post 9 holds one item of each kind, in the order text, link, image and file, and each
        // kind opens a different screen.
        ActViewPost post = openPost(server, 9);
        tap(items(post), 0);
        Intent text = started(Act_ShowContent.class);
        assertEquals("یادداشت", text.getStringExtra(Act_ShowContent.EXTRA_TITLE));
        assertTrue(text.getStringExtra(Act_ShowContent.EXTRA_TEXT).startsWith("برای دیدن مطالب"));
        tap(items(post), 1);
        assertEquals(server.baseUrl(), started(Act_Webview.class).getStringExtra(Act_Webview.EXTRA_URL));
        tap(items(post), 2);
        assertEquals(server.baseUrl() + "files/img3.png", started(Act_Webview.class).getStringExtra(Act_Webview.EXTRA_URL));
        tap(items(post), 3);
        assertEquals(server.baseUrl() + "files/guide.txt", downloadUrl(post));

        // Post 7's free audio row offers both choices: download fills the download dialog with the
        // file address, and play opens the player with that address, the item label and the post
        // title.
        post = openPost(server, 7);
        tap(items(post), 1);
        click(R.id.dlg_msmeta_txt_down);
        assertEquals(server.baseUrl() + "files/track.mp3", downloadUrl(post));
        tap(items(post), 1);
        click(R.id.dlg_msmeta_txt_play);
        Intent play = started(Act_Video.class);
        assertEquals(server.baseUrl() + "files/track.mp3", play.getStringExtra("ext_url"));
        assertEquals("قطعه دوم (رایگان)", play.getStringExtra("ext_lable"));
        assertEquals(post.currentPost.getTitle(), play.getStringExtra("ext_namepost"));
    }

    @Test
    public void aNotifiedPostChecksItsItemsToo() {
        login("demo");
        // Opened from a notification, the screen gets only the post id and loads the post itself,
        // so the two rows appear only after that fetch.
        Intent open = new Intent(app, ActViewPost.class).putExtra("parentList", "notification").putExtra("id", 8);
        ActViewPost post = Robolectric.buildActivity(ActViewPost.class, open).setup().get();
        waitFor(() -> items(post).getChildCount() == 2);
        settle();
        tap(items(post), 1);
        // Row 1 accepts VIP as well as a purchase, so a single VIP day is enough to open it.
        waitForPaymentDialog();
        server.grantVip("demo", 1);
        tap(items(post), 1);
        waitFor(() -> dialog() instanceof MsMetaDialog);
    }
}
