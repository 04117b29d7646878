/*
 * Opens the gallery screen when a gallery page is tapped, passing that page fragment's image list
 * and title as intent extras.
 */
package com.mivanix.wp.d;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.act.ActGallery;

class GalleryClickListener implements View.OnClickListener {
    final GalleryFragment fragment;
    final View view;

    GalleryClickListener(GalleryFragment fragment, View view) {
        this.fragment=fragment;
        this.view=view;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the view captured at construction; the clicked view passed in is
        // not used.
        Intent intent= new Intent(this.view.getContext(),ActGallery.class);
        intent.putStringArrayListExtra("images",fragment.getArguments().getStringArrayList("imgs"));
        intent.putExtra("title",fragment.getArguments().getString("title"));
        fragment.startActivity(intent);
    }
}
