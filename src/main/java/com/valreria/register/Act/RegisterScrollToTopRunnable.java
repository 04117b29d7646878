/*
 * Runnable that jumps the register screen's scroll view, reached through the owner, back to its
 * top edge.
 */
package com.valreria.register.Act;

import android.view.View;

class RegisterScrollToTopRunnable implements Runnable {
    final RegisterFormLoadCallback owner;

    RegisterScrollToTopRunnable(RegisterFormLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.register.scroll.fullScroll(View.FOCUS_UP);
    }
}
