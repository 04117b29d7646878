/*
 * Reacts to ad events for ActMain2. Only a failed load does anything: it posts an
 * AdErrorTextRunnable to the UI thread, which replaces the banner alert text. The other callbacks
 * are left empty.
 */
package com.mivanix.wp.act;

import ir.talriza.client.AdListener;

import org.json.JSONObject;

class ActMain2AdListener implements AdListener {

    final ActMain2 activity;

    ActMain2AdListener(ActMain2 activity) {
        this.activity = activity;
    }

    @Override public void onAdLoaded() {
    }

    @Override public void onAdFailedToLoad() {
        activity.runOnUiThread(new AdErrorTextRunnable((this)));
    }

    @Override public void onMessageReceive(JSONObject jsonObject) {
    }

    @Override public void onRemoveAdsRequested() {
    }
}
