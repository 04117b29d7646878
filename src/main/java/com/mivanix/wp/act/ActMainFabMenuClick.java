/*
 * Handles ActMain's floating menu button by a code fixed at construction. It reads the item lists
 * and the menu from the activity and calls the activity's search, exit and share helpers.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * fabMenuType picks the action. 1 and 2 open the FAB menu if it has items, 3 does so if there are
 * categories, 4 searches when online, 5 exits and 7 shares.
 */
class ActMainFabMenuClick implements View.OnClickListener
{

	final ActMain mainActivity;
	final int fabMenuType;

	ActMainFabMenuClick(ActMain actMain, int fabMenuType)
	{
		this.mainActivity = actMain;
		this.fabMenuType = fabMenuType;
	}

	@Override
	public void onClick(View v)
	{
		// Codes 1 to 3 toggle the menu only when their list has entries, so an empty menu never
		// opens.
		if ((this.fabMenuType == 1) || (this.fabMenuType == 2)) {
			if (this.mainActivity.fabMenuItems.size() > 0) {
				this.mainActivity.fabMenu.toggle(true);
			}
		}
		if (this.fabMenuType == 3) {
			if (this.mainActivity.fabCategories.size() > 0) {
				this.mainActivity.fabMenu.toggle(true);
			}
		}
		// This chain is separate from the checks above: codes 1 to 3 also pass through it and
		// match none of its branches, and code 6 has an empty branch.
		if (this.fabMenuType == 4) {
			if (NetworkUtil.isOnline(this.mainActivity.appContext)) {
				this.mainActivity.startActivity(new Intent(this.mainActivity.appContext, ActSearch.class));
			} else {
				this.mainActivity.showNoNetwork();
			}
		} else {
			if (this.fabMenuType == 5) {
				this.mainActivity.exitApp();
			} else {
				if (this.fabMenuType == 6) {
				} else {
					if (this.fabMenuType == 7) {
						this.mainActivity.shareApp();
					}
				}
			}
		}

	}
}
