/*
 * A ViewPager that acts as its own PageTransformer and keeps a map from position to view, filled
 * by callers through registerPage. The transform takes effect only after setTransitionEffect,
 * since that call installs this object as the transformer. Until then effect is null and pages are
 * not rotated.
 */
package com.mivanix.wp.CustomeViews.view.HamiViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A ViewPager that animates page changes with a transition effect and keeps the page view built
 * for each position (registerPage), so an adapter can find it again by position.
 */
public class HamiViewPager extends ViewPager implements ViewPager.PageTransformer {
    public enum TransitionEffect {
        /** Pages turn about their vertical centre line, up to 30 degrees, as they slide. */
        Tablet
    }

    /** A holder that may wrap a page; the page is its first child. */
    public static class PageContainer extends FrameLayout {
        public PageContainer(Context context) {
            super(context);
        }
    }

    /**
     * Entries are never removed here; registering a position again replaces its view.
     */
    private final SparseArray<View> pages = new SparseArray<>();
    private TransitionEffect effect;

    public HamiViewPager(Context context) {
        super(context);
    }

    public HamiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
        // false keeps the normal drawing order of the pages.
        setPageTransformer(false, this);
    }

    public void registerPage(View page, int position) {
        pages.put(position, page);
    }

    public View getPageView(int position) {
        return pages.get(position);
    }

    @Override
    public void transformPage(View page, float position) {
        if (effect == TransitionEffect.Tablet) {
            // The position is clamped so that pages more than one page away keep the full angle.
            // Example: 0.5 gives 15 degrees, and -2 gives -30 degrees.
            float p = Math.max(-1f, Math.min(1f, position));
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(30f * p);
        }
    }
}
