/*
 * Draws a round button whose background is a pressed and an unpressed oval, rebuilt from the two
 * colour fields whenever a colour setter runs, and whose measured size comes from buttonSize
 * alone. The label TextView is built here but never added to a parent by this class; a containing
 * group adds and places it. setVisibility keeps the label's visibility in step with the button's.
 * show and hide act only on a real change of visibility, so repeated calls do not restart the
 * fade.
 */
package com.mivanix.fab_pro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * A round button in two colours (normal and pressed), normal or mini size, with an optional text
 * label that a FloatingActionMenu shows beside it.
 */
public class FloatingActionButton extends ImageButton {
    /**
     * FloatingActionMenu reads these directly. Writing them directly does not redraw; only the
     * setters call updateBackground.
     */
    int colorNormal = 0xFFDA4336;
    int colorPressed = 0xFFE75043;
    /**
     * Only 1 selects the mini size; 0 and every other value measure as the normal size.
     */
    private int buttonSize;
    /**
     * The label beside the button; FloatingActionMenu places it. It shows only with text.
     */
    final TextView label;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setColor(0xCC333333);
        labelBackground.setCornerRadius(dp(3));
        label.setBackgroundDrawable(labelBackground);
        label.setPadding(dp(8), dp(4), dp(8), dp(4));
        label.setVisibility(GONE);
        setScaleType(ScaleType.CENTER_INSIDE);
        updateBackground();
    }

    /**
     * The result is truncated, not rounded: at density 1.5, dp(3) gives 4 pixels (4.5 truncated).
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }

    private void updateBackground() {
        // Order matters here: a StateListDrawable uses the first entry whose states match, and the
        // empty state set matches everything. If the default oval came first, the pressed oval
        // would never show.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, oval(colorPressed));
        background.addState(new int[0], oval(colorNormal));
        setBackgroundDrawable(background);
    }

    /**
     * 0 is the normal size (56 dp), 1 the mini size (40 dp).
     */
    public void setButtonSize(int size) {
        buttonSize = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. At density 2 a mini button is 80 by 80 pixels
        // and a normal one is 112 by 112.
        int size = dp(buttonSize == 1 ? 40 : 56);
        setMeasuredDimension(size, size);
    }

    public void setLabelText(String text) {
        label.setText(text);
        // An empty string hides the label; other text takes the button's current visibility. A
        // null text throws on length().
        label.setVisibility(text.length() > 0 ? getVisibility() : GONE);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setShowShadow(boolean show) {
        // Elevation is 4 dp or nothing; ViewCompat applies it only where the platform supports
        // elevation.
        ViewCompat.setElevation(this, show ? dp(4) : 0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // the label follows the button; it is null only while the ImageButton is being built
        if (label != null) {
            label.setVisibility(label.getText().length() > 0 ? visibility : GONE);
        }
    }

    public void show(boolean animate) {
        // A button that is already visible is left alone, so the fade-in is not replayed.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (animate) startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    public void hide(boolean animate) {
        // Only a VISIBLE button is hidden. It becomes INVISIBLE rather than GONE, so it keeps its
        // place in the layout.
        if (getVisibility() == VISIBLE) {
            if (animate) startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            setVisibility(INVISIBLE);
        }
    }
}
