/*
 * Shows the stored push messages in a list and opens the screen that a tapped message points to.
 * onCreate loads every message from InboxDatabase first and only then marks them seen, so the
 * loaded copies still carry seen 0 and render bold this one time. The adapter and onItemClick
 * share the same items list, and a tap indexes it by list position. The message type then picks a
 * web page, a post or a category filter.
 */
package com.mivanix.wp.inbox;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.act.ActFilter;
import com.mivanix.wp.act.ActViewPost;
import com.mivanix.wp.act.Act_Webview;
import com.mivanix.wp.api.AppSettings;

import java.util.List;

/**
 * The received push messages, newest first. Unseen ones show in bold once, then all are marked
 * seen. A tap opens what the message points at, as tapping the notification itself does.
 */
public class ActMsgInbox extends AppCompatActivity implements AdapterView.OnItemClickListener {
    List<InboxMessage> items;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msginbox);
        setTitle(R.string.media_inbox_title);
        typeface = new AppSettings(this).getTypeface();
        InboxDatabase db = new InboxDatabase(this);
        items = db.getMessages();
        // This runs after the read on purpose: swapping the two calls would make every message
        // look already seen.
        db.markAllSeen();
        ListView list = findViewById(R.id.act_msginbox_list);
        // With no messages the list hides itself and the empty-text view shows instead.
        list.setEmptyView(findViewById(R.id.act_msginbox_txt_empty));
        list.setAdapter(new MessageAdapter());
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InboxMessage item = items.get(position);
        Intent intent = null;
        if ("LINK".equals(item.getType())) {
            intent = new Intent(this, Act_Webview.class);
            intent.putExtra(Act_Webview.EXTRA_URL, item.getValue());
        } else if ("POST".equals(item.getType())) {
            intent = new Intent(this, ActViewPost.class);
            intent.putExtra("parentList", "notification");
            // For POST messages value must hold a decimal integer, because parseInt throws
            // NumberFormatException on any other text.
            intent.putExtra("id", Integer.parseInt(item.getValue()));
        } else if ("POST_CAT".equals(item.getType())) {
            intent = new Intent(this, ActFilter.class);
            intent.putExtra("cat_id", item.getValue());
        }
        // Any other type, including a null one, leaves intent null, and the tap does nothing.
        if (intent != null) startActivity(intent);
    }

    class MessageAdapter extends ArrayAdapter<InboxMessage> {
        MessageAdapter() {
            super(ActMsgInbox.this, R.layout.cell_adp_inbox, items);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // The row view is recycled when the list offers one; otherwise a fresh one is
            // inflated.
            if (v == null) v = getLayoutInflater().inflate(R.layout.cell_adp_inbox, parent, false);
            InboxMessage item = items.get(position);
            TextView msgText = (TextView) v.findViewById(R.id.cell_adp_inbox_txt_msg);
            msgText.setText(item.getMessage());
            // Bold marks the messages that were unseen when the list was loaded, and all rows
            // share the typeface from AppSettings.
            msgText.setTypeface(typeface, item.getSeen() == 0 ? Typeface.BOLD : Typeface.NORMAL);
            ((TextView) v.findViewById(R.id.cell_adp_inbox_txt_time)).setText(DateFormat.format("yyyy/MM/dd HH:mm", item.getTime()));
            return v;
        }
    }
}
