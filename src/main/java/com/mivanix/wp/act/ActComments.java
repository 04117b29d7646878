/*
 * Shows a post's comments in a RecyclerView whose adapter reads commentList directly. loadComments
 * sends one HttpRequest per page, and its response goes to a CommentsLoadCallback holding this
 * activity. Paging depends on page and lastSize: the page moves on only when the list grew since
 * the previous request, and MoreScrollListener asks for more only while the list has grown and no
 * progress is showing. The retry button, the new-comment dialog and its send and cancel buttons
 * are handled by separate listener classes that each receive this activity.
 */
package com.mivanix.wp.act;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.ContextHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one post (extras "id" and "commentStatus"), loaded a page at a time from the
 * server; the next page is asked for when the list is scrolled to its end. An open post also gets
 * a "new comment" button with the comment dialog.
 */
public class ActComments extends AppCompatActivity implements View.OnClickListener {
    Context context;
    View progressView;
    /** The comment JSON objects of PostParser.parseComments, in server order. */
    List commentList = new ArrayList();
    RecyclerView.Adapter adapter;
    int postId;
    /**
     * Neither field is written in this class; MoreScrollListener only reads controlsVisible.
     */
    int scrolledDistance = 0;
    boolean controlsVisible = true;
    String commentStatus;
    private View offlineView;
    private Button newCommentButton;
    private LinearLayoutManager layoutManager;
    private AppSettings settings;
    private Typeface typeface;
    /** The page the next request asks for, and the list size when the last request was sent. */
    private int page = 0, lastSize = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHelper ch = new ContextHelper(this);
        context = ch.getContext();
        settings = new AppSettings(context);
        typeface = settings.getTypeface();
        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(ch.getLayoutDirection());
        }
        setContentView(R.layout.act_comments);
        setTitle(R.string.post_comments);
        // Without the extra, postId is 0.
        postId = getIntent().getIntExtra("id", 0);
        commentStatus = getIntent().getStringExtra("commentStatus");

        progressView = findViewById(R.id.act_comments_progress);
        offlineView = findViewById(R.id.act_comments_offline);
        findViewById(R.id.act_comments_btn_retry).setOnClickListener(new CommentsButtonListener(this));
        newCommentButton = (Button) findViewById(R.id.act_comments_btn_new);
        newCommentButton.setTypeface(typeface);
        newCommentButton.setOnClickListener(this);
        // "open".equals works with a null status, which hides the button.
        newCommentButton.setVisibility("open".equals(commentStatus) ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.act_comments_rcv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        // CommentsScrollListener updates controlsVisible first; MoreScrollListener acts on it.
        recyclerView.addOnScrollListener(new CommentsScrollListener(this));
        recyclerView.addOnScrollListener(new MoreScrollListener());
        loadComments();
    }

    /**
     * Asks for the next page; a page that brought comments moves the page on, a failed or
     * empty one is asked for again.
     */
    void loadComments() {
        // Example: the first call sees lastSize -1 and stays on page 0. If 10 comments then
        // arrive, the next call finds 10 > 0 and asks for page 1. If that request fails and the
        // list is still 10, page 1 is asked for again.
        if (lastSize >= 0 && commentList.size() > lastSize) page++;
        lastSize = commentList.size();
        offlineView.setVisibility(View.GONE);
        // A visible progress view marks a request as running, and MoreScrollListener reads it as
        // such.
        progressView.setVisibility(View.VISIBLE);
        HttpRequest request = new HttpRequest(this, RequestBuilder.commentsUrl(postId, page), "GET");
        request.listener = new CommentsLoadCallback(this);
        request.execute();
    }

    void showNoNetwork() {
        // The progress view turns INVISIBLE, no longer VISIBLE, so scrolling can request again
        // after a failure.
        progressView.setVisibility(View.INVISIBLE);
        offlineView.setVisibility(View.VISIBLE);
    }

    boolean isValidEmail(String email) {
        // A null address gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The "new comment" button opens the comment form. */
    @Override
    public void onClick(View v) {
        // Each click builds a new dialog, and the send and cancel listeners are given its fields.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_comment);
        ((TextView) dialog.findViewById(R.id.textView_dlg_title)).setText(R.string.sendNewComment);
        dialog.findViewById(R.id.button_comment_send).setOnClickListener(new CommentSubmitListener(this,
                (EditText) dialog.findViewById(R.id.editText_comment_dialog_name),
                (EditText) dialog.findViewById(R.id.editText_comment_dialog_email),
                (EditText) dialog.findViewById(R.id.editText_comment_dialog_commentContent), dialog));
        dialog.findViewById(R.id.button_comment_cancel).setOnClickListener(new CommentsDialogDismissListener(this, dialog));
        dialog.show();
    }

    private class MoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if ("open".equals(commentStatus)) {
                // For open posts the button follows controlsVisible on every scroll step.
                newCommentButton.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
            }
            // At the last row, with no request running and the last page not empty.
            if (dy > 0 && progressView.getVisibility() != View.VISIBLE && commentList.size() > lastSize
                    && layoutManager.findLastVisibleItemPosition() >= commentList.size() - 1) {
                loadComments();
            }
        }
    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {
        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            // commentList is a raw List, so every item must be a JSONObject or this cast throws.
            JSONObject comment = (JSONObject) commentList.get(position);
            holder.author.setText(comment.optString("author"));
            holder.date.setText(settings.formatDate(comment.optString("date")));
            // The content is shown as HTML, so its markup turns into styled text.
            holder.content.setText(Html.fromHtml(comment.optString("content")));
        }

        @Override
        public int getItemCount() {
            return commentList.size();
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        final TextView author, date, content;

        CommentHolder(View view) {
            super(view);
            author = (TextView) view.findViewById(R.id.row_comment_author);
            date = (TextView) view.findViewById(R.id.row_comment_date);
            content = (TextView) view.findViewById(R.id.row_comment_content);
            // The typeface is set once when a holder is built, not on every bind.
            author.setTypeface(typeface);
            date.setTypeface(typeface);
            content.setTypeface(typeface);
        }
    }
}
