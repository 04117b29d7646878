package com.valreria.register.Act;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.custome.ProgressDialog2;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.AccountState;
import com.valreria.register.model.FormField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FormLoadCallback2 implements FormFetchTask.FormLoadListener {
    final Act_CoustomRegister register;

    FormLoadCallback2(Act_CoustomRegister _this) {
        this.register = _this;
    }

    @Override
    public void onLoaded(String response, int code) {

        register.progressBar.setVisibility(View.GONE);
        try {

            JSONObject object = new JSONObject(response);
            JSONArray fieldsJson = object.getJSONArray("register_form");
            register.fieldList = FormField.parseFields(fieldsJson);

            register.savedInfo = new AccountState(response);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(register.context, register.getResources().getString(R.string.internet_error) + "\n" +
                    register.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }

        for (FormField field : register.fieldList) {
            try {
                if (field.getName().trim().equals("billing_country")) {
                    if (!field.getDefaultValue().trim().equals("")) {
                        register.formValues.put(field.getName(), field.getDefaultValue());
                    } else
                        register.formValues.put(field.getName(), "IR");

                } else if (field.getName().trim().equals("billing_state")) {
                    if (!field.getDefaultValue().trim().equals("")) {
                        register.formValues.put(field.getName(), field.getDefaultValue());
                    } else
                        register.addDropDownField(field);

                } else if (field.getName().trim().equals("user_email") ) {
                    if (!field.getEditable().trim().equals("1"))
                        register.formValues.put(field.getName(), "-1");
                    else
                        register.addSingleLineField(field);
                }
				else if (field.getType().equals("text")) {
                    register.addSingleLineField(field);
                } else if (field.getType().equals("paragraph")) {
                    register.addMultiLineField(field);
                } else if (field.getType().equals("radio_button")) {
                    register.addDropDownField(field);
                } else if (field.getType().equals("list")) {
                    register.addDropDownField(field);
                } else if (field.getType().equals("list")) {
                    register.addDropDownField(field);
                } else if (field.getType().equals("map")) {
                    register.addLocationField(field);
                } else if (field.getType().equals("file")) {
                    register.addImageField(field);
                }


            } catch (Exception t) {

            }
        }


        Handler handler = new Handler();
        handler.postDelayed(new ScrollToTopRunnable2(this), 100);

    }

    @Override
    public void onLoaded(String response, int code, ProgressDialog2 pd) {

    }

    @Override
    public void onLoadError(Exception ex, int code) {
        Toast.makeText(register.context, register.getResources().getString(R.string.internet_error) + "\n"
                + register.getResources().getString(R.string.no_plugin_installed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadError(Exception ex, int code, ProgressDialog2 pd) {

    }

}
