/*
 * Moves ActMain2's right category drawer one level up. It opens PostDatabase and looks up the
 * parent row of the current level by term id. It then loads every category whose parent is that
 * row's parent, and stores the result in rightCats behind a new adapter. Footer and back view
 * visibility follow the parent id of the new level.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.data.PostDatabase;

/**
 * Click handler for ActMain2's right drawer that reloads the drawer's category list from the local
 * database.
 */
class ActMain2RightBackClickListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final ActMain2 main;

    /**
     * Creates an ActMain2RightBackClickListener for the specified listener.
     *
     * @param listener the main activity.
     */
    ActMain2RightBackClickListener(ActMain2 listener) {
        this.main = listener;
    }

    @Override
    public void onClick(View v) {
        PostDatabase dbPost = new PostDatabase(main.context);
        dbPost.open();
        // rightCats must be non-empty here. The parent of the first entry is re-queried by term id,
        // and then that parent's siblings replace the list (one level up).
        String sql = "term_id=" + main.rightCats.get(0).getParentId();
        main.rightCats = dbPost.getCategories(sql);
        // Example: if the level shown has parent 12 and term 12 has parent 3, this query loads all
        // categories with parent 3.
        sql = "parent=" + main.rightCats.get(0).getParentId();
        main.rightCats = dbPost.getCategories(sql);
        dbPost.close();
        // Replacing rightCats and the adapter together keeps drawer positions matching the list
        // that the drawer click listener indexes.
        main.rightCatAdapter = new CategoryAdapter(main.context, R.layout.list_cat, main.rightCats);
        main.rightDrawerList.setAdapter(main.rightCatAdapter);
        // A first parent id of 0 (the top level) hides the footer and back view.
        if (main.rightCats.get(0).getParentId() != 0) {
            main.rightFooter.setVisibility(View.VISIBLE);
            main.rightBackView.setVisibility(View.VISIBLE);
        } else {
            main.rightFooter.setVisibility(View.GONE);
            main.rightBackView.setVisibility(View.GONE);
        }
    }
}
