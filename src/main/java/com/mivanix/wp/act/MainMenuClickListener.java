package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * menuId picks the action. 1 and 2 open the FAB menu if it has items, 3 does so if there are
 * categories, 4 searches when online, 5 exits and 7 shares.
 */
class MainMenuClickListener implements View.OnClickListener
{

	final ActMain mainActivity;
	final int menuId;

	MainMenuClickListener(ActMain actMain, int i)
	{
		this.mainActivity = actMain;
		this.menuId = i;
	}

	@Override
	public void onClick(View v)
	{
		if ((this.menuId == 1) || (this.menuId == 2)) {
			if (this.mainActivity.fabMenuItems.size() > 0) {
				this.mainActivity.fabMenu.toggle(true);
			}
		}
		if (this.menuId == 3) {
			if (this.mainActivity.fabCategories.size() > 0) {
				this.mainActivity.fabMenu.toggle(true);
			}
		}
		if (this.menuId == 4) {
			if (NetworkUtil.isOnline(this.mainActivity.appContext)) {
				this.mainActivity.startActivity(new Intent(this.mainActivity.appContext, ActSearch.class));
			} else {
				this.mainActivity.showNoNetwork();
			}
		} else {
			if (this.menuId == 5) {
				this.mainActivity.exitApp();
			} else {
				if (this.menuId == 6) {
				} else {
					if (this.menuId == 7) {
						this.mainActivity.shareApp();
					}
				}
			}
		}

	}
}
