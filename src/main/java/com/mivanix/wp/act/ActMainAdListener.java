/*
 * Receives ad events for ActMain. Only a failed load does anything: it posts an AdFailedRunnable
 * built around this listener.
 */
package com.mivanix.wp.act;

import ir.talriza.client.AdListener;

import org.json.JSONObject;

/**
 * Advertisement listener
 */
class ActMainAdListener implements AdListener {
    final ActMain actMain;

    /**
     * Constructor
     */
    ActMainAdListener(ActMain activity) {
        this.actMain = activity;
    }

    @Override
    public void onAdFailedToLoad() {
        // runOnUiThread makes the runnable run on the UI thread, whichever thread reports the
        // failure.
        this.actMain.runOnUiThread(new AdFailedRunnable(this));
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onMessageReceive(JSONObject jsonObject) {
    }

    @Override
    public void onRemoveAdsRequested() {
    }
}
