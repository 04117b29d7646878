/*
 * Loads a drawable resource and tints it. The chosen resource, the colour (black until setColor)
 * and the result are kept in fields, and getDrawable returns null until apply has run.
 */
package com.mivanix.wp.custome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * A drawable resource tinted with a colour: create, setIcon, setColor, apply, then getDrawable.
 */
public class IconBuilder {
    final Context context;
    int icon;
    int color = Color.BLACK;
    Drawable drawable;

    IconBuilder(Context context) {
        this.context = context;
    }

    public static IconBuilder create(Context context) {
        return new IconBuilder(context);
    }

    public void setIcon(int drawableRes) {
        icon = drawableRes;
    }

    /**
     * A "#rrggbb" colour.
     */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read.
        this.color = Color.parseColor(color);
    }

    public void apply() {
        // setIcon must come first, since icon 0 names no resource. mutate gives this drawable its
        // own state, so the tint does not reach other users of the same resource.
        drawable = ContextCompat.getDrawable(context, icon).mutate();
        drawable.setTint(color);
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
