/*
 * Checks the post screen, ActViewPost, against the test site server. It covers what the screen
 * shows, how it is opened, text size, settings-driven controls, likes, sharing, content links and
 * comments. Most tests store a post with listed() and open it with the same Intent the lists
 * build. The rest build the Intent as the main screen does for menu items and notifications.
 * Assertions read both the screen's views and the server's state, such as visit counts, likes and
 * comments, which the screen changes through its requests.
 */
package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.valreria.register.Ui;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.data.MenuItem2;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ActViewPostTest extends PostScreens {
    @Test
    public void listedPostShowsItsTextsContentAndThumbnailAndCountsTheVisit() throws Exception {
        Ui.sync();
        Post p = listed(1);
        ActViewPost a = open(p);
        // Opening the post counts one visit, so the server's count of 120 becomes 121. The screen
        // then shows that number after its label.
        waitFor(() -> num(server.post(1).get("visit_count")) == 121 && a.viewCountView.getText().length() > 0);
        assertEquals(p.getTitle(), title(a));
        // With default settings the category and the date share one view, separated by a newline.
        assertEquals(app.getString(R.string.category) + " اخبار\n" + app.getString(R.string.date) + "2024/01/10",
                ((TextView) a.findViewById(R.id.cat_act_view_2)).getText().toString());
        assertTrue(texts(a).contains(app.getString(R.string.author) + "مدیر سایت"));
        assertEquals(app.getString(R.string.bazdid) + "121", a.viewCountView.getText().toString());
        // The page handed to the WebView uses the default 15px font size, wraps the summary in
        // bold and includes the full content.
        assertTrue(html(a).contains("font-size:15px") && html(a).contains("<b>" + p.summary + "</b>") && html(a).contains(p.getContent()));
        ImageView thumb = a.findViewById(R.id.img_post_pic_actview2);
        waitFor(() -> thumb.getDrawable() != null);
        // Ads are off by default, so the banner area is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.act_main_rl_banner_ad_view).getVisibility());
    }

    @Test
    public void menuItemAndPostIdAloneOpenThePost() {
        Ui.sync();
        PostDatabase db = new PostDatabase(app);
        db.open();
        MenuItem2 item = db.getMenuItems("type=0").get(0);
        db.close();
        // as ActMain.openPost builds it
        Intent appPost = new Intent(app, ActViewPost.class).putExtra("id", item.getPostId())
                .putExtra("ext_json_post", MenuItem2.toJson(item).toString()).putExtra("parentList", "appPost")
                .putExtra("commentCount", item.getCommentCount());
        ActViewPost menu = start(appPost);
        assertEquals("درباره ما", title(menu));
        assertTrue(html(menu).contains(item.getValue()));
        // Favouriting stores the item in the pref_jsonfav preference, and opening the same Intent
        // again still shows the same title.
        menu.findViewById(R.id.textview_post_fav).performClick();
        assertTrue(AppSettings.getPref(app, "pref_jsonfav", "").contains("درباره ما"));
        assertEquals("درباره ما", title(start(appPost)));

        // as ActMain.handleNotification builds it
        ActViewPost byId = start(new Intent(app, ActViewPost.class).putExtra("id", 2).putExtra("parentList", "notification"));
        waitFor(() -> byId.loaderLayout.getVisibility() == View.GONE);
        assertEquals("تازه های فناوری", title(byId));
        assertTrue(html(byId).contains("گوشی ها و برنامه های تازه این هفته."));
        waitFor(() -> num(server.post(2).get("visit_count")) == 301);
        db.open();
        assertEquals(1, db.queryPosts("post_id=2").size());
        db.close();
    }

    @Test
    public void postByIdReportsAMissingPostAndAnUnreachableServer() {
        // An unknown id leaves the loader showing, and the toast pairs a 200 status with the
        // internet error text.
        ActViewPost missing = start(new Intent(app, ActViewPost.class).putExtra("id", 99).putExtra("parentList", "notification"));
        waitFor(() -> ("200 " + app.getString(R.string.internet_error)).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, missing.loaderLayout.getVisibility());

        // When the server cannot be reached, the screen shows its offline-mode text instead.
        server.stop();
        ActViewPost offline = start(new Intent(app, ActViewPost.class).putExtra("id", 2).putExtra("parentList", "notification"));
        waitFor(() -> texts(offline).contains(app.getString(R.string.offline_mode)));
    }

    @Test
    public void textSizeDialogChangesTheSizeAndKeepsIt() throws Exception {
        Ui.sync();
        Post p = listed(1);
        ActViewPost a = open(p);
        a.findViewById(R.id.post_setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        settle();
        // The fourth choice sets 21px. It closes the dialog, saves 21 under post_txt_size,
        // restyles the page shown and applies to a post opened later.
        dialog.getListView().performItemClick(null, 3, 3);
        assertFalse(dialog.isShowing());
        assertEquals(21, AppSettings.getPref(app, "post_txt_size", 0));
        assertTrue(html(a).contains("font-size:21px"));
        assertTrue(html(open(p)).contains("font-size:21px"));
    }

    @Test
    public void controlsFollowTheSettings() throws Exception {
        // Switching off share, date and comments, setting the author display to 0 and blanking the
        // like and visit URLs hides the matching controls. With ads on, the banner alert gets
        // text.
        for (String key : new String[]{"share", "show_date", "comments"}) server.setSetting(key, false);
        server.setSetting("show_author", 0);
        server.setSetting("like_url", "");
        server.setSetting("visit_url", "");
        server.setSetting("ads", true);
        Ui.sync();
        ActViewPost a = open(listed(1));
        TextView alert = a.findViewById(R.id.act_main_txt_banner_alert);
        waitFor(() -> alert.getText().length() > 0);
        assertEquals(app.getString(R.string.category) + " اخبار", ((TextView) a.findViewById(R.id.cat_act_view_2)).getText().toString());
        for (int id : new int[]{R.id.act_view_floatbtn_share, R.id.fab_sendcomment_actview2, R.id.textView_post_author,
                R.id.liner_post_like, R.id.textView_post_bazdid}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // With no visit URL, opening the post sends no visit, so the count stays at its starting
        // 120.
        assertEquals(120, num(server.post(1).get("visit_count")));
    }

    @Test
    public void likeAndUnlikeShowTheServersCount() throws Exception {
        Ui.sync();
        ActViewPost a = open(listed(1));
        // A like raises the server's post_like from 5 to 6 and records id 1 in pref_jsonlike. The
        // second tap undoes both, leaving an empty JSON array.
        a.likeIcon.performClick();
        waitFor(() -> a.likeCountView.getText().toString().equals("6"));
        assertEquals(6, num(((Map<?, ?>) server.post(1).get("meta")).get("post_like")));
        assertTrue(AppSettings.getPref(app, "pref_jsonlike", "").contains("\"id\":1"));
        a.likeIcon.performClick();
        waitFor(() -> a.likeCountView.getText().toString().equals("5"));
        assertEquals(5, num(((Map<?, ?>) server.post(1).get("meta")).get("post_like")));
        assertEquals("[]", AppSettings.getPref(app, "pref_jsonlike", ""));
    }

    @Test
    public void shareSendsTheLinkAndContentLinksOpenOutside() throws Exception {
        Ui.sync();
        Post p = listed(1);
        ActViewPost a = open(p);
        // The share button swaps itself for the share panel. Choosing the link row sends the post
        // link through a chooser and then restores the button.
        a.shareFab.performClick();
        assertEquals(View.VISIBLE, a.shareLayout.getVisibility());
        a.findViewById(R.id.ln_share_link).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(p.getLink(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(View.GONE, a.shareLayout.getVisibility());
        assertEquals(View.VISIBLE, a.shareFab.getVisibility());

        WebView web = a.contentWebView;
        String link = server.baseUrl() + "post/tech-news";
        // A content link is taken over by the screen. With no browser offering custom tabs, it is
        // opened with a plain ACTION_VIEW Intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // with a browser that offers custom tabs
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.browser"), tabs);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals("org.browser", tab.getPackage());
        assertEquals(link, tab.getDataString());
        assertEquals(Color.parseColor("#0288D1"), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        // A link to an image file is opened instead in the in-app browser, Act_Webview.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "files/img1.png");
        assertEquals(server.baseUrl() + "files/img1.png", shadowOf(app).getNextStartedActivity().getStringExtra(Act_Webview.EXTRA_URL));
    }

    @Test
    public void commentButtonOpensCommentsOrTheCheckedNewCommentDialog() throws Exception {
        Ui.sync();
        // For post 1 the comment button opens the comment list for id 1. For post 3 the same
        // button brings up the new-comment form.
        open(listed(1)).commentFab.performClick();
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(ActComments.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("id", 0));

        open(listed(3)).commentFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds a name, an email, a text and the resource name of the toast it must
        // cause: a short name, a malformed email, then a short text.
        String[][] tries = {{"ab", "", "", "incorrectName"}, {"مریم", "maryam", "", "incorrectEmail"},
                {"مریم", "m@x.ir", "ab", "incorrectText"}};
        for (String[] t : tries) {
            fill(dialog, t[0], t[1], t[2]);
            assertEquals(string(t[3]), ShadowToast.getTextOfLatestToast());
        }
        // A valid form closes the dialog and sends the comment, which arrives last in the server's
        // list with its author and post id 3.
        fill(dialog, "مریم", "m@x.ir", "نتایج خوبی بود");
        assertFalse(dialog.isShowing());
        waitFor(() -> app.getString(R.string.sendSuccessfully).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> c = server.comments().get(server.comments().size() - 1);
        assertEquals("مریم", c.get("author"));
        assertEquals(3, num(c.get("post_id")));
    }
}
