/*
 * Receives the result of a comments request. On HTTP 200 it appends the parsed comments to the
 * screen's list, refreshes the adapter and writes the list to the local database. Other response
 * codes and errors are shown as toasts.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.PostDatabase;

class CommentsLoadCallback implements HttpRequest.ResultListener {
    final ActComments comments;

    CommentsLoadCallback(ActComments actComments) {
        comments = actComments;
    }

    @Override
    public void onResponse(Object class_tag, String response, int errorCode) {
        // The progress view is hidden for every response code, but onError leaves it unchanged.
        comments.progressView.setVisibility(View.INVISIBLE);

        if (errorCode == 200) {
            // Parsed comments are appended to the list rather than replacing what it already
            // holds.
            comments.commentList.addAll(PostParser.parseComments(comments.context, response, comments.postId));
            comments.adapter.notifyDataSetChanged();

            //add new comments to db
            PostDatabase postDatabase = new PostDatabase(comments.context);
            postDatabase.open();
            // The whole commentList is written, including entries that were already in it before
            // this response.
            postDatabase.insertComments(comments.commentList);
            postDatabase.close();

        } else {
            // For example, code 404 produces "404 " followed by the internet_error text.
            Toast.makeText(comments.context, String.format("%s %s", String.valueOf(errorCode), comments.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object class_tag, Exception exception, int errorCode) {
        // Error code 1000 is treated as no network; every other code gets the code-plus-message
        // toast.
        if (errorCode == 1000) {
            comments.showNoNetwork();
        } else {
            Toast.makeText(comments.context, String.format("%s %s", String.valueOf(errorCode), comments.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }
}
