package com.mivanix.wp.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivanix.wp.api.FontIconDrawable;

/**
 * At animation start, picks the menu icon from fabMenu.isOpened(): menuIconDrawable when it is true,
 * otherwise the drawable given here.
 */
class ActMainMenuIconAnimator extends AnimatorListenerAdapter {

    final ActMain activity;
    final FontIconDrawable iconDrawable;

    ActMainMenuIconAnimator(ActMain activity, FontIconDrawable iconDrawable) {
        this.activity = activity;
        this.iconDrawable = iconDrawable;
    }

    @Override public void onAnimationStart(Animator animation) {
        activity.fabMenu.getMenuIconView().setImageDrawable(activity.fabMenu.isOpened() ? activity.menuIconDrawable : iconDrawable);
    }
}
