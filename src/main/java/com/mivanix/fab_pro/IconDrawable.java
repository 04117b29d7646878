/*
 * Draws one text string, meant to be a glyph of an icon font, centred in a square. The size set in
 * dp serves as the text size, the bounds and both intrinsic dimensions. Each setter changes the
 * paint or the text and then invalidates, so the host view redraws.
 */
package com.mivanix.fab_pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One glyph of an icon font drawn as a square drawable, size in dp (24 until set).
 */
public class IconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private int size;

    public IconDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        setSize(24);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setSize(float sizeDp) {
        // The size is truncated to pixels. Setting it also resets the bounds to a square at the
        // origin, replacing any bounds a view set before.
        size = (int) (sizeDp * density);
        paint.setTextSize(size);
        setBounds(0, 0, size, size);
        invalidateSelf();
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The ascent is negative and the descent positive, so half their sum is how far the
        // glyph's middle lies from the baseline. Example: an ascent of -20 and a descent of 5 put
        // the baseline 7.5 pixels below the centre.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the glyph's pixels are painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
