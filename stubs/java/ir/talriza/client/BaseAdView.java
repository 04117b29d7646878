// Stand-in for the Adad ad SDK's base ad view (an ad service, not served and not rebuilt): a layout
// with a main-thread handler, told by its ad client when the client is ready.
package ir.talriza.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseAdView extends RelativeLayout {
    final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    synchronized void clientStatedReady() {
        AdadLogger.log(getRole() + ": ad client ready");
    }

    abstract String getRole();
}
