/*
 * After the verify dialog reports success, POSTs the whole form to the register URL behind a
 * loading dialog and passes the reply to RegisterResponseCallback.
 */
package com.valreria.register.Act;

import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.VerifyDialog;
import com.valreria.register.api.ApiEndpoints;

class RegisterVerifiedListener implements VerifyDialog.OnVerifiedListener {
    final SubmitClick owner;

    RegisterVerifiedListener(SubmitClick owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        HttpRequest request = new HttpRequest(owner.activity, ApiEndpoints.getRegisterUrl(), "POST");
        // formValues is serialized now, so only the values present at verification time are sent,
        // all inside the single "form" param.
        request.setParams(ApiEndpoints.buildRegisterParams(owner.activity.formValues.toJson()));
        request.setShowDialog(true);
        request.listener = new RegisterResponseCallback(this);
        request.execute();
    }
}
