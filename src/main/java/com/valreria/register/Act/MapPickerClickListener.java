/*
 * Opens Act_Map for a location field with request code 2, starting at the field's stored location
 * if it has one, and always passing the field name as name_meta.
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.view.View;

import com.valreria.register.Act_Map;
import com.valreria.register.model.FormField;

class MapPickerClickListener implements View.OnClickListener {
    final Act_CoustomEdit edit;
    final FormField row;

    MapPickerClickListener(Act_CoustomEdit edit, FormField row) {
        this.edit = edit;this.row = row;
    }

    @Override
    public void onClick(View v) {

        // With a location stored under the field name, the map opens at its latitude and
        // longitude; with none, it opens at 0.0, 0.0.
        if (edit.locations.get(row.getName()) != null)
            edit.startActivityForResult(new Intent(edit, Act_Map.class).putExtra("lat", edit.locations.get(row.getName()).latitude).putExtra("lng", edit.locations.get(row.getName()).longitude).putExtra("name_meta", row.getName()), 2);
        else
            edit.startActivityForResult(new Intent(edit, Act_Map.class).putExtra("lat", Double.valueOf(0.0)).putExtra("lng", Double.valueOf(0.0)).putExtra("name_meta", row.getName()), 2);


    }
}
