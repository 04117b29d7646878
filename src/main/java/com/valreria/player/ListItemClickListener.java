/*
 * Opens Act_Video for the tapped row, passing its url, label and post name as the extras the
 * player reads. The position indexes activity.items directly, so that list must match the
 * adapter's rows.
 */
package com.valreria.player;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;

class ListItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final Act_ListPlayer activity;

    ListItemClickListener(Act_ListPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(activity, Act_Video.class);
        intent.putExtra("ext_url", activity.items.get(position).url);
        intent.putExtra("ext_lable", activity.items.get(position).label);
        intent.putExtra("ext_namepost", activity.items.get(position).postName);
        activity.startActivity(intent);
    }
}
