package com.mivanix.wp.act;

import android.app.ProgressDialog;
import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AparatParser;
import com.mivanix.wp.permission.PermissionHelper;
import com.valreria.download.DownloadTask;

/**
 * Downloads the current post's image and saves it to the gallery once storage permission is held.
 */
class DownloadImageClickListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final ActViewPost post;

    /**
     * Creates a DownloadImageClickListener for the specified listener.
     *
     * @param listener the view post activity.
     */
    DownloadImageClickListener(ActViewPost listener) {
        this.post = listener;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper permissionHelper = new PermissionHelper();
        // Without permission, this click only requests it with code 111 and stops. The user has to
        // click again after granting.
        if (!permissionHelper.hasPermission(post)) {
            permissionHelper.requestPermission(post, 111);
            return;
        }
        // Fallback order is the post image, then the AparatParser image, then the app's
        // default image. If all are empty, nothing downloads.
        String imgUrl = post.currentPost.getImage();
        if (imgUrl.equals("")) {
            imgUrl = AparatParser.getImage(post.currentPost);
        }
        if (imgUrl.trim().equals(""))
            imgUrl = post.appConfig.getDefaultImage();
        if (!imgUrl.equals("")) {
            ProgressDialog mProgressDialog = new ProgressDialog(post);
            mProgressDialog.setMessage(post.getResources().getString(R.string.download_pic));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            final DownloadTask downloadTask = new DownloadTask(post, mProgressDialog);
            downloadTask.callback = new ImageSaveCallback(this);
            downloadTask.execute(imgUrl);
        }
        // The panel and share button are reset whether or not a download started.
        post.panelHidden = false;
        post.togglePanel();
        post.shareFab.setVisibility(View.VISIBLE);
    }
}
