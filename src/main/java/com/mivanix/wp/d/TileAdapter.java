package com.mivanix.wp.d;

import android.content.Context;

import com.mivanix.wp.R;
import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * List style 5: a full-width tile, the picture above the title (R.layout.list_post_tile).
 * PostAdapter2 binds the row: title, picture (or the settings' default image) and the like and
 * view-count footer, in the colours from AppSettings.
 */
public class TileAdapter extends PostAdapter2 {

    public TileAdapter(Context con, List<Post> posts) {
        super(con, R.layout.list_post_tile, posts);
    }
}
