package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.custome.ProgressDialog2;
import com.mivanix.wp.helper.PrefHelper;
import com.valreria.register.network.FormFetchTask;

class ChangePassCallback implements FormFetchTask.FormLoadListener {


    final ChangePassSubmitListener host;

    ChangePassCallback(ChangePassSubmitListener host) {
        this.host = host;

    }

    @Override
    public void onSuccess(String json, int pendingTaskId, ProgressDialog2 pg) {
        pg.dismiss();
        try {
            if (json.trim().equals("-1")) {

                Toast.makeText(host.activity, "رمز عبور فعلی صحیح نمی باشد", Toast.LENGTH_SHORT).show();
            } else if (json.trim().equals("1")) {

                PrefHelper.putString(host.activity.context, "pref_passlogin", host.activity.newPassField.getText().toString());

                // log in again in the web view with the new password
                String myUrl = RequestBuilder.getLoginUrl(PrefHelper.getString(host.activity.getBaseContext(), "pref_userlogin", ""), PrefHelper.getString(host.activity.getBaseContext(), "pref_passlogin", ""));
                host.activity.webView.loadUrl(myUrl);

            } else {

                Toast.makeText(host.activity, host.activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            Toast.makeText(host.activity, host.activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception error, int pendingTaskId, ProgressDialog2 pg) {
        Toast.makeText(host.activity, host.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }

    @Override
    public void onSuccess(String json, int pendingTaskId) {
        if (json.trim().equals("-1")) {

            Toast.makeText(host.activity, "رمز عبور فعلی صحیح نمی باشد", Toast.LENGTH_SHORT).show();
        } else if (json.trim().equals("1")) {

            Toast.makeText(host.activity, "تغییر رمز عبور با موفقیت", Toast.LENGTH_SHORT).show();
            host.activity.finish();

            PrefHelper.putString(host.activity.context, "pref_passlogin", host.activity.newPassField.getText().toString());
        }
    }

    @Override
    public void onError(Exception ex, int pendingTaskId) {
        Toast.makeText(host.activity, host.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        ex.printStackTrace();
    }
}
