/*
 * Opens the filter screen for a tapped category, or shows ActMain's no-network message when the
 * device is offline.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.data.CategoryItem;

class ActMainCategoryClick implements View.OnClickListener {

    final ActMain activity;

    ActMainCategoryClick(ActMain activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // The clicked view's tag must hold a CategoryItem, and the cast happens before the network
        // check.
        CategoryItem categoryItem = (CategoryItem) view.getTag();
        if (NetworkUtil.isOnline(activity.appContext)) {
            Intent intentCat = new Intent(activity.appContext, ActFilter.class);
            // The term id is passed as a string, with the sort fixed to newest first.
            intentCat.putExtra("cat_id", String.valueOf(categoryItem.getTermId()));
            intentCat.putExtra("sort", "newest");
            activity.startActivity(intentCat);
        } else
            activity.showNoNetwork();
    }
}
