// Stand-in for the Adad ad SDK's Banner (an ad service, not served and not rebuilt): a banner AdView,
// which loads no ad and reports the failure (see AdView).
package ir.talriza.client;

import android.content.Context;

public class Banner extends AdView {
    public Banner(Context context) {
        super(context);
    }

    @Override
    String getRole() {
        return "banner";
    }
}
