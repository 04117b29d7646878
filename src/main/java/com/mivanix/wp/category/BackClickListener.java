/*
 * Sends taps on the back control to ActCategory.reloadSubCategories, which shows the parent level.
 */
package com.mivanix.wp.category;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActCategory category;

    BackClickListener(ActCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        category.reloadSubCategories();
    }
}
