/*
 * Binds a List of MediaItem to rows inflated from row_download_item. The list reference is stored
 * as given, so later changes to it show only after the adapter is notified. The typeface is read
 * once from AppSettings and set on each holder's label when the holder is created, not on every
 * bind.
 */
package com.mivanix.wp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.download.MediaItem;

import java.util.List;

/**
 * The download items of a post, one row each: a play mark for music and video, a download mark
 * for the other types, and the item's label. Taps are handled by the list's RecyclerItemClickListener.
 */
public class DownloadItemAdapter extends RecyclerView.Adapter<DownloadItemAdapter.ItemHolder> {
    private final List<MediaItem> items;
    private final Typeface typeface;

    public DownloadItemAdapter(Activity activity, List<MediaItem> items) {
        this.items = items;
        // The typeface is read once per adapter, so a font change in the settings reaches only
        // adapters created afterwards.
        typeface = new AppSettings(activity).getTypeface();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.label.setText(item.getLabel());
        // Only music and video get the play mark; any other type, including an unknown one, gets
        // the download mark. equals is called on the result of getMediaType, so a null type would
        // throw NullPointerException.
        boolean playable = item.getMediaType().equals(MediaItem.TYPE_MUSIC) || item.getMediaType().equals(MediaItem.TYPE_VIDEO);
        holder.icon.setImageResource(playable ? R.drawable.ic_play_circle : R.drawable.ic_down);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView icon;

        ItemHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.row_download_item_label);
            icon = (ImageView) view.findViewById(R.id.row_download_item_icon);
            label.setTypeface(typeface);
        }
    }
}
