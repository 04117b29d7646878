/*
 * Runs once after the edit form is built and scrolls the activity's scroll view to the top,
 * reaching the activity through the callback that posted it.
 */
package com.valreria.register.Act;

import android.view.View;

class EditScrollToTopRunnable implements Runnable {
    final EditFormLoadCallback parent;

    EditScrollToTopRunnable(EditFormLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.edit.scrollView.fullScroll(View.FOCUS_UP);
    }
}
