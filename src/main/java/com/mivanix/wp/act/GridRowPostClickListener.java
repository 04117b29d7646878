/*
 * Opens ActViewPost for a post tapped in a grid row filled from a server reply;
 * GridRowPostsCallback attaches it in onResponse, after saving those posts.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.data.Post;
import com.mivanix.wp.listener.PostClickAdapterHelper;

import java.util.List;

/**
 * Opens ActViewPost for a post tapped in a GridRowPostsCallback list. Holding an item does nothing.
 */
class GridRowPostClickListener implements PostClickAdapterHelper.RecyclerItemClickCallback {
    /**
     * The host callback
     */
    final GridRowPostsCallback acc;

    /**
     * Creates a GridRowPostClickListener for the specified acc.
     *
     * @param acc the posts list callback.
     */
    GridRowPostClickListener(GridRowPostsCallback acc) {
        this.acc = acc;
    }

    @Override
    public void onItemHold(View v, int position) {

    }

    @Override
    public void onItemClick(View v, int position, List<Post> values) {
        // position indexes the values list that show also gave to the row adapter, so the extras
        // describe the row that was tapped.
        Intent myIntent = new Intent(acc.main.appContext, ActViewPost.class);
        myIntent.putExtra("id", values.get(position).getId());
        // Sends the whole post as JSON with its id and comment count. parentList is always
        // "mainPost".
        String poststr = Post.toJson(values.get(position)).toString();
        myIntent.putExtra("ext_json_post", poststr);
        myIntent.putExtra("parentList", "mainPost");
        myIntent.putExtra("commentCount", values.get(position).getCommentCount());
        acc.main.startActivity(myIntent);
    }
}
