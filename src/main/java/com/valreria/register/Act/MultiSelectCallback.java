/*
 * Takes the values confirmed in a multi-select dialog and shows them as comma-joined text on the
 * field's view. The same values are stored as a JSONArray in formValues under the field name.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;

import com.valreria.register.MultiSelectDialog;
import com.valreria.register.model.FormField;

class MultiSelectCallback implements MultiSelectDialog.SelectionListener {
    final Act_CoustomEdit edit;
    final FormField row;
    final View view;

    MultiSelectCallback(Act_CoustomEdit edit, FormField row, View view) {
        this.edit = edit;this.row = row;this.view = view;
    }

    @Override
    public void onConfirm(List<String> selectedValues) {
        JSONArray ary = new JSONArray();
        String res = "";
        // One pass builds both the display text and the array; e.g. [a, b] gives res "a,b," and
        // array ["a","b"].
        for (String val : selectedValues) {
            res += val + ",";
            ary.put(val);
        }
        edit.formValues.remove(row.getName());

        if (res.length() > 0) {
            // Drops the trailing comma, so "a,b," becomes "a,b"; an empty selection shows fixed
            // placeholder text instead.
            res = res.substring(0, res.length() - 1);
            ((TextView) view).setText(res);
        } else
            ((TextView) view).setText("انتخاب");
        // The array, not the comma text, is stored; an empty selection stores an empty array.
        edit.formValues.put(row.getName(), ary);
    }

    @Override
    public void onCancel() {
    }
}
