// Stand-in for the Adad ad SDK's banner listener (the core behind ir.talriza.client; an ad service,
// not served and not rebuilt): what an AdView reports.
package ir.talriza.client;

import org.json.JSONObject;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onMessageReceive(JSONObject message);

    void onRemoveAdsRequested();
}
