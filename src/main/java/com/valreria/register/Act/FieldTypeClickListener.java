/*
 * Routes taps on choice-type form fields to the edit activity's dialogs, picking single or multi
 * choice from the FormField carried in the view's tag.
 */
package com.valreria.register.Act;

import android.view.View;

import com.valreria.register.model.FormField;

class FieldTypeClickListener implements View.OnClickListener {
    final Act_CoustomEdit edit;

    FieldTypeClickListener(Act_CoustomEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a FormField; a null tag fails on getType and any other object fails the
        // cast.
        FormField frmField = (FormField) v.getTag();
        switch (frmField.getType()) {
            // list and radio_button share the single-choice dialog, but a field named
            // billing_state opens nothing from here.
            case "list":
                if (!frmField.getName().equals("billing_state"))
                    edit.showSingleChoiceDialog(frmField, v);
                break;
            case "radio_button":
                if (!frmField.getName().equals("billing_state"))
                    edit.showSingleChoiceDialog(frmField, v);
                break;
            // Matched exactly as spelled, chack_box is the only type that opens the multi-choice
            // dialog.
            case "chack_box":
                edit.showMultiChoiceDialog(frmField, v);
                break;
            default:
                // Result unused; other field types open no dialog
                frmField.getName().equals("billing_state");
                break;

        }

    }
}
