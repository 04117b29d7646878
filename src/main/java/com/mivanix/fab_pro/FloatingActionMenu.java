/*
 * Lays out a column of FloatingActionButtons with the menu button first. Each button's label is
 * added as a separate child and placed beside its button, and a small icon view sits centred over
 * the menu button. Opening or closing only switches the extra buttons between VISIBLE and GONE;
 * measure and layout skip GONE rows, so the column grows and shrinks with the state. openTarget
 * holds the requested state at once, while opened follows it either straight away or when the icon
 * animator set ends. The setters for label position, open direction and spacing only request
 * layout, because each layout pass reads these values afresh.
 */
package com.mivanix.fab_pro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu button with an icon on top of it that opens and closes a column of buttons, each with its
 * label beside it. The column grows from the menu button up (open direction 0) or down (1); the
 * labels sit left (label position 0) or right (1) of the buttons, which keep to the other edge.
 */
public class FloatingActionMenu extends ViewGroup {
    private final FloatingActionButton menuButton;
    private final ImageView menuIcon;
    private final List<FloatingActionButton> buttons = new ArrayList<>();
    private final float density;
    private boolean opened;
    /**
     * openTarget is the state last asked for; opened can lag behind it while the icon animation
     * runs.
     */
    private boolean openTarget;
    private boolean closedOnTouchOutside;
    private int labelPosition;
    private int openDirection;
    private int buttonSpacing;
    private AnimatorSet iconToggle;
    private OnClickListener menuButtonClickListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // The spacing is kept in pixels. The default is 8 dp, and setButtonSpacing also takes dp.
        buttonSpacing = (int) (8 * density);
        menuButton = new FloatingActionButton(context);
        // Without a listener of its own the menu button toggles the menu.
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuButtonClickListener != null) {
                    menuButtonClickListener.onClick(v);
                } else {
                    toggle(true);
                }
            }
        });
        menuIcon = new ImageView(context);
        menuIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Children are added as label, button, then icon. The icon is added last so it is drawn
        // over the menu button.
        addView(menuButton.label);
        addView(menuButton);
        int iconSize = (int) (24 * density);
        // With exact layout params, measureChildren gives the icon an exact 24 dp spec even though
        // the parent spec is UNSPECIFIED.
        addView(menuIcon, new LayoutParams(iconSize, iconSize));
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        changeState(!openTarget, animate);
    }

    public void close(boolean animate) {
        changeState(false, animate);
    }

    private void changeState(boolean open, boolean animate) {
        // A request for the state already asked for returns early, so close on a closed menu does
        // not replay the icon animation.
        if (open == openTarget) {
            return;
        }
        openTarget = open;
        for (FloatingActionButton button : buttons) {
            // The buttons change at once, even when animating. Going to or from GONE changes what
            // onMeasure and onLayout count.
            button.setVisibility(open ? VISIBLE : GONE);
        }
        if (animate && iconToggle != null) {
            iconToggle.start();
        } else {
            // Without an animator set, or when animate is false, isOpened changes at once.
            opened = open;
        }
    }

    /**
     * isOpened() changes when this animation ends, so a listener that swaps the icon half way
     * still sees the state the menu is leaving.
     */
    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggle = set;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // opened copies openTarget instead of flipping itself. If the menu was toggled
                // again during the animation, it still ends on the latest request.
                opened = openTarget;
            }
        });
    }

    public void showMenuButton(boolean animate) {
        menuButton.show(animate);
        menuIcon.setVisibility(VISIBLE);
    }

    public void hideMenuButton(boolean animate) {
        menuButton.hide(animate);
        // INVISIBLE, like the menu button's hide, so the menu button's row and the icon's place
        // stay in the layout.
        menuIcon.setVisibility(INVISIBLE);
    }

    public void addMenuButton(FloatingActionButton button) {
        buttons.add(button);
        addView(button.label);
        addView(button);
        // A new button takes the menu's requested state, so one added while the menu is open shows
        // at once.
        button.setVisibility(openTarget ? VISIBLE : GONE);
    }

    public void removeAllMenuButtons() {
        // Only the added buttons and their labels are removed; the menu button, its label and the
        // icon stay.
        for (FloatingActionButton button : buttons) {
            removeView(button.label);
            removeView(button);
        }
        buttons.clear();
    }

    public ImageView getMenuIconView() {
        return menuIcon;
    }

    public int getMenuButtonColorNormal() {
        return menuButton.colorNormal;
    }

    public int getMenuButtonColorPressed() {
        return menuButton.colorPressed;
    }

    public void setMenuButtonColorNormal(int color) {
        menuButton.setColorNormal(color);
    }

    public void setMenuButtonColorPressed(int color) {
        menuButton.setColorPressed(color);
    }

    public void setMenuButtonLabelText(String text) {
        menuButton.setLabelText(text);
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        menuButtonClickListener = listener;
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    public void setLabelPosition(int position) {
        labelPosition = position;
        requestLayout();
    }

    public void setOpenDirection(int direction) {
        openDirection = direction;
        requestLayout();
    }

    public void setButtonSpacing(int spacingDp) {
        buttonSpacing = (int) (spacingDp * density);
        requestLayout();
    }

    /**
     * With closedOnTouchOutside, a touch beside the buttons closes an open menu, and a closed menu
     * lets touches through to the views under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child has handled reach this method.
        if (!closedOnTouchOutside) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A closed menu returns false on down, so the rest of the gesture never comes here and
            // falls to the views below. An open menu returns true and so receives the matching up.
            return openTarget;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up of a gesture that started outside the buttons closes the menu with animation.
            close(true);
        }
        return true;
    }

    private List<FloatingActionButton> rows() {
        List<FloatingActionButton> rows = new ArrayList<>();
        // The menu button comes first, so it sits at the starting edge and the added buttons stack
        // away from it in the order they were added.
        rows.add(menuButton);
        rows.addAll(buttons);
        return rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets each label report the width of its text. The buttons ignore the spec
        // anyway.
        measureChildren(unspecified, unspecified);
        int margin = (int) (16 * density);
        int width = 0;
        int height = 0;
        for (FloatingActionButton button : rows()) {
            if (button.getVisibility() == GONE) continue;
            // Every row is taken as wide as the menu button plus its label and a 16 dp gap.
            // Example at density 1: 56 + 100 + 16 = 172, and the final size adds two margins,
            // giving 204.
            int labelWidth = button.label.getVisibility() == GONE ? 0 : button.label.getMeasuredWidth() + margin;
            width = Math.max(width, menuButton.getMeasuredWidth() + labelWidth);
            // Spacing is added after every visible row, the last one included. Example: two
            // 56-pixel rows with spacing 8 give 128, plus 32 of margins, which makes 160.
            height += button.getMeasuredHeight() + buttonSpacing;
        }
        setMeasuredDimension(resolveSize(width + 2 * margin, widthMeasureSpec), resolveSize(height + 2 * margin, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int margin = (int) (16 * density);
        int half = menuButton.getMeasuredWidth() / 2;
        // Labels on the left (0) put the buttons at the right edge. Example: with a width of 204
        // and a half width of 28, centerX = 204 - 16 - 28 = 160.
        int centerX = labelPosition == 0 ? r - l - margin - half : margin + half;
        // Direction 0 starts at the bottom margin and builds upward; direction 1 starts at the top
        // margin and builds downward.
        int y = openDirection == 0 ? b - t - margin : margin;
        for (FloatingActionButton button : rows()) {
            if (button.getVisibility() == GONE) continue;
            int w = button.getMeasuredWidth();
            int h = button.getMeasuredHeight();
            int top = openDirection == 0 ? y - h : y;
            // Every button is centred on centerX, so a 40 dp mini button lines up with the 56 dp
            // menu button at its centre.
            button.layout(centerX - w / 2, top, centerX - w / 2 + w, top + h);
            View label = button.label;
            if (label.getVisibility() != GONE) {
                int lw = label.getMeasuredWidth();
                int lh = label.getMeasuredHeight();
                // The label gap is measured from the menu button's half width, not from this row's
                // button, so labels of mini buttons line up with the menu button's label.
                int left = labelPosition == 0 ? centerX - half - margin / 2 - lw : centerX + half + margin / 2;
                label.layout(left, top + (h - lh) / 2, left + lw, top + (h - lh) / 2 + lh);
            }
            // The next row starts one spacing beyond this row, in the open direction.
            y = openDirection == 0 ? top - buttonSpacing : top + h + buttonSpacing;
        }
        // This uses the menu button's position set just above. Because hiding makes it INVISIBLE,
        // never GONE, it always has a laid-out position.
        int iconLeft = menuButton.getLeft() + (menuButton.getMeasuredWidth() - menuIcon.getMeasuredWidth()) / 2;
        int iconTop = menuButton.getTop() + (menuButton.getMeasuredHeight() - menuIcon.getMeasuredHeight()) / 2;
        menuIcon.layout(iconLeft, iconTop, iconLeft + menuIcon.getMeasuredWidth(), iconTop + menuIcon.getMeasuredHeight());
    }
}
