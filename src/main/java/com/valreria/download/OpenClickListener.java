/*
 * Open button handler for the download dialog. It picks how to show the file by the MIME type
 * guessed from the url. Videos go to the app's player, with the url, label and post title as
 * extras. Any other type goes to a chooser of apps that can view the local file.
 */
package com.valreria.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valreria.download.db.DownloadItem;
import com.valreria.player.Act_Video;

import java.io.File;

class OpenClickListener implements View.OnClickListener {
    final DownloadDialogFragment fragment;

    OpenClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A video plays in Act_Video, which finds the finished row and plays the local file. Other
     * files open from the stored path, as the downloads list does.
     */
    @Override
    public void onClick(View v) {
        // isVideo checks the url's extension, not the downloaded file, so a video url with no
        // recognized extension takes the else branch.
        if (DownloadItem.isVideo(fragment.url)) {
            Intent i_video = new Intent(fragment.activity, Act_Video.class);
            // The key names are used exactly as they stand, so renaming one here means renaming it
            // wherever the extras are read.
            i_video.putExtra("ext_url", fragment.url);
            i_video.putExtra("ext_lable", fragment.label);
            i_video.putExtra("ext_namepost", fragment.post.getTitle());
            fragment.activity.startActivity(i_video);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(fragment.filePath)), DownloadItem.mimeType(fragment.url));
            // createChooser shows the app picker on every tap instead of using a default app.
            fragment.activity.startActivity(Intent.createChooser(i, "Open file with"));
        }
    }
}
