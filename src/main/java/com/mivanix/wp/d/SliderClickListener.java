/*
 * On tap, rebuilds a category from the slider fragment's arguments and opens it through ActMain as
 * a home item. When the device is offline, it shows a short toast and returns.
 */
package com.mivanix.wp.d;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.act.ActMain;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.model.CategoryModel;
import com.mivanix.wp.model.HomeItem;

class SliderClickListener implements View.OnClickListener {
    final SliderFragment fragment;

    SliderClickListener(SliderFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        if(!NetworkUtil.isOnline(fragment.getContext())){
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();
            return;}

        // CategoryModel only regroups the four argument values before they are copied into the
        // HomeItem.
        CategoryModel categoryModel =new CategoryModel(fragment.getArguments().getString("sl_title"), fragment.getArguments().getString("sl_pic"),fragment.getArguments().getInt("sl_type"),fragment.getArguments().getString("sl_value"));

        ActMain.handleNotification(fragment.getActivity(), new HomeItem(categoryModel.getType(), String.valueOf(4),categoryModel.getValue(),categoryModel.getTitle(),categoryModel.getPic(),0));

    }
}
