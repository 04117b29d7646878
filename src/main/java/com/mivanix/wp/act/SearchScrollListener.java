package com.mivanix.wp.act;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

/**
 * Loads the next page of search results when scrolling stops at the end of the current list.
 */
class SearchScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The host activity
     */
    final ActSearch search;

    /**
     * Creates a SearchScrollListener for the specified search.
     *
     * @param search the search activity.
     */
    SearchScrollListener(ActSearch search) {
        this.search = search;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int scrollpos = 0, count = 0;
        // layoutType picks the layout manager and adapter that give the position and item count.
        // Unknown types set position 1 with count 0, so the position check passes.
        switch (search.layoutType) {
            case 1:
                scrollpos = search.linearLayoutManager.findLastVisibleItemPosition();
                count = search.listAdapter.getItemCount();
                search.linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                search.recyclerView.setLayoutManager(search.linearLayoutManager);
                break;
            case 2:
                scrollpos = search.linearLayoutManager.findLastVisibleItemPosition();
                count = search.cardAdapter.getItemCount();
                break;
            case 3:
                scrollpos = search.linearLayoutManager.findLastVisibleItemPosition();
                count = search.rowAdapter.getItemCount();
                break;
            case 4:
                scrollpos = search.linearLayoutManager.findLastVisibleItemPosition();
                count = search.compactAdapter.getItemCount();
                break;
            case 5:
                scrollpos = search.linearLayoutManager.findLastVisibleItemPosition();
                count = search.tileAdapter.getItemCount();
                break;
            case 6:
                scrollpos = search.gridLayoutManager.findLastVisibleItemPosition();
                count = search.gridAdapter.getItemCount();
                break;
            case 7:
                StaggeredGridLayoutManager staggeredManager = search.staggeredLayoutManager;
                // Reads the first two entries of the returned array, so at least two spans are
                // assumed.
                int[] visibleItems = staggeredManager.findLastVisibleItemPositions(new int[staggeredManager.getSpanCount()]);
                scrollpos = Math.max(visibleItems[0], visibleItems[1]);
                count = search.mosaicAdapter.getItemCount();
                break;
            case 8:
                scrollpos = search.linearLayoutManager.findLastVisibleItemPosition();
                count = search.wideAdapter.getItemCount();
                break;
            default:
                scrollpos = 1;
                break;
        }
        // Loads only when idle, at or past the last item, with no search running, and
        // when the last page was full. Example: pageSize 10 with resultCount 10 loads, while
        // resultCount 7 stops paging.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollpos >= (count - 1) && ActSearch.pageSize - search.resultCount == 0 && !ActSearch.isSearching) {
            Log.i("Place", "Loading<>" + ActSearch.isSearching);
            // Setting this before the request stops later scroll events from starting a second
            // one. SearchResultCallback clears it when the reply or the error arrives.
            ActSearch.isSearching = true;
            search.performSearch(search.lastQuery);
        }
    }
}
