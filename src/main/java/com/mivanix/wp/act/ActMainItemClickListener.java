/*
 * Handles a click on a home list item by checking connectivity first. When online, the item goes
 * to ActMain.handleNotification. When offline, a short toast with the offline_mode text is shown
 * and the item is ignored.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.listener.ItemListeners;
import com.mivanix.wp.model.HomeItem;

/**
 * Handles clicks for recycler view inside the activity {@link #actMain}
 */
class ActMainItemClickListener implements ItemListeners.ItemActionListener {
    final ActMain actMain;

    /**
     * Constructor
     */
    ActMainItemClickListener(ActMain activity) {
        this.actMain = activity;
    }

    @Override
    public void onItemClick(View view, HomeItem item) {
        // Reads appContext from the activity, so ActMain must have set it before any click
        // arrives.
        if (NetworkUtil.isOnline(this.actMain.appContext)) {
            ActMain.handleNotification(this.actMain, item);
        } else
            Toast.makeText(this.actMain, this.actMain.getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();
    }
}
