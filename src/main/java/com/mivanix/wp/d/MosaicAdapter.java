/*
 * Passes the mosaic row layout to PostRowAdapter; the staggered placement depends on the layout
 * manager of the RecyclerView, which is not set here.
 */
package com.mivanix.wp.d;

import android.content.Context;

import com.mivanix.wp.R;
import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * List style 7: a cell of the two-span staggered grid; the picture keeps its own height (R.layout.list_post_mosaic).
 * PostRowAdapter binds the row: title, picture (or the settings' default image) and the like and
 * view-count footer, in the colours from AppSettings.
 */
public class MosaicAdapter extends PostRowAdapter {

    /**
     * Like the other post adapters, it replaces the static context, settings and typefaces that
     * PostRowAdapter's holders read.
     */
    public MosaicAdapter(Context con, List<Post> posts) {
        super(con, R.layout.list_post_mosaic, posts);
    }
}
