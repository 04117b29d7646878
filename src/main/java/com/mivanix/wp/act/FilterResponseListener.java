/*
 * Handles replies to ActFilter's post requests. A 200 reply is parsed into posts, which are
 * appended to the filter's items. The adapter for the current layout is then refreshed, the paging
 * counters advance and the list is saved on a background thread. An offline error (code 1000)
 * replaces the list with the category's posts read from the local database.
 */
package com.mivanix.wp.act;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;
import com.mivanix.wp.data.TermRelation;

import java.util.List;

class FilterResponseListener implements HttpRequest.ResultListener
{

	final ActFilter filterActivity;

	FilterResponseListener(ActFilter actFilter)
	{
		this.filterActivity = actFilter;
	}

	@Override
	public void onResponse(Object tag, String result, int code)
	{
		// This runs first, so a parse failure that jumps to the catch below still allows the next
		// page to load.
		ActFilter.loading = false;
		try {
			if (code == 200) {
				List<Post> list = PostParser.parsePosts(this.filterActivity.context, result);
				this.filterActivity.items.addAll(list);
				this.filterActivity.notifyAdapter(this.filterActivity.layoutType);
				// offset counts successful replies; FilterScrollListener stops loading more pages
				// once it reaches 2.
				this.filterActivity.offset++;
				// page holds the size of the last reply, not a page number. The scroll listener
				// loads again only when it equals ActFilter.pageSize, so a short reply ends
				// paging.
				this.filterActivity.page = list.size();
				// The save runs off the UI thread and writes every collected item, not only this
				// reply's posts.
				new Thread(new SaveFilterPostsRunnable(this)).start();
				// Every reply and error clears loading, so FilterScrollListener may start the next
				// load.
				ActFilter.loading = false;
				this.filterActivity.snackbar.dismiss();
				// If the list is still empty after this reply, the recycler view is swapped for
				// the empty layout.
				if (this.filterActivity.items.size() == 0) {
					this.filterActivity.recyclerView.setVisibility(View.GONE);
					this.filterActivity.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					this.filterActivity.recyclerView.setVisibility(View.VISIBLE);
					this.filterActivity.emptyLayout.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(
						this.filterActivity.context,
						String.format("%s %s", String.valueOf(code), filterActivity.getResources()
								.getString(R.string.internet_error)),
								Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
			// Any exception from parsing or from updating the list ends here and is shown as a
			// JSON error together with the reply code.
			Toast.makeText(
					this.filterActivity.context,
					String.format("%s %s", String.valueOf(code), filterActivity.getResources()
							.getString(R.string.error_parsjson)),
							Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onError(Object tag, Exception e, int code)
	{
		ActFilter.loading = false;
		try {
			// Code 1000 is handled as offline mode; any other code only shows the code with an
			// internet error.
			if (code == 1000) {
				Toast.makeText(
						this.filterActivity.context,
						filterActivity.getResources()
								.getString(R.string.offline_mode),
								Toast.LENGTH_SHORT).show();
				// Clearing the items first makes the offline list replace what was loaded online
				// instead of extending it.
				this.filterActivity.items.removeAll(filterActivity.items);
				// offline: load the category's posts from the local database
				PostDatabase database = new PostDatabase(this.filterActivity.context);
				database.open();
				// Posts are found in two steps. The term relations for the current category give
				// post ids, and each id is then queried on its own, so a category with 5 relations
				// costs 5 post queries.
				List<TermRelation> relations = database.getTermRelations("term_taxonomy_id = " + this.filterActivity.catId);
				for (int i = 0; i < relations.size(); i++) {
					this.filterActivity.items.addAll(database.queryPosts("post_id = " + relations.get(i).getPostId()));
				}
				database.close();
				this.filterActivity.notifyAdapter(this.filterActivity.layoutType);
				this.filterActivity.showOfflineMessage();
			} else {
				Toast.makeText(
						this.filterActivity.context,
						String.format("%s %s", String.valueOf(code), filterActivity.getResources()
								.getString(R.string.internet_error)),
								Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
			Toast.makeText(
					this.filterActivity.context,
					String.format("%s %s", String.valueOf(code), filterActivity.getResources()
							.getString(R.string.error_parsjson)),
							Toast.LENGTH_SHORT).show();
		}
	}
}
