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
        // Only page selection matters here. The new index is stored as slidePosition, then the
        // auto-slide timer is restarted.
        this.activity.slidePosition = position;
        this.activity.startAutoSlide(4);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
