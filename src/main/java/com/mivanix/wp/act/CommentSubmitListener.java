/*
 * Validates the comment dialog's name, email and text and, when all pass and the device is online,
 * sends the comment as a GET request whose reply is handled by SendCommentCallback. The checks run
 * in a fixed order and only the first failure is shown, as a toast. The dialog stays open after
 * any failed check, so the user can correct the input.
 */
package com.mivanix.wp.act;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;

class CommentSubmitListener implements View.OnClickListener {
    final EditText nameField;
    final EditText emailField;
    final EditText textField;
    final ActComments comments;
    final Dialog dialog;

    CommentSubmitListener(ActComments actComments, EditText nameEditText, EditText emailEditText, EditText textEditText, Dialog alertDialog) {
        comments = actComments;
        nameField = nameEditText;
        emailField = emailEditText;
        textField = textEditText;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        String name = nameField.getText().toString();
        String email = emailField.getText().toString();
        String text = textField.getText().toString();

        // A name shorter than 3 characters is rejected, so "Al" fails and "Ali" passes; spaces
        // count toward the length.
        if (name.length() < 3) {
            Toast.makeText(comments.context, comments.getResources().getString(R.string.incorrectName), Toast.LENGTH_SHORT).show();
        } else if (!comments.isValidEmail(email)) {
            Toast.makeText(comments.context, comments.getResources().getString(R.string.incorrectEmail), Toast.LENGTH_SHORT).show();
        } else if (text.length() < 3) {
            Toast.makeText(comments.context, comments.getResources().getString(R.string.incorrectText), Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isOnline(comments.context)) {
            comments.showNoNetwork();
        } else {
            // Only the post id, name, email and text vary; the "url" literal, the two zeros and
            // the two empty strings are the same for every comment.
            String url = RequestBuilder.buildCommentUrl(comments.postId, name, email,
                    "url", text, 0, 0, "", "");
            HttpRequest mHttpRequest = new HttpRequest(comments, url, "GET");
            // The callback keeps this listener so it can reach the dialog and the comments screen
            // when the reply arrives.
            mHttpRequest.listener = new SendCommentCallback(this);
            mHttpRequest.execute();
            // The dialog is closed as soon as the request starts, without waiting for the reply.
            dialog.dismiss();
        }
    }
}
