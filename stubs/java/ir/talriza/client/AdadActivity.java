// Stand-in for the Adad ad SDK's full-screen ad activity (an ad service, not served and not rebuilt):
// it hosts the Rich view that Rich.startupAdvertisement orders, and tells the user when the app's
// manifest lacks it.
package ir.talriza.client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class AdadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        new Rich(this).startJob(layout, getIntent().getStringExtra(Rich.KEY_RICH_PARAMS));
    }

    static void tellUserAboutManifest() {
        String message = "Adad: declare " + AdadActivity.class.getName() + " in AndroidManifest.xml";
        AdadLogger.log(message);
        Activity activity = AdadRuntime.getActivity();
        if (activity != null) Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
