/*
 * Binds CategoryItem names into rows of the layout passed in and reuses recycled rows. The
 * typeface is read once from AppSettings at construction and applied to every row.
 */
package com.mivanix.wp.d;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.data.CategoryItem;

import java.util.List;

/**
 * Drawer rows of categories (list_cat): one category name per row.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryItem> {
    private final int rowLayout;
    private final Typeface typeface;

    /**
     * rowLayout must contain a TextView with the id list_cat_txt, which getView looks up in each
     * row.
     */
    public CategoryAdapter(Context context, int rowLayout, List<CategoryItem> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
        typeface = new AppSettings(context).getTypeface();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the name and typeface are set again for each
        // position.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        TextView name = (TextView) row.findViewById(R.id.list_cat_txt);
        name.setText(getItem(position).getName());
        name.setTypeface(typeface);
        return row;
    }
}
