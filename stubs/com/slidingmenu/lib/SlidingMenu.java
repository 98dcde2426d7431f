/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no registry serves: a small
 * working replacement with only the members this app calls. The content lies above the menu and
 * slides aside to show it.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Draws the menu while it opens. */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode; // RIGHT, or 0 for a menu on the left
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private CanvasTransformer transformer;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getContent() {
        return above;
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public void setFadeEnabled(boolean enabled) {
        // The menu shows at once and fully, so it never stands half faded.
    }

    public void setFadeDegree(float degree) {
        // As setFadeEnabled.
    }

    public void setTouchModeAbove(int mode) {
        // This stand-in opens the menu from code only; no touch on the content opens it.
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * The menu opens at once here, while the library scrolls the content aside with an animation.
     */
    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(View.VISIBLE);
        int width = Math.max(getWidth() - behindOffset, 0);
        above.setTranslationX(mode == RIGHT ? -width : width);
        invalidate();
    }

    public void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(View.INVISIBLE);
        invalidate();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != behind) {
            boolean more = super.drawChild(canvas, child, drawingTime);
            if (menuShowing && shadow != null) {
                int edge = (int) (mode == RIGHT ? getWidth() + above.getTranslationX() : above.getTranslationX());
                shadow.setBounds(mode == RIGHT ? edge : edge - shadowWidth, 0,
                    mode == RIGHT ? edge + shadowWidth : edge, getHeight());
                shadow.draw(canvas);
            }
            return more;
        }
        int save = canvas.save();
        if (transformer != null) {
            transformer.transformCanvas(canvas, 1f); // the menu is drawn only while it shows, fully open
        }
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return more;
    }
}
