/*
 * Keeps a private Matrix that becomes the image matrix only once a pinch starts. onScaleBegin
 * copies the fitted matrix and switches to MATRIX scale type, onScale multiplies the matrix and
 * the running scale, and one-finger moves translate it while scale is above 1. After every change
 * keepInside shifts the matrix so the image is centred along an axis where it fits, and leaves no
 * empty edge along an axis where it does not. scale is the zoom relative to the fitted image.
 */
package com.mivanix.wp.CustomeViews.view.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and lets the user zoom it with two fingers (up to 4x) and
 * drag the zoomed image. Zooming back to 1x fits the image again. While zoomed, the parent (the
 * gallery pager) does not take the touches.
 */
public class HamiTouchImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * lastX and lastY are updated on every event, so each drag step is measured from the event
     * before it.
     */
    private float scale = 1f, lastX, lastY;

    public HamiTouchImageView(Context context) {
        super(context);
        init(context);
    }

    public HamiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, this);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image starts fitted.
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f
                && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepInside();
        }
        // Recording the point on down and on pointer changes too keeps the first move after a
        // pinch from jumping.
        lastX = x;
        lastY = y;
        // At 1x a one-finger touch can still be taken by the parent to change page. Two fingers,
        // or any touch while zoomed, stay with this view.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Starting from the current fitted matrix means the first zoom step has no jump.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // With no drawable, returning false makes the detector skip onScale for this gesture.
        return getDrawable() != null;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The scale is clamped to the range 1 to 4 and only the clamped part is applied. Example:
        // at scale 3 with a factor of 2 the target is 4, so the matrix is scaled by 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        float factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepInside();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Back at 1x the view returns to FIT_CENTER. The matrix field is left as it is, but the
        // next onScaleBegin copies it afresh.
        if (scale <= 1f) {
            scale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /** Moves the image back so that it covers the view wherever it is larger than the view. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float w = getWidth(), h = getHeight(), dx = 0, dy = 0;
        // Example: a view 1000 wide and an image 800 wide at left 50 gives dx = 100 - 50 = 50,
        // which centres the image. An image 2000 wide at left 30 gives dx = -30.
        if (r.width() <= w) dx = (w - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < w) dx = w - r.right;
        if (r.height() <= h) dy = (h - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < h) dy = h - r.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
