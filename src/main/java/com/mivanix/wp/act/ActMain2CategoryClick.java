/*
 * Click listener for category views in ActMain2. When online it opens ActFilter for the category
 * in the view's tag; otherwise it has the activity show its no-network view.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.data.CategoryItem;

class ActMain2CategoryClick implements View.OnClickListener
{

	final ActMain2 mainActivity;

	ActMain2CategoryClick(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void onClick(View v)
	{
		// The clicked view's tag must hold a CategoryItem. The filter screen gets its id as a
		// string and sorts newest first.
		CategoryItem item = (CategoryItem) v.getTag();
		if (NetworkUtil.isOnline(this.mainActivity.context)) {
			Intent intent = new Intent(this.mainActivity.context, ActFilter.class);
			intent.putExtra("cat_id", String.valueOf(item.getTermId()));
			intent.putExtra("sort", "newest");
			this.mainActivity.startActivity(intent);
		} else {
			this.mainActivity.showNoNetwork();
		}
	}
}
