/*
 * Opens the tapped favorite in the post viewer. It passes the post's id, its JSON form, the
 * "mainPost" parent-list tag and its comment count as intent extras.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.data.Post;

class FavPostClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final ActFav fav;

    FavPostClickListener(ActFav actFav) {
        fav = actFav;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent postIntent = new Intent(fav.context, ActViewPost.class);

        // position indexes fav.favorites directly, so the list must be in the same order the
        // adapter shows.
        postIntent.putExtra("id", fav.favorites.get(position).getId());
        postIntent.putExtra("ext_json_post", Post.toJson(fav.favorites.
                get(position)).toString());
        postIntent.putExtra("parentList", "mainPost");
        postIntent.putExtra("commentCount", fav.favorites.get(position).getCommentCount());
        fav.startActivity(postIntent);
    }
}
