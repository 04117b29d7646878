// Stand-in for com.github.vivchar.viewpagerindicator.ViewPagerIndicator (served by no registry
// reachable here): a centred row of dots, one per page of the ViewPager given to
// setupWithViewPager, the current page's dot opaque and the others faded.
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ViewPagerIndicator extends LinearLayout {
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    /**
     * The library's own layout attributes (item size, tint, scale, spacing) are not read here, so
     * the dots always take the fixed look set below.
     */
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(follower);
        pager = viewPager;
        pager.addOnPageChangeListener(follower);
        removeAllViews();
        int pages = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            dot.setStroke(1, Color.GRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(view, params);
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
    }
}
