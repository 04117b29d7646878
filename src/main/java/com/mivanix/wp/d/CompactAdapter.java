/*
 * Adds nothing to PostRowAdapter except the choice of row layout; binding, colours and the footer
 * are all handled there.
 */
package com.mivanix.wp.d;

import android.content.Context;

import com.mivanix.wp.R;
import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * List style 4: a short row with a small thumbnail and a one-line title (R.layout.list_post_compact).
 * PostRowAdapter binds the row: title, picture (or the settings' default image) and the like and
 * view-count footer, in the colours from AppSettings.
 */
public class CompactAdapter extends PostRowAdapter {

    /**
     * Like every post adapter constructor, this replaces PostRowAdapter's static context, settings
     * and typefaces that all its holders read.
     */
    public CompactAdapter(Context con, List<Post> posts) {
        super(con, R.layout.list_post_compact, posts);
    }
}
