/*
 * Handles the order-info reply for Act_InfoOrder. On HTTP 200 with success true it builds an
 * OrderInfo from the data object and passes it to showOrderData. Otherwise it shows a toast with
 * the server message, a JSON-parse error or the status code. Both callbacks hide the activity's
 * loader first.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.model.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

class InfoOrderResponseListener implements HttpRequest.ResultListener {

    final Act_InfoOrder order;

    InfoOrderResponseListener(Act_InfoOrder order) {
        this.order = order;
    }

    @Override
    public void onResponse(Object feed, String result, int code) {
        // Only HTTP 200 bodies are parsed. Any other code shows the code followed by the
        // internet-error text, e.g. "500 " plus that message.
        // The loader is hidden once any answer arrives, whatever it says.
        order.rlLoader.setVisibility(View.GONE);
        if (code == 200) {
            try {
                final JSONObject jobj = new JSONObject(result);
                // getBoolean throws JSONException when the key is missing or not boolean, which
                // ends in the parse-error toast.
                final Boolean success = jobj.getBoolean("success");
                if (success == false) {
                    // A failure body must carry data.msg; if it does not, the catch shows the
                    // parse-error toast instead.
                    JSONObject data = jobj.getJSONObject("data");
                    Toast.makeText(order.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    final OrderInfo info = new OrderInfo(jobj.getJSONObject("data"));

                    order.showOrderData(info);
                }
            } catch (JSONException e) {
                Toast.makeText(order, order.getResources().getString(R.string.error_parsjson),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            String alert = String.format("%s %s", String.valueOf(code), order.getResources()
                    .getString(R.string.internet_error));

            Toast.makeText(order, alert, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object feed, Exception error, int code) {
        order.rlLoader.setVisibility(View.GONE);
        // Code 1000 gets the connection-error text; any other code is shown as a number.
        if (code == 1000) {
            Toast.makeText(order, order.getResources()
                    .getString(R.string.ErrorConnection), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // For code 404 the toast reads "404 " followed by the internet-error text.
            String alert = String.format("%s %s",
                    String.valueOf(code),
                    order.getResources().getString(R.string.internet_error));

            Toast.makeText(order.context, alert, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
