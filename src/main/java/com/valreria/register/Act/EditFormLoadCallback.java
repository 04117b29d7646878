/*
 * Handles the reply to the edit screen's form request. It hides the spinner, parses the
 * register_form array into the activity's fieldList, and adds one input per field, chosen by type,
 * through the activity's add methods. It then scrolls back to the top after a short delay. Only
 * onFormLoaded and onFormLoadError act; the two methods that take a LoadingDialog are empty. A
 * parse error shows a toast and still falls through to the loop, which then walks whatever
 * fieldList already held.
 */
package com.valreria.register.Act;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.LoadingDialog;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.FormField;

import org.json.JSONException;
import org.json.JSONObject;

class EditFormLoadCallback implements FormFetchTask.FormLoadListener {
    final Act_CoustomEdit edit;

    EditFormLoadCallback(Act_CoustomEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onFormResponse(String result, int code, LoadingDialog dialog) {

    }

    @Override
    public void onFormLoaded(String result, int code) {
        // Hidden first, so the spinner goes away on every path, success or parse error.
        edit.progressBar.setVisibility(View.GONE);
        try {
            JSONObject mainObject = new JSONObject(result);
            edit.fieldList = FormField.parseList(mainObject.getJSONArray("register_form"));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(edit.context, edit.getResources().getString(R.string.internet_error) + "\n" + edit.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        for (FormField field : edit.fieldList) {
            try {
                // Names are trimmed before comparing, so " user_email" also matches; types are
                // compared without trimming.
                if (field.getName().trim().equals("user_login") || field.getName().trim().equals("user_email") || field.getName().trim().equals("user_pass")) {
                    // core account fields get no input here
                } else if (field.getType().equals("text")) {
                    edit.addSingleLineField(field);
                } else if (field.getType().equals("paragraph")) {
                    edit.addMultiLineField(field);
                } else if (field.getType().equals("radio_button")) {
                    // radio_button, list and chack_box all become the same drop-down; chack_box is
                    // the exact spelling matched.
                    edit.addDropDownField(field);
                } else if (field.getType().equals("list")) {
                    edit.addDropDownField(field);
                } else if (field.getType().equals("chack_box")) {
                    edit.addDropDownField(field);
                } else if (field.getType().equals("map")) {
                    edit.addLocationField(field);
                } else if (field.getType().equals("file")) {
                    // A type that matches none of these adds nothing.
                    edit.addImageField(field);
                }
            } catch (Exception e) {
                // One field's failure is logged and skipped, so the remaining fields still get
                // their inputs.
                e.printStackTrace();
            }
        }
        // Posted 100 ms later so the new views can be laid out before the scroll runs.
        new Handler().postDelayed(new EditScrollToTopRunnable(this), 100);
    }

    @Override
    public void onFormLoadError(Exception e, int code) {
        edit.progressBar.setVisibility(View.GONE);
        // A load error gets the no_plugin_installed text, not the server_error text used for bad
        // JSON.
        Toast.makeText(edit.context, edit.getResources().getString(R.string.internet_error) + "\n" + edit.getResources().getString(R.string.no_plugin_installed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormLoadFailure(Exception e, int code, LoadingDialog dialog) {

    }
}
