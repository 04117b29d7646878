/*
 * Handles a tap on a category card. A category with children replaces ActCategory's list with
 * those children. A leaf opens ActFilter for that category sorted by newest, or shows the
 * no-network snackbar when offline.
 */
package com.mivanix.wp.category;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.act.ActFilter;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.PostDatabase;

class CategoryClickListener implements View.OnClickListener {
    final ActCategory category;

    CategoryClickListener(ActCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // Set by CategoryAdapter.onBindViewHolder.
        CategoryItem item = (CategoryItem) v.getTag();
        PostDatabase db = new PostDatabase(category.context);
        db.open();
        boolean status = db.hasChildren(item.getTermId());
        db.close();
        // Leaf case: the database has no child rows for this term.
        if (!status) {
            if (category.categories.size() <= 0 || !NetworkUtil.isOnline(category.context)) {
                category.showNoNetworkMessage();
            } else {
                Intent intent = new Intent(category.context, ActFilter.class);
                intent.putExtra("cat_id", String.valueOf(item.getTermId()));
                intent.putExtra("sort", "newest");
                category.startActivity(intent);
            }
        } else {
            //Load actual category
            db.open();
            category.categories = db.getChildCategories(item.getTermId());
            db.close();
            CategoryAdapter adapter = new CategoryAdapter(category.categories, category.context, category.clickListener);
            category.recyclerView.setAdapter(adapter);
            // Back is shown because the new level lies below the one tapped.
            category.back.setVisibility(View.VISIBLE);
            category.title.setText(item.getName());
        }
    }
}
