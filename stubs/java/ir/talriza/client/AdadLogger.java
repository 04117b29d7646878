// Stand-in for the Adad ad SDK's logger (an ad service, not served and not rebuilt): logs under "Adad".
package ir.talriza.client;

import android.util.Log;

class AdadLogger {
    static void log(String message) {
        Log.d("Adad", message);
    }
}
