/*
 * Handles the confirm button. With no point chosen it shows a toast; otherwise it returns the
 * chosen point and its address to the caller and closes the map screen.
 */
package com.valreria.register;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener {
    final Act_Map activity;
    ConfirmClickListener(Act_Map a){
        activity=a;
    }
    @Override
    public void onClick(View ignored) {
        if(activity.selectedLatLng==null){
            Toast.makeText(activity, "موقعیت انتخاب نشده است", Toast.LENGTH_SHORT).show();

        }else{
            // Copying the launching intent sends its extras back along with lat, lng and
            // name_street. The caller receives result code 2, and onBackPressed then finishes the
            // activity.
            Intent intent = new Intent(activity.getIntent());
            intent.putExtra("lat",activity.selectedLatLng.latitude);
            intent.putExtra("lng",activity.selectedLatLng.longitude);
            intent.putExtra("name_street",Act_Map.addressFromLatLng(activity,activity.selectedLatLng.latitude,activity.selectedLatLng.longitude));
            activity.setResult(2,intent);
            activity.onBackPressed();
        }
    }
}
