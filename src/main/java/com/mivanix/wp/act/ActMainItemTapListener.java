/*
 * Handles a tap on a list item in the same way as the other item listeners. If NetworkUtil reports
 * the device online, the item goes to ActMain.handleNotification; otherwise a short offline_mode
 * toast appears.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.listener.ItemListeners;
import com.mivanix.wp.model.HomeItem;

/**
 * Handles taps for recycler view
 */
class ActMainItemTapListener implements ItemListeners.ItemActionListener {
    final ActMain actMain;

    /**
     * Constructor
     */
    ActMainItemTapListener(ActMain activity) {
        this.actMain = activity;
    }

    @Override
    public void onItemClick(View v, HomeItem item) {
        // Relies on ActMain's appContext being set before the first tap.
        if (NetworkUtil.isOnline(this.actMain.appContext)) {
            ActMain.handleNotification(this.actMain, item);
        } else
            Toast.makeText(this.actMain, this.actMain.getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();
    }
}
