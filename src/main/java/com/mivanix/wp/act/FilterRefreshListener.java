/*
 * Pull-to-refresh handler for the filter screen that empties the item list, resets paging to
 * offset 0, rebuilds the adapter and reloads posts.
 */
package com.mivanix.wp.act;

import android.support.v4.widget.SwipeRefreshLayout;

class FilterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActFilter filter;

    FilterRefreshListener(ActFilter actFilter) {
        filter = actFilter;
    }

    @Override
    public void onRefresh() {
        filter.items.clear();
        filter.offset = 0;
        filter.setupAdapter();
        filter.loadPosts();
        // The refresh spinner is stopped right after loadPosts returns.
        filter.swipeRefresh.setRefreshing(false);
    }
}
