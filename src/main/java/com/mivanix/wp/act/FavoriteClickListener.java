/*
 * Toggles the bound post's favourite state in ActViewPost. Removing goes through the activity's
 * removeFavorite, while adding appends currentPost to favoritePosts. Either way, the whole list is
 * then written back as JSON.
 */
package com.mivanix.wp.act;

import android.os.Build;
import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.IconBuilder;
import com.mivanix.wp.data.Post;

/**
 * Adds the current post to the stored favourites or removes it, saves the list under
 * pref_jsonfav (which ActFav lists) and swaps the star icon.
 */
class FavoriteClickListener implements View.OnClickListener {
    final ActViewPost post;

    FavoriteClickListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        // Nothing to store until a post is bound (the network paths load it later).
        if (post.currentPost == null) return;
        if (post.isFavorite(post.currentPost)) {
            post.removeFavorite();
            // On API 21 and up, the empty star is tinted with the configured text colour through
            // IconBuilder; older devices get the plain drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                IconBuilder ib = IconBuilder.create(post);
                ib.setColor(post.appConfig.getTextColor());
                ib.setIcon(R.drawable.ic_star_border_black_24dp);
                ib.apply();
                post.favIcon.setImageDrawable(ib.getDrawable());
            } else {
                post.favIcon.setImageResource(R.drawable.ic_star_border_black_24dp);
            }
        } else {
            post.favoritePosts.add(post.currentPost);
            post.favIcon.setImageResource(R.drawable.ic_star_black_24dp);
        }
        // Runs after both branches, so the stored JSON matches favoritePosts after every tap.
        AppSettings.save(post.context, "pref_jsonfav", Post.toJsonArray(post.favoritePosts).toString());
    }
}
