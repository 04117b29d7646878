/*
 * Builds GradientDrawable backgrounds of two kinds: a rounded, bordered button shape, and a card
 * shape whose top and bottom corners are rounded separately. The static radii are what
 * PostRowAdapter passes for post cards, headers and footers.
 */
package com.mivanix.wp.custome;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Gradient backgrounds for buttons and post cards.
 */
public class ShapeUtils {
    /**
     * Corner radii of the post cards, in pixels.
     */
    public static float topRadius = 12f;
    /**
     * Public and mutable; a change reaches only the drawables created after it.
     */
    public static float bottomRadius = 12f;

    /**
     * A rounded rectangle shading from colorStart at the top to colorEnd, with a border of
     * strokeWidth pixels in colorStart.
     */
    public static Drawable createShape(int radius, int strokeWidth, int colorStart, int colorEnd) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorStart, colorEnd});
        // One radius applies to all four corners, and the border is drawn in the start colour so
        // it matches the top edge.
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, colorStart);
        return shape;
    }

    /**
     * A rectangle with rounded top and bottom corners shading from startColor to endColor, top to
     * bottom when vertical is 1, else left to right.
     */
    public static Drawable createGradient(float topRadius, float bottomRadius, int vertical, int startColor, int endColor) {
        GradientDrawable shape = new GradientDrawable(vertical == 1 ? GradientDrawable.Orientation.TOP_BOTTOM
                : GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // GradientDrawable wants eight values, an x and a y radius per corner in the order
        // top-left, top-right, bottom-right, bottom-left, so the first four set the top corners
        // and the last four the bottom ones; createGradient(12, 0, ...) rounds only the top.
        shape.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
        return shape;
    }
}
