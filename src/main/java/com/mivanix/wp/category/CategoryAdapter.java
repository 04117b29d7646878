/*
 * Binds a list of CategoryItem rows to cards in a RecyclerView, one row layout per item. Each card
 * carries its CategoryItem as its view tag and shares one click listener, so the listener reads
 * the tapped category from the tag. Row titles use the AppSettings typeface, which the constructor
 * reads once.
 */
package com.mivanix.wp.category;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.data.CategoryItem;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<CategoryItem> items;
    private Context context;
    View.OnClickListener clickListener;
    private AppSettings appSettings;
    private Typeface typeface;

    //Constructor
    public CategoryAdapter(List<CategoryItem> items, Context ctx, View.OnClickListener listener) {
        clickListener = listener;
        // The list is kept by reference, not copied; ActCategory builds a new adapter each time it
        // replaces its list.
        this.items = items;
        context = ctx;
        appSettings = new AppSettings(ctx);
        typeface = appSettings.getTypeface();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_cats, parent, false);
        return new CategoryViewHolder(rowItem);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        holder.item = items.get(position);
        holder.title.setText(items.get(position).getName());
        // The icon is hidden on every row.
        holder.icon.setVisibility(View.GONE);
        // The tag is how CategoryClickListener learns which category was tapped.
        holder.card.setTag(items.get(position));
        holder.card.setOnClickListener(clickListener);
    }


    //View Holder
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public Object item;
        public View itemView;
        public CardView card;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            title.setTypeface(typeface);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            card = (CardView) itemView.findViewById(R.id.crd);

        }
    }

}
