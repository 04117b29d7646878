/*
 * Forwards a click on the custom edit screen's back control to the activity's own back handling.
 */
package com.valreria.register.Act;

import android.view.View;

class CustomEditBackListener implements View.OnClickListener {
    final Act_CoustomEdit edit;

    CustomEditBackListener(Act_CoustomEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        edit.onBackPressed();
    }
}
