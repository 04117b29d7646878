/*
 * Binds MenuItem2 entries into drawer rows and picks each row's icon in three steps: a remote
 * image through Picasso when the entry has an image URL, otherwise a bundled drawable chosen by
 * its type, otherwise none. The style given at construction sets the side labels align to, and the
 * typeface is read once from AppSettings.
 */
package com.mivanix.wp.d;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.data.MenuItem2;
import com.mivanix.wp.data.UrlHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Drawer rows of menu items (list_appost_left / list_appost_right): the label and the item's
 * image, or the built-in icon of its type as on the fab menu buttons.
 */
public class MenuItemAdapter extends ArrayAdapter<MenuItem2> {
    /**
     * Indexed by menu type: types 0 to 2, the post entries, share the image icon, types 3 to 8
     * have their own, and types 9 and above get none.
     */
    private static final int[] ICONS = {R.drawable.ic_file_image_dark, R.drawable.ic_file_image_dark,
            R.drawable.ic_file_image_dark, R.drawable.ic_link_dark, R.drawable.ic_phone_dark,
            R.drawable.ic_comment_outline_dark, R.drawable.ic_magnify_dark,
            R.drawable.ic_share_variant_dark, R.drawable.ic_power_dark};
    private final int rowLayout;
    /**
     * A negative value aligns labels left, any other value right.
     */
    private final int style;
    private final Typeface typeface;

    /**
     * style is -1 for the left drawer and 1 for the right one; the label leans to that side.
     */
    public MenuItemAdapter(Context context, int rowLayout, List<MenuItem2> items, int style) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
        this.style = style;
        typeface = new AppSettings(context).getTypeface();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so label, gravity and icon are all set again for every
        // position.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        MenuItem2 item = getItem(position);
        TextView label = (TextView) row.findViewById(R.id.list_appost_txt);
        ImageView icon = (ImageView) row.findViewById(R.id.list_appost_img);
        label.setText(item.getLabel());
        label.setTypeface(typeface);
        // The side is combined with CENTER_VERTICAL; style -1, for example, gives left-aligned and
        // vertically centred.
        label.setGravity(Gravity.CENTER_VERTICAL | (style < 0 ? Gravity.LEFT : Gravity.RIGHT));
        if (!item.getImageUrl().equals("")) {
            // Picasso loads the picture asynchronously into the ImageView after UrlHelper.toUrl
            // has turned the stored value into the URL it loads.
            Picasso.with(getContext()).load(UrlHelper.toUrl(item.getImageUrl())).into(icon);
        } else if (item.getType() < ICONS.length) {
            // Math.max clamps a negative type to index 0, so a type of -2 shows the first icon.
            icon.setImageResource(ICONS[Math.max(item.getType(), 0)]);
        } else {
            // Cleared so a recycled row does not keep the previous entry's icon.
            icon.setImageDrawable(null);
        }
        return row;
    }
}
