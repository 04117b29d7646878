/*
 * Hands PostRowAdapter the text-first row layout and inherits all its binding and colouring.
 */
package com.mivanix.wp.d;

import android.content.Context;

import com.mivanix.wp.R;
import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * List style 8: the title on top, the picture below it (R.layout.list_post_text).
 * PostRowAdapter binds the row: title, picture (or the settings' default image) and the like and
 * view-count footer, in the colours from AppSettings.
 */
public class TextPostAdapter extends PostRowAdapter {

    /**
     * Replaces PostRowAdapter's static context, settings and typefaces, which every post adapter
     * instance shares.
     */
    public TextPostAdapter(Context con, List<Post> posts) {
        super(con, R.layout.list_post_text, posts);
    }
}
