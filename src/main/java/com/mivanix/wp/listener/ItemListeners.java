/*
 * A click listener bound to one HomeItem: every click on the view calls listener.onItemClick with
 * the clicked view and that same item, so one instance serves one row item.
 */
package com.mivanix.wp.listener;

import android.content.Context;
import android.view.View;

import com.mivanix.wp.model.HomeItem;

/**
 * Hands a click on a home-row view to the listener, with the row item that the view shows.
 */
public class ItemListeners implements View.OnClickListener {
    final Context context;
    final ItemActionListener listener;
    final HomeItem item;

    public interface ItemActionListener {
        void onItemClick(View view, HomeItem item);
    }

    public ItemListeners(Context context, ItemActionListener listener, HomeItem item) {
        this.context = context;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // listener must not be null, or the first click throws.
        listener.onItemClick(v, item);
    }
}
