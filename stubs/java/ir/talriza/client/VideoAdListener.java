// Stand-in for the Adad ad SDK's video-ad listener (an ad service, not served and not rebuilt): with
// no ad service a video ad never loads, so failing to load is all it hears.
package ir.talriza.client;

public interface VideoAdListener {
    void onAdFailedToLoad();
}
