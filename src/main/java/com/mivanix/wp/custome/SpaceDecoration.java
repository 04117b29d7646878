/*
 * Gives every item of a RecyclerView the same fixed offset on each side, whatever its position.
 */
package com.mivanix.wp.custome;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space, in pixels, around every item of a list.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    final int left, right, top, bottom;

    public SpaceDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: with left and right of 8, two items side by side are
        // 16 pixels apart while the outer edges get 8.
        outRect.set(left, top, right, bottom);
    }
}
