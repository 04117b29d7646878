/*
 * Accepts the typed code only when expectedCode is non-empty and equals the input, with both
 * trimmed. On a match it notifies the listener and closes the dialog; otherwise it shows a toast.
 */
package com.valreria.register;

import android.view.View;
import android.widget.Toast;

class VerifyClickListener implements View.OnClickListener {
    final VerifyDialog dialog;
    VerifyClickListener(VerifyDialog v){
        dialog=v;
    }
    @Override
    public void onClick(View view) {
        if(!dialog.expectedCode.trim().equals("") && dialog.expectedCode.trim().equals(dialog.codeInput.getText().toString().trim())){
            dialog.listener.onVerified();
            dialog.dismiss();
        }else{
            Toast.makeText(dialog.activity,"کد وارد شده صحیح نمی باشد.",Toast.LENGTH_SHORT).show();
        }
    }
}
