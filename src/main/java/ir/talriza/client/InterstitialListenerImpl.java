/*
 * Forwards the interstitial's failed-load callback to the B4A program as the event
 * interstitial_failed_to_load.
 */
package ir.talriza.client;

/**
 * Raises the interstitial ad's events in the B4A program through the plug-in's event context.
 */
class InterstitialListenerImpl implements InterstitialAdListener {
	final AdadB4APlugin plugin;

	InterstitialListenerImpl(AdadB4APlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onAdFailedToLoad() {
		plugin.b4aContext.raiseEvent("interstitial_failed_to_load");
	}
}
