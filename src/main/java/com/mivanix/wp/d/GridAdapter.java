/*
 * Only picks the row layout for PostRowAdapter; the column arrangement comes from the
 * RecyclerView's layout manager, which this class does not set.
 */
package com.mivanix.wp.d;

import android.content.Context;

import com.mivanix.wp.R;
import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * List style 6: a cell of the two-column grid, a short picture above the title (R.layout.list_post_grid).
 * PostRowAdapter binds the row: title, picture (or the settings' default image) and the like and
 * view-count footer, in the colours from AppSettings.
 */
public class GridAdapter extends PostRowAdapter {

    /**
     * Construction resets PostRowAdapter's shared static settings and typefaces for every post
     * adapter alive.
     */
    public GridAdapter(Context con, List<Post> posts) {
        super(con, R.layout.list_post_grid, posts);
    }
}
