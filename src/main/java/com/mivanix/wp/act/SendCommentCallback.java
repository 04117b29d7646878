/*
 * Reports the result of a comment submission made by CommentSubmitListener, reaching the comments
 * screen and dialog through that listener. A 200 reply is parsed for a status and counts as
 * success only when that status equals 1. Other codes and errors become toasts, with code 1000
 * treated as no network.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;

class SendCommentCallback implements HttpRequest.ResultListener {
    final CommentSubmitListener holder;

    SendCommentCallback(CommentSubmitListener commentSubmitListener) {
        this.holder = commentSubmitListener;
    }

    @Override
    public void onResponse(Object class_tag, String response, int errorCode) {
        holder.comments.progressView.setVisibility(View.INVISIBLE);

        if (errorCode == 200) {
            // Starting at 0 means that if parsing throws, the status stays 0 and the sendError
            // toast is shown.
            int sendResult = 0;
            try {
                sendResult = PostParser.parseStatus(response);
            } catch (Exception e) {
            }

            // Any status other than 1 is reported as a send error, even on HTTP 200.
            if (sendResult == 1) {
                Toast.makeText(holder.comments.context, holder.comments.getResources().getString(R.string.sendSuccessfully), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(holder.comments.context, holder.comments.getResources().getString(R.string.sendError), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(holder.comments.context, String.format("%s %s", String.valueOf(errorCode), holder.comments.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object class_tag, Exception exception, int errorCode) {
        // The dialog is dismissed and the progress view hidden before either error message.
        holder.dialog.dismiss();
        holder.comments.progressView.setVisibility(View.INVISIBLE);
        // Code 1000 shows the no-network notice; any other code shows the code followed by the
        // internet_error text.
        if (errorCode == 1000) {
            holder.comments.showNoNetwork();
        } else {
            Toast.makeText(holder.comments.context, String.format("%s %s", String.valueOf(errorCode), holder.comments.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }
}
