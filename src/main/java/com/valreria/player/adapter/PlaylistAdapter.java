/*
 * Binds a list of DownloadItem records to RecyclerView rows, one TextView per row showing the
 * item's label and post name. The constructor loads the typefaces into static fields, and the
 * static ViewHolder reads them when it is built, so an adapter must exist before any holder. Each
 * new adapter overwrites those fields for every adapter. Rows are inflated from the layout id
 * passed in, which must contain the cell_adp_lstply_txt TextView.
 */
package com.valreria.player.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.download.db.DownloadItem;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    private List<DownloadItem> items;
    /**
     * These are static so the static ViewHolder can reach them without an adapter reference; the
     * adapter built last sets them for every holder created after it.
     */
    static Typeface appTypeface, iconTypeface;
    Context context;
    AppSettings settings;
    int layoutId;

    public PlaylistAdapter(Context context, int customLayout, List<DownloadItem> pitems) {
        this.items = pitems;
        this.context = context;
        settings = new AppSettings(context);
        appTypeface = settings.getTypeface();
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/material2.ttf");
        layoutId = customLayout;
    }


    @Override
    public void onBindViewHolder(PlaylistAdapter.ViewHolder cellHolder, int position) {


        // The row reads label, then " : ", then postName; for label A and postName Intro it shows
        // "A : Intro".
        cellHolder.titleView.setText(String.format("%s : %s", items.get(position).label, items.get(position).postName));

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public PlaylistAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while the
        // parent still supplies the layout params.
        View v = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        PlaylistAdapter.ViewHolder cellHolder = new PlaylistAdapter.ViewHolder(v);

        return cellHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;


        ViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.cell_adp_lstply_txt);
            titleView.setTypeface(appTypeface);

        }
    }
}
