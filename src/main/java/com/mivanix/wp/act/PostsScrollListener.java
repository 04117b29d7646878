package com.mivanix.wp.act;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;

import com.mivanix.wp.R;

/**
 * Scroll listener for ActMain2's main scroll view. It loads more posts at the bottom and hides or
 * shows the FAB depending on scroll direction.
 */
class PostsScrollListener implements NestedScrollView.OnScrollChangeListener {
    /**
     * The host activity
     */
    final ActMain2 main;

    /**
     * Creates a PostsScrollListener for the specified listener.
     *
     * @param listener the main activity.
     */
    PostsScrollListener(ActMain2 listener) {
        this.main = listener;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView,
                               int x, int y,
                               int oldX, int oldY) {
        View recycler = main.findViewById(R.id.recyclerview_main_post);
        recycler.getParent().requestDisallowInterceptTouchEvent(false);
        // if diff is zero, then the bottom has been reached
        View child = main.mainScroll.getChildAt(main.mainScroll.getChildCount() - 1);
        // Example: a child bottom of 2000 with height 800 and scrollY 1200 gives 0.
        int count = (child.getBottom() - (main.mainScroll.getHeight() + main.mainScroll.getScrollY()));
        // The static loading flag blocks further loads while it stays true.
        if (count == 0 && !ActMain2.loading) {
            ActMain2.loading = true;
            // load more posts
            main.fetchPostsFromServer();
        }
        if (y > oldY) {
            //Scrolled DOWN
            if (y > 0) {
                Log.i("Place", "HIDE");
                // The FAB is hidden or shown only on API 12 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    main.hideFab();
                }
            }
        }
        if (y < oldY) {
            //Scrolled UP
            Log.i("Place", "SHOW");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                main.showFab();
            }
        }
    }
}
