/*
 * Shows one slide of a slider. newInstance stores the title, picture URL, type, value and an image
 * list in the arguments. onCreateView shows the picture with Glide, and shows the title only when
 * it has non-blank text. Tapping the picture lets SliderClickListener read the same argument keys
 * and open the slide's target.
 */
package com.mivanix.wp.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.data.UrlHelper;

import java.util.ArrayList;
import java.util.List;

public class SliderFragment extends Fragment {
    public static SliderFragment newInstance(String title, String pic,int type,String value,List<String> imgs){

        SliderFragment pageFragment = new SliderFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sl_title", title);
        arguments.putString("sl_pic", pic);
        arguments.putInt("sl_type", type);
        arguments.putString("sl_value",value);
        // The list must be an ArrayList, or this cast throws ClassCastException.
        arguments.putStringArrayList("imgs",(ArrayList<String>)imgs);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_icon);
        TextView titleView = (TextView) rootView.findViewById(R.id.iv_txt);
        titleView.setTypeface(new AppSettings(getContext()).getTypeface());

        titleView.setText(getArguments().getString("sl_title"));
        // The title must be non-null; a blank one such as "  " trims to length 0 and removes the
        // view from the layout.
        if (getArguments().getString("sl_title").trim().length() > 0) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An exception while building the request leaves the picture empty, and the click listener
        // is still attached.
        try{
            String url=getArguments().getString("sl_pic");
            Glide.with(getActivity()).load(UrlHelper.toUrl(url)).into(imageView);
        }
        catch (Exception ex){}


        imageView.setOnClickListener(new SliderClickListener(this));
        return rootView;
    }
}
