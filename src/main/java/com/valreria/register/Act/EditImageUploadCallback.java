/*
 * Receives the reply to one image upload from the edit screen, and holds the field the upload
 * belongs to and a view to reveal. A reply with status true stores the returned url in formValues
 * under the field's name and shows the view. Any reply that parses shows its msg. Unreadable JSON
 * and request errors each get their own toast.
 */
package com.valreria.register.Act;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.model.FormField;

import org.json.JSONException;
import org.json.JSONObject;

class EditImageUploadCallback implements HttpRequest.ResultListener {
    final Act_CoustomEdit edit;
    final FormField field;
    final View view;

    EditImageUploadCallback(Act_CoustomEdit edit, FormField field, View view) {
        this.edit = edit;
        this.field = field;
        this.view = view;
    }

    @Override
    public void onResponse(Object task, String result, int code) {
        Log.i("place", "result<>" + result);
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getBoolean("status")) {
                edit.formValues.remove(field.getName());
                // Keyed by field name, so the last successful upload for a field is the one kept.
                edit.formValues.put(field.getName(), obj.getString("url"));
                view.setVisibility(View.VISIBLE);
            }
            // msg is read for both outcomes; a reply without it, or without status, throws
            // JSONException and shows the parse-error toast instead.
            Toast.makeText(edit.context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(edit.context, edit.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object task, Exception e, int code) {
        // Code 1000 gets the connection message; any other code is shown before the internet_error
        // text, e.g. 500 gives "500 " followed by that text.
        if (code == 1000)
            Toast.makeText(edit, edit.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(edit.context, String.format("%s %s", String.valueOf(code),
                    edit.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }
}
