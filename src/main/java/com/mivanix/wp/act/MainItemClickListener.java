/*
 * Handles a tapped home item for ActMain. When NetworkUtil reports the app context offline it only
 * shows the offline-mode toast; otherwise it passes the activity and item to
 * ActMain.handleNotification.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.model.HomeItem;
import com.mivanix.wp.listener.ItemListeners;

class MainItemClickListener implements ItemListeners.ItemActionListener {
    /**
     * The host activity
     */
    final ActMain main;

    /**
     * Creates a MainItemClickListener for the specified listener.
     *
     * @param listener the main activity.
     */
    MainItemClickListener(ActMain listener) {
        this.main = listener;
    }

    @Override
    public void onItemClick(View v, HomeItem item) {
        // The connectivity check runs on every click, so no item is opened while offline.
        if (!NetworkUtil.isOnline(main.appContext)) {
            Toast.makeText(main, main.getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();
        } else {
            ActMain.handleNotification(main, item);
        }
    }
}
