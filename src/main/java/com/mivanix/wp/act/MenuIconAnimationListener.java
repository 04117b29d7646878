/*
 * When the menu icon animation starts, this picks the icon for the floating menu: menuIcon if the
 * menu is open, otherwise the drawable given to the constructor.
 */
package com.mivanix.wp.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivanix.wp.api.FontIconDrawable;

class MenuIconAnimationListener extends AnimatorListenerAdapter
{
	final ActMain2 mainActivity;
	final FontIconDrawable iconDrawable;

	MenuIconAnimationListener(ActMain2 actMain2, FontIconDrawable iconDrawable)
	{
		this.mainActivity = actMain2;
		this.iconDrawable = iconDrawable;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
		this.mainActivity.fabMenu.getMenuIconView().setImageDrawable(this.mainActivity.fabMenu.isOpened() ? this.mainActivity.menuIcon : this.iconDrawable);
	}
}
