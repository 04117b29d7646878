/*
 * Loads the stored downloads once in onCreate and shows them in a vertical list through
 * DownloadListAdapter. The list is not reloaded while the screen stays open.
 */
package com.valreria.download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivanix.wp.R;
import com.valreria.download.adapter.DownloadListAdapter;
import com.valreria.download.db.DownloadDatabase;
import com.valreria.download.db.DownloadItem;

import java.util.List;

/**
 * The downloads list: every stored download with its pause, start, open and delete actions.
 * Play-history rows (no file path) belong to Act_ListPlayer and are left out.
 */
public class Act_ListDown extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_listdown);
        setTitle(R.string.media_listdown_title);
        DownloadDatabase db = new DownloadDatabase(this);
        db.open();
        // Play-history rows have an empty file path, and this query filters them out.
        List<DownloadItem> items = db.query("file_path != ''");
        // The database is closed right after the query, and the adapter works only on the returned
        // list.
        db.close();
        recyclerView = findViewById(R.id.list_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DownloadListAdapter(this, items));
    }
}
