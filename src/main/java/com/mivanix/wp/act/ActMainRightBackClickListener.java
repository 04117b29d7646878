/*
 * Moves ActMain's right category drawer one level up with two PostDatabase queries: first the
 * parent row of the current level, then all categories that share that row's parent. The result
 * replaces rightCategories and its adapter. The footer text and back icon show only while the new
 * level is not the top one.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.data.PostDatabase;

/**
 * Back click for the right drawer: shows the siblings of the current level's parent.
 */
class ActMainRightBackClickListener implements View.OnClickListener {
    final ActMain main;

    ActMainRightBackClickListener(ActMain actMain) {
        main = actMain;
    }

    @Override
    public void onClick(View v) {
        PostDatabase postDatabase = new PostDatabase(main.appContext);

        // go one level up: fetch the parent category, then list its siblings
        postDatabase.open();
        // Each lookup reads get(0); the second reads the parent row just loaded, so neither list
        // may be empty.
        main.rightCategories = postDatabase.getCategories("term_id=" +
                String.valueOf(main.rightCategories.get(0).getParentId()));
        // Example: if the current level sits under term 8 and term 8 sits under term 2, this lists
        // all categories with parent 2.
        main.rightCategories = postDatabase.getCategories("parent=" +
                String.valueOf(main.rightCategories.get(0).getParentId()));
        postDatabase.close();

        // Building the adapter over the new list keeps drawer positions aligned with what
        // ActMainRightDrawerClickListener indexes.
        main.rightCategoryAdapter = new CategoryAdapter(main.appContext, R.layout.list_cat, main.rightCategories);

        main.rightDrawerList.setAdapter(main.rightCategoryAdapter);

        // Parent id 0 marks the top level, so footer and back icon hide there.
        if (main.rightCategories.get(0).getParentId() != 0) {
            main.rightFooterText.setVisibility(View.VISIBLE);
            main.rightBackIcon.setVisibility(View.VISIBLE);
        } else {
            main.rightFooterText.setVisibility(View.GONE);
            main.rightBackIcon.setVisibility(View.GONE);
        }
    }
}
