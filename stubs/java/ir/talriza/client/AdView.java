// Stand-in for the Adad ad SDK's AdView (an ad service, not served and not rebuilt). There is no ad
// service, so once attached the view loads no ad and reports onAdFailedToLoad to its listener on the
// main thread. With banners switched off (Adad.disableBannerAds) it hides and asks for nothing.
package ir.talriza.client;

import android.content.Context;

public abstract class AdView extends BaseAdView {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!Adad.bannersEnabled) {
            setVisibility(GONE);
            return;
        }
        AdadLogger.log(getRole() + ": no ad service, no ad");
        mHandler.post(() -> {
            if (listener != null) listener.onAdFailedToLoad();
        });
    }
}
