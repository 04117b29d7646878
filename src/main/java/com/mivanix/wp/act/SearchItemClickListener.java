/*
 * Opens ActViewPost for a tapped search result, passing the post's id, its JSON form, a
 * parent-list tag and its comment count as intent extras.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.data.Post;

class SearchItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
    /**
     * The host activity
     */
    final ActSearch search;

    /**
     * Creates a SearchItemClickListener for the specified acc.
     *
     * @param search the search activity.
     */
    SearchItemClickListener(ActSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent myIntent = new Intent(search.context, ActViewPost.class);
        // position indexes search.items directly, so it must match the adapter order; the item is
        // looked up again for each extra.
        myIntent.putExtra("id", search.items.get(position).getId());
        String poststr = Post.toJson(search.items.get(position)).toString();
        myIntent.putExtra("ext_json_post", poststr);
        myIntent.putExtra("parentList", "mainPost");
        myIntent.putExtra("commentCount", search.items.get(position).getCommentCount());
        search.startActivity(myIntent);
    }
}
