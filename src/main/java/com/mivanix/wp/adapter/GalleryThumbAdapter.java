/*
 * Adapter for an android.widget.Gallery. Each position gets a square ImageView of 72 dp, which
 * Picasso loads from the address at that position.
 */
package com.mivanix.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Square thumbnails of the gallery images for ActGallery's thumbnail strip.
 */
public class GalleryThumbAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> urls;
    private final int size;

    public GalleryThumbAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
        // Converts 72 dp to pixels: density 2.0 gives 144 px, and density 1.33 gives 95.76, which
        // the cast truncates to 95.
        size = (int) (72 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Layout and scale type are set
        // again on every call, so the settings do not depend on where the view came from.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        thumb.setLayoutParams(new Gallery.LayoutParams(size, size));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty or malformed address leaves the thumbnail blank.
        try {
            Picasso.with(context).load(urls.get(position)).into(thumb);
        } catch (Exception e) {
            thumb.setImageDrawable(null);
        }
        return thumb;
    }
}
