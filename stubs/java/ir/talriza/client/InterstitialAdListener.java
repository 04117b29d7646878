// Stand-in for the Adad ad SDK's interstitial listener (an ad service, not served and not rebuilt):
// with no ad service an interstitial never loads, so failing to load is all it hears.
package ir.talriza.client;

public interface InterstitialAdListener {
    void onAdFailedToLoad();
}
