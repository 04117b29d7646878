/*
 * Forwards the video ad's failed-load callback to the B4A program as the event
 * video_failed_to_load.
 */
package ir.talriza.client;

/**
 * Raises the video ad's events in the B4A program through the plug-in's event context.
 */
class VideoListenerImpl implements VideoAdListener {
	final AdadB4APlugin plugin;

	VideoListenerImpl(AdadB4APlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onAdFailedToLoad() {
		plugin.b4aContext.raiseEvent("video_failed_to_load");
	}
}
