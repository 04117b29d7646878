// Stand-in for the Adad ad SDK's engine (an ad service, not served and not rebuilt): the one instance
// that knows the app's context and the activity the ads run in.
package ir.talriza.client;

import android.app.Activity;
import android.content.Context;

public class AdadEngine {
    private static AdadEngine instance;
    Context context;
    Activity activity;

    public static synchronized AdadEngine getInstance() {
        if (instance == null) instance = new AdadEngine();
        return instance;
    }

    public void start(Activity activity) {
        context = activity.getApplicationContext();
        this.activity = activity;
        AdadLogger.log("engine started");
    }

    public Context getContext() {
        return context;
    }
}
