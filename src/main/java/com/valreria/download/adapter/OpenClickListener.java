/*
 * Opens a downloaded item from the list. Video urls go to Act_Video with the url, label and post
 * name as extras. Any other file is sent as a file Uri with the MIME type from
 * DownloadItem.mimeType through a chooser, so the user picks the app.
 */
package com.valreria.download.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valreria.download.db.DownloadItem;
import com.valreria.player.Act_Video;

import java.io.File;

class OpenClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    OpenClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the view tag set by the adapter.
        int position = (int) v.getTag();

        if (DownloadItem.isVideo(adapter.items.get(position).url)) {
            Intent i_video = new Intent(adapter.context, Act_Video.class);
            i_video.putExtra("ext_url", adapter.items.get(position).url);
            i_video.putExtra("ext_lable", adapter.items.get(position).label);
            i_video.putExtra("ext_namepost", adapter.items.get(position).postName);
            adapter.context.startActivity(i_video);
        } else {
            File file = new File(adapter.items.get(position).filePath);
            Uri path = Uri.fromFile(file);
            String type = DownloadItem.mimeType(adapter.items.get(position).url);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // Setting data and type together keeps both; setting them separately would clear the
            // one set first.
            i.setDataAndType(path, type);
            adapter.context.startActivity(Intent.createChooser(i, "Open file with"));
        }
    }
}
