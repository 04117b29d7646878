/*
 * Opens ActViewPost for a post tapped in the list that LinearRowPostsCallback rebuilt from locally
 * stored posts after its request failed. The tapped post goes along as JSON, with its id, its
 * comment count and the fixed parentList value "mainPost". Holding an item does nothing.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.data.Post;
import com.mivanix.wp.listener.PostClickAdapterHelper;

import java.util.List;

class LinearRowOfflinePostClickListener implements PostClickAdapterHelper.RecyclerItemClickCallback {
    /**
     * The host callback
     */
    final LinearRowPostsCallback acc;

    /**
     * Creates a LinearRowOfflinePostClickListener for the specified acc.
     *
     * @param acc the posts load callback.
     */
    LinearRowOfflinePostClickListener(LinearRowPostsCallback acc) {
        this.acc = acc;
    }

    @Override
    public void onItemHold(View v, int position) {

    }

    @Override
    public void onItemClick(View v, int position, List<Post> values) {
        Intent myIntent = new Intent(acc.main.appContext, ActViewPost.class);
        // position indexes the same posts list that backs the adapter, so values.get(position) is
        // the row the user tapped.
        myIntent.putExtra("id", values.get(position).getId());
        String poststr = Post.toJson(values.get(position)).toString();
        myIntent.putExtra("ext_json_post", poststr);
        myIntent.putExtra("parentList", "mainPost");
        myIntent.putExtra("commentCount", values.get(position).getCommentCount());
        acc.main.startActivity(myIntent);
    }
}
