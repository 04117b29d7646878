/*
 * Click handler that dismisses the one dialog fixed at construction. Every click dismisses it,
 * whichever view was clicked.
 */
package com.mivanix.wp.act;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the stored activity is not used on click.
 */
class CommentsDialogDismissListener implements View.OnClickListener {
    final ActComments comments;
    final Dialog dialog;

    CommentsDialogDismissListener(ActComments actComments, Dialog dialog) {
        this.comments = actComments;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
