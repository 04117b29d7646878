/*
 * Passes PostRowAdapter a single row layout and leaves all binding and styling to it.
 */
package com.mivanix.wp.d;

import android.content.Context;

import com.mivanix.wp.R;
import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * List style 1: a row with the picture beside the title (R.layout.list_post_list).
 * PostRowAdapter binds the row: title, picture (or the settings' default image) and the like and
 * view-count footer, in the colours from AppSettings.
 */
public class ListAdapter extends PostRowAdapter {

    /**
     * Overwrites PostRowAdapter's static context and settings, which every post adapter shares.
     */
    public ListAdapter(Context con, List<Post> posts) {
        super(con, R.layout.list_post_list, posts);
    }
}
