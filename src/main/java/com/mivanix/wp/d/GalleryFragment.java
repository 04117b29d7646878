/*
 * Builds one gallery page as a fragment whose arguments hold a colour resource, an icon URL, a
 * title and an image list. newInstance packs these under fixed keys. onCreateView reads them back
 * to colour the page, load the icon with Picasso and hide the title. It then attaches a
 * GalleryClickListener, which forwards the image list and title to the gallery screen.
 */
package com.mivanix.wp.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {
    public static GalleryFragment newInstance(int color, String pic, List<String> imgs,String title){

        GalleryFragment pageFragment = new GalleryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("section-icon", pic);
        arguments.putString("title",title);
        arguments.putInt("section-color", color);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        arguments.putStringArrayList("imgs",(ArrayList<String>)imgs);
        pageFragment.setArguments(arguments);

        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // section-color must be a colour resource id, not an ARGB value, because it is resolved
        // through ContextCompat.getColor.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), getArguments().getInt("section-color")));
        ImageView iconFilter = (ImageView) view.findViewById(R.id.iv_icon);
        TextView txt = (TextView) view.findViewById(R.id.iv_txt);
        txt.setTypeface(new AppSettings(getContext()).getTypeface());
        txt.setText(getArguments().getString("title"));
        txt.setVisibility(View.GONE);
        try{
            Picasso.with(view.getContext()).load(getArguments().getString("section-icon")).into(iconFilter);
        }catch (Exception ex){}
        iconFilter.setOnClickListener(new GalleryClickListener(this,view));
        return view;
    }
}
