package com.valreria.register.Act;

import android.view.View;

class ScrollToTopRunnable implements Runnable {
    final FormLoadCallback parent;

    ScrollToTopRunnable(FormLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.edit.scrollView.fullScroll(View.FOCUS_UP);
    }
}
