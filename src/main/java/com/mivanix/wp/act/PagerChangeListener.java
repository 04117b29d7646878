package com.mivanix.wp.act;

import android.support.v4.view.ViewPager;

/**
 * Page listener for ActMain's pager. Only onPageSelected does any work.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * The host activity
     */
    final ActMain main;

    /**
     * Creates a PagerChangeListener for the specified listener.
     *
     * @param listener the main activity.
     */
    PagerChangeListener(ActMain listener) {
        this.main = listener;
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Change the current position intimation
        main.slidePosition = position;
        main.startAutoSlide(4);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
