/*
 * Collects the app id from manifest metadata, the push token held by PushHelper and device
 * details, then posts them to RequestBuilder's register URL through HttpRequestTask. TokenRunnable
 * queues it on the UI thread once a token exists, and the response goes to ResponseCallback.
 */
package com.mivanix.wp.notification;

import android.content.pm.PackageManager;
import android.os.Build;

import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequestTask;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;

class RegisterRunnable implements Runnable {
    final TokenRunnable owner;

    RegisterRunnable(TokenRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The metadata key is the package name followed by ".app_id".
        String app_id = (String) owner.helper.getMetaValue(owner.helper.context.getPackageName() + ".app_id");
        String token = owner.helper.token;
        String lang = Locale.getDefault().getLanguage();
        String version = "";
        // If the package lookup fails, the version is sent as an empty string.
        try {
            version = owner.helper.context.getPackageManager().getPackageInfo(owner.helper.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String model = Build.MODEL;
        String osver = Build.VERSION.RELEASE;
        String net_model = "0";
        String cat_obj = "";
        String postObj = "";
        ArrayList<NameValuePair> reqparam = RequestBuilder.buildRegisterParams(app_id, token, "1", lang, version, model, osver, net_model, cat_obj, postObj);
        HttpRequestTask reg_request = new HttpRequestTask(
                owner.helper.context, RequestBuilder.getRegisterUrl(), reqparam, false);

        reg_request.listener = new ResponseCallback(this);
        reg_request.execute();
    }
}
