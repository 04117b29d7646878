/*
 * Reacts to ScrollViewExt scroll reports by comparing the new vertical offset with the old one;
 * horizontal movement is ignored.
 */
package com.mivanix.wp.act;

import com.mivanix.wp.CustomeViews.view.ScrollViewExt;

/**
 * Hides ActMain's fab menu while the page scrolls down and brings it back on the way up.
 */
class MainScrollListener implements ScrollViewExt.ScrollViewListener {

    final ActMain main;

    MainScrollListener(ActMain main) {
        this.main = main;
    }

    @Override public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
        // Downward movement hides the fab only below the top (y > 0). Equal offsets change
        // nothing.
        if (y > oldY && y > 0) {
            main.hideFab();
        } else if (y < oldY) {
            main.showFab();
        }
    }
}
