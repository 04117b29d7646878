/*
 * Handles ActMain's login area: the pref_islogin preference decides whether the Login screen
 * starts or the user popup is toggled.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Act.Login;

class ActMainLoginClickListener implements View.OnClickListener
{
	final ActMain mainActivity;

	ActMainLoginClickListener(ActMain actMain)
	{
		this.mainActivity = actMain;
	}

	@Override
	public void onClick(View v)
	{
		// Logged-out users go to the login screen with a slide transition. Logged-in users toggle
		// the user popup instead.
		if (!AppSettings.getPref(this.mainActivity, "pref_islogin", AppSettings.DEFAULT_BOOLEAN)) {
			this.mainActivity.startActivity(new Intent(this.mainActivity, Login.class));
			// Called right after startActivity so the slide animation applies to that transition.
			this.mainActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// The right drawer is closed so that it is shut when the user returns from Login.
			this.mainActivity.drawerLayout.closeDrawer(this.mainActivity.rightDrawer);
		} else {
			// Testing isShowing lets repeated taps alternate the popup between shown and hidden.
			if (this.mainActivity.userPopup.isShowing()) {
				this.mainActivity.userPopup.dismiss();
			} else {
				// The offsets of 100 and -30 pixels place the popup relative to loginLayout.
				this.mainActivity.userPopup.showAsDropDown(this.mainActivity.loginLayout, 100, -30);
			}
		}

	}
}
