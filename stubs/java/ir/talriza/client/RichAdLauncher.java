// Stand-in for the Adad ad SDK's rich-ad launcher (an ad service, not served and not rebuilt). There
// is no ad service, so there is no rich ad to play: the Rich view is taken down and, when it was
// opened in AdadActivity, that screen closes.
package ir.talriza.client;

import java.util.Map;

class RichAdLauncher {
    static void launch(Rich rich, Map<String, Object> params) {
        AdadLogger.log("rich " + rich.getInitiatorAdType() + " ad: no ad service, no fill");
        rich.getParentLayout().removeView(rich);
        if (rich.getParentActivity() instanceof AdadActivity) rich.getParentActivity().finish();
    }
}
