/*
 * Every extra is read from postList at the tapped position, so the list must be in adapter order
 * when the tap arrives. The viewer is started from ActMain2 itself.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.data.Post;

/**
 * Opens the tapped post from postList, passing its id, JSON form and comment count.
 */
class MainPostClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final ActMain2 main;

    MainPostClickListener(ActMain2 actMain2) {
        main = actMain2;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent postIntent = new Intent(main.context, ActViewPost.class);
        postIntent.putExtra("id", main.postList.get(position).getId());
        // The post is sent as a JSON string extra, so the viewer rebuilds it from text rather than
        // sharing the list's object.
        postIntent.putExtra("ext_json_post", Post.toJson(main.postList.
                get(position)).toString());
        // parentList is always "mainPost" here, the same value the favorites and filter lists
        // send.
        postIntent.putExtra("parentList", "mainPost");
        postIntent.putExtra("commentCount", main.postList.get(position).getCommentCount());
        main.startActivity(postIntent);
    }
}
