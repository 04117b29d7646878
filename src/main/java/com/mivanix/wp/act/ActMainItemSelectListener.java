/*
 * Gates item selection on connectivity. An online device passes the item to
 * ActMain.handleNotification, and an offline one only sees a short toast with the offline_mode
 * string.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.listener.ItemListeners;
import com.mivanix.wp.model.HomeItem;

/**
 * Handles select clicks for recycler view
 */
class ActMainItemSelectListener implements ItemListeners.ItemActionListener {
    final ActMain actMain;

    /**
     * Constructor
     */
    ActMainItemSelectListener(ActMain activity) {
        this.actMain = activity;
    }

    @Override
    public void onItemClick(View view, HomeItem item) {
        // appContext is read from ActMain at click time, so it has to be assigned before the list
        // can be clicked.
        if (NetworkUtil.isOnline(actMain.appContext)) {
            ActMain.handleNotification(actMain, item);
        } else
            Toast.makeText(actMain, actMain.getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();

    }
}
