/*
 * Opens the tapped filtered post in the post viewer. It sends the same extras as the main and
 * favorites lists: id, JSON form, the "mainPost" parent tag and comment count.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.data.Post;

class FilterItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final ActFilter filter;

    FilterItemClickListener(ActFilter actFilter) {
        filter = actFilter;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent postIntent = new Intent(filter.context, ActViewPost.class);
        // position indexes filter.items, which a refresh clears and reloads, so it must match the
        // adapter's current contents.
        postIntent.putExtra("id", filter.items.get(position).getId());
        postIntent.putExtra("ext_json_post", Post.toJson(filter.items.
                get(position)).toString());
        postIntent.putExtra("parentList", "mainPost");
        postIntent.putExtra("commentCount", filter.items.get(position).getCommentCount());
        filter.startActivity(postIntent);
    }
}
