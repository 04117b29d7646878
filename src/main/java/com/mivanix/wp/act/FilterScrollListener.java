/*
 * Scroll listener that asks ActFilter for the next page when scrolling stops at the end of the
 * list. It reads the last visible position and the item count from the layout manager and adapter
 * that match the filter's layoutType. It then checks the paging state that FilterResponseListener
 * keeps.
 */
package com.mivanix.wp.act;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class FilterScrollListener extends RecyclerView.OnScrollListener
{

	final ActFilter filter;

	FilterScrollListener(ActFilter actFilter)
	{
		this.filter = actFilter;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int state)
	{
		super.onScrollStateChanged(recyclerView, state);

		// With these defaults an unknown layout type still passes the end check (1 >= -1), so the
		// other conditions alone decide.
		int lastVisible = 1;
		int totalItemCount = 0;

		// Type 6 reads the grid manager, type 7 the staggered one, and the other listed types the
		// linear manager.
		switch (this.filter.layoutType) {
		case 1:
			lastVisible = this.filter.linearLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.listAdapter.getItemCount();
			break;
		case 2:
			lastVisible = this.filter.linearLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.postThreeAdapter.getItemCount();
			break;
		case 3:
			lastVisible = this.filter.linearLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.postTwoAdapter.getItemCount();
			break;
		case 4:
			lastVisible = this.filter.linearLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.compactAdapter.getItemCount();
			break;
		case 5:
			lastVisible = this.filter.linearLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.tileAdapter.getItemCount();
			break;
		case 6:
			lastVisible = this.filter.gridLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.gridAdapter.getItemCount();
			break;
		case 7:
			// A staggered grid reports one last position per span; the larger of the first two is
			// used as the list's last visible position.
			int[] into = this.filter.staggeredLayoutManager.findLastVisibleItemPositions(new int[this.filter.staggeredLayoutManager.getSpanCount()]);
			lastVisible = Math.max(into[0], into[1]);
			totalItemCount = this.filter.staggeredAdapter.getItemCount();
			break;
		case 8:
			lastVisible = this.filter.linearLayoutManager.findLastVisibleItemPosition();
			totalItemCount = this.filter.textPostAdapter.getItemCount();
			break;
		}
		// load the next page once scrolling stops at the end of a full page
		if ((state == RecyclerView.SCROLL_STATE_IDLE) && (lastVisible >= totalItemCount - 1) && (this.filter.offset < 2) && (this.filter.page - ActFilter.pageSize == 0) && (!ActFilter.loading)) {
			Log.i("Place", "Loading<>" + String.valueOf(ActFilter.loading));
			// The flag is set before loadPosts, so another idle event that arrives before the
			// reply cannot start a second request; FilterResponseListener clears it.
			ActFilter.loading = true;
			this.filter.loadPosts();
		}
	}
}
