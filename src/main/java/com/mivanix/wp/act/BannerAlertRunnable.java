/*
 * Shows a fixed alert text in the view-post activity's banner alert view. ViewPostAdListener posts
 * it to the UI thread when an ad fails to load.
 */
package com.mivanix.wp.act;

import android.widget.TextView;

import com.mivanix.wp.R;

class BannerAlertRunnable implements Runnable
{

	final ViewPostAdListener adListener;

	BannerAlertRunnable(ViewPostAdListener vpal)
	{
		this.adListener = vpal;
	}

	@Override
	public void run()
	{
		((TextView) adListener.viewPostActivity.findViewById(R.id.act_main_txt_banner_alert))
				.setText("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u062a\u0628\u0644\u06cc\u063a\n\u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u062a\u0639\u0631\u06cc\u0641 \u0648 \u06cc\u0627 \u062a\u0627\u06cc\u06cc\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a");
	}
}
