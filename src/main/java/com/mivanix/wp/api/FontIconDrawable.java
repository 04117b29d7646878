/*
 * Draws one character of the icon font asset as a Drawable. The constructor loads the typeface and
 * colour into one Paint, and draw scales the text to the current bounds. The nested Builder turns
 * a colour resource into the colour value the constructor needs.
 */
package com.mivanix.wp.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One glyph of the material icon font, drawn centred in the given colour.
 */
public class FontIconDrawable extends Drawable {
    private final String glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    FontIconDrawable(Context context, String glyph, int color) {
        this.glyph = glyph;
        // The intrinsic size is 24 dp in pixels: at density 2.0 this is 48, and at 1.5 it is 36.
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        // The typeface is loaded from the asset again each time a drawable is made.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/material.ttf"));
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The glyph fills the smaller side of the bounds, so it stays whole in non-square bounds.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()));
        // ascent is negative and descent positive, so their half sum is the glyph middle's offset
        // from the baseline. With ascent -40 and descent 10, the baseline sits 15 px below the
        // centre.
        float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(glyph, bounds.exactCenterX(), y, paint);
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
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        final Context context;
        final String glyph;
        final int colorRes;

        public Builder(Context context, String glyph, int colorRes) {
            this.context = context;
            this.glyph = glyph;
            this.colorRes = colorRes;
        }

        public FontIconDrawable build() {
            return new FontIconDrawable(context, glyph, ContextCompat.getColor(context, colorRes));
        }
    }
}
