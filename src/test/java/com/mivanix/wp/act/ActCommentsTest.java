/*
 * Drives the comments screen against the server. It covers paging through a post's comments and
 * storing them in the local database, posting a new comment through the dialog and its field
 * checks, and recovering from a missing network with the retry button. The screen is reached
 * either from a post's comment button or by building it directly from a post id and a comment
 * status.
 */
package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivanix.wp.R;
import com.valreria.register.Ui;
import com.mivanix.wp.data.PostDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ActCommentsTest extends PostScreens {

    /** The comments screen, opened with the Intent that ViewPostCommentClick builds. */
    ActComments comments(int postId, String status) {
        return Robolectric.buildActivity(ActComments.class, new Intent(app, ActComments.class)
                .putExtra("id", postId).putExtra("commentStatus", status)).setup().get();
    }

    @Test
    public void listsThePostsCommentsLoadsMoreOnScrollAndStoresThem() throws Exception {
        // Eleven comments are added to post 2; together with the one it already holds, that gives
        // the 12 counted below.
        for (int i = 0; i < 11; i++) get("api/comments/add?post_id=2&name=n" + i + "&content=c" + i);
        Ui.sync();
        open(listed(2)).commentFab.performClick();
        ActComments c = next(ActComments.class);
        // The first page holds 10 comments, and c10, the last one added, is among them.
        waitFor(() -> c.commentList.size() == 10);
        settle();
        assertTrue(texts(c).contains("c10"));
        ((RecyclerView) c.findViewById(R.id.act_comments_rcv)).scrollBy(0, 10000);
        // Scrolling past the end loads the second page, which brings the list to all 12.
        waitFor(() -> c.commentList.size() == 12);
        settle();
        ((RecyclerView) c.findViewById(R.id.act_comments_rcv)).scrollBy(0, 10000);
        // The second scroll reaches the oldest comment, which arrived with the second page.
        assertTrue(texts(c).contains("خبرهای جالبی بود."));
        PostDatabase db = new PostDatabase(app);
        // Both pages were stored, so the database holds all 12 rows for post 2.
        assertEquals(12, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "comment", "post_id=2"));
        db.close();
    }

    @Test
    public void newCommentFormChecksItsFieldsAndTheServerListsTheComment() {
        // A post whose status is closed gets no new-comment button.
        assertEquals(View.GONE, comments(5, "closed").findViewById(R.id.act_comments_btn_new).getVisibility());
        ActComments c = comments(1, "open");
        // Post 1 starts with two comments on the server.
        waitFor(() -> c.commentList.size() == 2);
        c.findViewById(R.id.act_comments_btn_new).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds a name, an email, a text and the toast key expected: a two-letter name,
        // an email with no dot in its domain, and a two-letter text are each rejected in turn.
        String[][] tries = {{"ab", "", "", "incorrectName"}, {"سارا", "sara@x", "", "incorrectEmail"},
                {"سارا", "sara@x.ir", "ab", "incorrectText"}};
        for (String[] t : tries) {
            fill(dialog, t[0], t[1], t[2]);
            assertEquals(string(t[3]), ShadowToast.getTextOfLatestToast());
        }
        fill(dialog, "سارا", "sara@x.ir", "مطلب مفیدی بود");
        // A valid form closes the dialog at once; the success toast is awaited separately because
        // it follows the server's reply.
        assertFalse(dialog.isShowing());
        waitFor(() -> string("sendSuccessfully").equals(ShadowToast.getTextOfLatestToast()));
        // The last comment the server recorded is the one just sent.
        Map<String, Object> sent = server.comments().get(server.comments().size() - 1);
        assertEquals("sara@x.ir", sent.get("email"));

        // A fresh screen lists three comments with the new one first, which shows the server
        // stored the comment and returns it.
        ActComments again = comments(1, "open");
        waitFor(() -> again.commentList.size() == 3);
        assertEquals("مطلب مفیدی بود", ((JSONObject) again.commentList.get(0)).optString("content"));
    }

    @Test
    public void withoutNetworkTheRetryButtonLoadsOnceOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the screen shows its offline panel instead of making a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActComments c = comments(1, "open");
        View offline = c.findViewById(R.id.act_comments_offline);
        waitFor(() -> offline.getVisibility() == View.VISIBLE);
        shadowOf(cm).setActiveNetworkInfo(online);
        c.findViewById(R.id.act_comments_btn_retry).performClick();
        waitFor(() -> c.commentList.size() == 2);
        // A successful load after retry hides the offline panel again.
        assertEquals(View.GONE, offline.getVisibility());
    }
}
