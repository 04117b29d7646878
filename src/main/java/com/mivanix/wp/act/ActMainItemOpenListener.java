/*
 * Opens a clicked list item only when the device is online, passing it to
 * ActMain.handleNotification. Otherwise it shows a short offline_mode toast and does nothing more.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.listener.ItemListeners;
import com.mivanix.wp.model.HomeItem;

/**
 * Click listener for each item of the recycler view
 */
class ActMainItemOpenListener implements ItemListeners.ItemActionListener {
    final ActMain actMain;

    /**
     * Constructor
     */
    ActMainItemOpenListener(ActMain activity) {
        this.actMain = activity;
    }

    @Override
    public void onItemClick(View v, HomeItem item) {
        // The connectivity check uses the activity's appContext field, which must already be set
        // when the click comes in.
        if (NetworkUtil.isOnline(actMain.appContext)) {
            ActMain.handleNotification(actMain, item);
        } else
            Toast.makeText(actMain, actMain.getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();

    }
}
