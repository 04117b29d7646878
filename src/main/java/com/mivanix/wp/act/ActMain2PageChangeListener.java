package com.mivanix.wp.act;

import android.support.v4.view.ViewPager;

/**
 * Activity callback after page in the view pager is changed
 */
class ActMain2PageChangeListener implements ViewPager.OnPageChangeListener {
    final ActMain2 activity;

    /**
     * Constructor
     */
    ActMain2PageChangeListener(ActMain2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection matters here. The new index is stored as pendingCount, then the
        // refresh timer is restarted.
        this.activity.pendingCount = position;
        this.activity.startRefreshTimer(4);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
