/*
 * Saves the current post's image when the download button is pressed. Without permission it only
 * asks for it and stops. With permission it picks an image URL and shows a cancelable progress
 * dialog. It then runs a DownloadTask whose result goes to DownloadImageCallback and whose dialog
 * cancel goes to DownloadCancelListener.
 */
package com.mivanix.wp.act;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AparatParser;
import com.mivanix.wp.permission.PermissionHelper;
import com.valreria.download.DownloadTask;

/**
 * Performs the download operation after user clicks on the download button
 */
class ActViewPostDownloadListener implements View.OnClickListener {
    final ActViewPost post;

    /**
     * Constructor
     */
    ActViewPostDownloadListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {

        //DOWNLOAD PIC
        PermissionHelper permissionHelper = new PermissionHelper();
        if (!permissionHelper.hasPermission(post)) {
            // Request code 111 identifies this request in the activity's permission result. The
            // early return also skips the panel reset at the end.
            permissionHelper.requestPermission(post, 111);
            return;
        } else {
            String imagePath = this.post.currentPost.getImage();
            // The image URL falls back in order: the post image, then one taken from the post by
            // AparatParser, then the app's default image. For example, an empty image whose parser
            // result is "  " trims to empty, so the default is used.
            if (imagePath.equals("")){
                imagePath = AparatParser.getImage(this.post.currentPost);
            }
            if (imagePath.trim().equals("")){
                imagePath = this.post.appConfig.getDefaultImage();
            }


            // If even the default image is empty, only a short fixed-text toast is shown.
            if (!imagePath.equals("")) {
                // create progress bar
                ProgressDialog progressDialog = new ProgressDialog(this.post);
                progressDialog.setMessage(this.post.getResources().getString(R.string.download_pic));
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);

                // create task
                DownloadTask downloadTask = new DownloadTask(this.post, progressDialog);
                downloadTask.callback = new DownloadImageCallback(this);

                // run task
                downloadTask.execute(imagePath);
                // Attached after execute; cancelling the dialog then stops the task through
                // task.cancel(true).
                progressDialog.setOnCancelListener(new DownloadCancelListener(this, downloadTask));
            } else {
                Toast.makeText(this.post, "تصویر برای پست منتشر نشد.", Toast.LENGTH_SHORT).show();
            }
        }
        this.post.panelHidden = false;
        this.post.togglePanel();
        this.post.shareFab.setVisibility(View.VISIBLE);
    }
}
