/*
 * Dispatches a tap on a form field view by the FormField in its tag: list and radio_button types
 * open the single-select dialog, chack_box opens multi-select, and a field named billing_state is
 * never opened from here.
 */
package com.valreria.register.Act;

import android.view.View;

import com.valreria.register.model.FormField;

class RegisterViewClickListener implements View.OnClickListener {
    final Act_CoustomRegister register;

    RegisterViewClickListener(Act_CoustomRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a FormField: another type throws ClassCastException, and a null tag
        // throws NullPointerException at getType.
        final FormField item = (FormField) v.getTag();

        switch (item.getType()) {
            case "list":
                if (!item.getName().equals("billing_state")) {
                    register.showSingleSelect(item, v);
                }
                break;
            case "radio_button":
                if (!item.getName().equals("billing_state")) {
                    register.showSingleSelect(item, v);
                }
                break;

            // Multi-select opens for any field name, including billing_state.
            case "chack_box":
                register.showMultiSelect(item, v);
                break;

            default:
                if (item.getName().equals("billing_state")) {
                }
                break;
        }
    }

}
