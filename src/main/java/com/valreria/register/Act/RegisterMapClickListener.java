/*
 * Opens the map screen for a location field with request code 2, passing the field's stored
 * coordinates when there are any and the field name so the reply can be matched back to it.
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.view.View;

import com.valreria.register.Act_Map;
import com.valreria.register.model.FormField;

class RegisterMapClickListener implements View.OnClickListener {
    final Act_CoustomRegister register;
    final FormField item;

    RegisterMapClickListener(Act_CoustomRegister register, FormField item) {
        this.register = register;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // latLngs is keyed by field name. name_meta tells the map screen which field the request
        // belongs to.
        if (register.latLngs.get(item.getName()) != null) {
            // Request code 2 is the code onActivityResult receives with the map screen's result.
            register.startActivityForResult(new Intent(register, Act_Map.class)
                    .putExtra("lat", register.latLngs.get(item.getName()).latitude)
                    .putExtra("lng", register.latLngs.get(item.getName()).longitude)
                    .putExtra("name_meta", item.getName()), 2);
        } else {
            // With no stored point both coordinates are sent as 0.0, so the map gets a zero start
            // instead of a missing extra.
            register.startActivityForResult(new Intent(register, Act_Map.class)
                    .putExtra("lat", Double.valueOf(0.0))
                    .putExtra("lng", Double.valueOf(0.0))
                    .putExtra("name_meta", item.getName()), 2);
        }
    }
}
