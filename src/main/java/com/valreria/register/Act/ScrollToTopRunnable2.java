package com.valreria.register.Act;

import android.view.View;

class ScrollToTopRunnable2 implements Runnable {
    final FormLoadCallback2 owner;

    ScrollToTopRunnable2(FormLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.register.scroll.fullScroll(View.FOCUS_UP);
    }
}
