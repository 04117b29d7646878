/*
 * Builds the registration form from the server reply. It hides the spinner, parses register_form
 * into the activity's fields, builds the AccountState from the whole reply, and then walks the
 * fields. Some fields get no input but a preset value in formValues; the rest get an input chosen
 * by type through the activity's add methods. When parsing fails, a toast is shown and the loop
 * still runs over the earlier value of fields. A delayed runnable then scrolls back to the top.
 */
package com.valreria.register.Act;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.LoadingDialog;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.AccountState;
import com.valreria.register.model.FormField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterFormLoadCallback implements FormFetchTask.FormLoadListener {
    final Act_CoustomRegister register;

    RegisterFormLoadCallback(Act_CoustomRegister register) {
        this.register = register;
    }

    @Override
    public void onFormLoaded(String response, int code) {

        // Hidden first, so the spinner goes away whether or not the reply parses.
        register.pBar.setVisibility(View.GONE);
        try {

            JSONObject object = new JSONObject(response);
            JSONArray fieldsJson = object.getJSONArray("register_form");
            register.fields = FormField.parseList(fieldsJson);

            // AccountState reads the same full response, not just the form array; if register_form
            // is missing, this line is never reached because the exception comes first.
            register.accountState = new AccountState(response);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(register.context, register.getResources().getString(R.string.internet_error) + "\n" +
                    register.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }

        for (FormField field : register.fields) {
            try {
                // Special names are checked before type, so those fields never reach the type
                // branches.
                if (field.getName().trim().equals("billing_country")) {
                    // Country never gets an input: a server value is kept as it is, and a blank
                    // one becomes "IR".
                    if (!field.getValue().trim().equals("")) {
                        register.formValues.put(field.getName(), field.getValue());
                    } else
                        register.formValues.put(field.getName(), "IR");

                } else if (field.getName().trim().equals("billing_state")) {
                    // State gets a drop-down only when the server sent no value; otherwise that
                    // value is stored with no input.
                    if (!field.getValue().trim().equals("")) {
                        register.formValues.put(field.getName(), field.getValue());
                    } else
                        register.addDropDownField(field);

                } else if (field.getName().trim().equals("user_email") ) {
                    // Only an editable value of exactly "1" after trimming gives an email input;
                    // anything else stores "-1" with no input.
                    if (!field.getEditable().trim().equals("1"))
                        register.formValues.put(field.getName(), "-1");
                    else
                        register.addSingleLineField(field);
                }
				else if (field.getType().equals("text")) {
                    register.addSingleLineField(field);
                } else if (field.getType().equals("paragraph")) {
                    register.addMultilineField(field);
                } else if (field.getType().equals("radio_button")) {
                    // radio_button, list and chack_box share one drop-down, as on the edit screen.
                    register.addDropDownField(field);
                } else if (field.getType().equals("list")) {
                    register.addDropDownField(field);
                } else if (field.getType().equals("chack_box")) {
                    register.addDropDownField(field);
                } else if (field.getType().equals("map")) {
                    register.addLocationField(field);
                } else if (field.getType().equals("file")) {
                    register.addImageField(field);
                }


            } catch (Exception t) {
                // An error skips only that field; the loop goes on with the rest.
                t.printStackTrace();
            }
        }


        // The 100 ms delay lets the added views be laid out before the scroll.
        new Handler().postDelayed(new RegisterScrollToTopRunnable(this), 100);

    }

    /**
     * Empty, like onFormLoadFailure; this screen reports only through onFormLoaded and
     * onFormLoadError.
     */
    @Override
    public void onFormResponse(String response, int code, LoadingDialog pd) {

    }

    @Override
    public void onFormLoadError(Exception ex, int code) {
        // The spinner is hidden on error too, followed by the no_plugin_installed message.
        register.pBar.setVisibility(View.GONE);
        Toast.makeText(register.context, register.getResources().getString(R.string.internet_error) + "\n"
                + register.getResources().getString(R.string.no_plugin_installed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormLoadFailure(Exception ex, int code, LoadingDialog pd) {

    }

}
