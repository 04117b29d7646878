/*
 * Moves ActMain's left category drawer one level up. It opens PostDatabase and reads the parent
 * row of the current level by term id. It then loads that row's siblings by the row's own parent
 * id and stores them in leftCategories behind a fresh adapter. The footer text and back icon show
 * only while the new level is not the top one.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.data.PostDatabase;

/**
 * Back click for the left drawer: shows the siblings of the current level's parent.
 */
class ActMainLeftBackClickListener implements View.OnClickListener {
    final ActMain main;

    ActMainLeftBackClickListener(ActMain actMain) {
        main = actMain;
    }

    @Override
    public void onClick(View v) {
        PostDatabase postDatabase = new PostDatabase(main.appContext);

        // go one level up: fetch the parent category, then list its siblings
        postDatabase.open();
        // Each lookup reads get(0), so both the current list and the parent lookup must be
        // non-empty.
        main.leftCategories = postDatabase.getCategories("term_id=" +
                String.valueOf(main.leftCategories.get(0).getParentId()));
        // Example: if the current level is under term 12 and term 12 is under term 4, this loads
        // every category whose parent is 4.
        main.leftCategories = postDatabase.getCategories("parent=" +
                String.valueOf(main.leftCategories.get(0).getParentId()));
        postDatabase.close();

        // The adapter is rebuilt over the new list, so drawer positions match what
        // ActMainLeftDrawerClickListener indexes.
        main.leftCategoryAdapter = new CategoryAdapter(main.appContext, R.layout.list_cat, main.leftCategories);

        main.leftDrawerList.setAdapter(main.leftCategoryAdapter);

        // Parent id 0 marks the top level, where footer and back icon hide.
        if (main.leftCategories.get(0).getParentId() != 0) {
            main.leftFooterText.setVisibility(View.VISIBLE);
            main.leftBackIcon.setVisibility(View.VISIBLE);
        } else {
            main.leftFooterText.setVisibility(View.GONE);
            main.leftBackIcon.setVisibility(View.GONE);
        }
    }
}
