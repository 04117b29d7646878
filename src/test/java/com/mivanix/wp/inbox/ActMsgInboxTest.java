/*
 * Receives three push messages after a real start-up, then checks the inbox screen. Messages are
 * listed newest first and drawn bold while unseen. They are marked seen once shown, and each
 * message type opens its own screen. startAndReceive must run first because the splash registers
 * the handlers that store delivered messages.
 */
package com.mivanix.wp.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.act.ActFilter;
import com.mivanix.wp.act.ActMain;
import com.mivanix.wp.act.ActSplash;
import com.mivanix.wp.act.ActViewPost;
import com.mivanix.wp.act.Act_Webview;
import com.mivanix.wp.data.MenuItem2;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ActMsgInboxTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app from the splash (which registers push) and receives three messages. */
    ActMain startAndReceive() throws Exception {
        Robolectric.buildActivity(ActSplash.class).setup();
        ActMain home = next(ActMain.class);
        // Each entry is action, value and message text; action 1 is a link, 3 a category and 2 a
        // post, the same codes PushTest checks.
        String[][] sent = {{"1", "http://example.org/a", "پیوند"}, {"3", "4", "دسته"}, {"2", "3", "مطلب"}};
        for (int i = 0; i < sent.length; i++) {
            // Times rise by one minute per message, so the last one sent, the post, is the newest
            // and is listed first.
            OneSignal.deliver(sent[i][2], new JSONObject().put("action", sent[i][0])
                    .put("value", sent[i][1]).put("time", 1700000000000L + i * 60000));
        }
        return home;
    }

    static TextView row(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.cell_adp_inbox_txt_msg);
    }

    @Test
    public void menuRowOpensTheInboxNewestFirstMarksThemSeenAndATapOpensThePost() throws Exception {
        ActMain home = startAndReceive();
        ListView menu = home.findViewById(R.id.drawer_list_right);
        int inboxRow = 0;
        while (((MenuItem2) menu.getAdapter().getItem(inboxRow)).getType() != 15) inboxRow++;
        menu.performItemClick(menu.getAdapter().getView(inboxRow, null, menu), inboxRow, inboxRow);
        ActMsgInbox inbox = next(ActMsgInbox.class);
        settle();

        ListView list = inbox.findViewById(R.id.act_msginbox_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(row(list, i).getText().toString());
            // Unseen messages are drawn bold; masking with BOLD keeps the check true even if other
            // style bits are set.
            assertEquals(Typeface.BOLD, row(list, i).getTypeface().getStyle() & Typeface.BOLD);
        }
        assertEquals(List.of("مطلب", "دسته", "پیوند"), shown);
        // Showing the list marks every message seen in the database, while the rows already drawn
        // still reflect the unseen state.
        for (InboxMessage m : new InboxDatabase(app).getMessages()) assertEquals(1, m.getSeen());

        // Row 0 is the post message, so it opens ActViewPost with id 3 and the notification
        // origin.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(ActViewPost.class.getName(), post.getComponent().getClassName());
        assertEquals(3, post.getIntExtra("id", 0));
        assertEquals("notification", post.getStringExtra("parentList"));
    }

    @Test
    public void seenMessagesShowPlainAndLinkAndCategoryRowsOpenTheirScreens() throws Exception {
        startAndReceive();
        Robolectric.buildActivity(ActMsgInbox.class).setup(); // the first look marks them seen
        ActMsgInbox inbox = Robolectric.buildActivity(ActMsgInbox.class).setup().get();
        settle();
        ListView list = inbox.findViewById(R.id.act_msginbox_list);
        // The second screen reads messages the first screen already marked seen, so row 0 is no
        // longer bold.
        assertEquals(0, row(list, 0).getTypeface().getStyle() & Typeface.BOLD);

        // Positions follow newest-first order, so row 1 is the category and row 2 the link.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent filter = shadowOf(app).getNextStartedActivity();
        assertEquals(ActFilter.class.getName(), filter.getComponent().getClassName());
        assertEquals("4", filter.getStringExtra("cat_id"));
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.org/a", web.getStringExtra(Act_Webview.EXTRA_URL));
    }
}
