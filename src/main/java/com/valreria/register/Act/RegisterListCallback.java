/*
 * Stores a multi-select choice for one form field: it joins the picked strings with commas into
 * the tapped TextView and puts them as a JSONArray into the register's formValues under the field
 * name.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.TextView;

import com.valreria.register.MultiSelectDialog;
import com.valreria.register.model.FormField;

import java.util.List;

import org.json.JSONArray;

class RegisterListCallback implements MultiSelectDialog.SelectionListener {
    final Act_CoustomRegister register;
    final FormField item;
    final View view;

    RegisterListCallback(Act_CoustomRegister register, FormField item, View view) {
        this.register = register;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onConfirm(List<String> data) {
        String text = "";
        final JSONArray array = new JSONArray();
        for (String s : data) {
            text += s +",";
            array.put(s);
        }
        register.formValues.remove(item.getName());
        // Picks A and B build "A,B,", trimmed to "A,B"; an empty pick shows the default prompt but
        // still stores an empty array.
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
            ((TextView) view).setText(text);
        } else {
            ((TextView) view).setText("انتخاب");
        }
        register.formValues.put(item.getName(), array);
    }

    /**
     * Cancelling leaves the earlier text and stored value untouched.
     */
    @Override
    public void onCancel() {

    }
}
