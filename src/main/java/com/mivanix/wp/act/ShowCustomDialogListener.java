/*
 * One object serves as both the icon's click listener and the dialog's choice listener, so which
 * is an index into SIZES.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

/**
 * The settings icon: a text-size dialog. The chosen size is saved as post_txt_size and the post
 * is rebuilt with it by reloadContent.
 */
class ShowCustomDialogListener implements View.OnClickListener, DialogInterface.OnClickListener {
    static final int[] SIZES = {12, 15, 18, 21, 24};
    final ActViewPost post;

    ShowCustomDialogListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        String[] labels = new String[SIZES.length];
        // The current textSize is pre-checked. A size not in SIZES, for example 16, leaves checked
        // at -1 and no item selected.
        int checked = -1;
        for (int i = 0; i < SIZES.length; i++) {
            labels[i] = String.valueOf(SIZES[i]);
            if (SIZES[i] == post.textSize) checked = i;
        }
        new AlertDialog.Builder(post)
                .setTitle(post.getResources().getString(R.string.post_text_size))
                .setSingleChoiceItems(labels, checked, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The size is saved before reloadContent runs, so the rebuilt post uses the new value;
        // choosing the third item saves 18.
        AppSettings.save(post.getApplicationContext(), "post_txt_size", SIZES[which]);
        dialog.dismiss();
        post.reloadContent();
    }
}
