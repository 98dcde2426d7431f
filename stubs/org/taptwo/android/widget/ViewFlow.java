/*
 * Stand-in for the ViewFlow library (org.taptwo.android.widget), which no registry serves: a small
 * working replacement with only the members this app calls. It lays the adapter's views side by
 * side, one a screen, and shows one at a time; a swipe or a(int) slides to another screen, and the
 * CircleFlowIndicator follows the selection.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

public class ViewFlow extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private Adapter adapter;
    private CircleFlowIndicator indicator;
    private int selected;
    private float downX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.viewFlow = this;
    }

    /** Shows the adapter's views, starting at the given one, and follows its changes. */
    public void setAdapter(Adapter newAdapter, int position) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        adapter.registerDataSetObserver(observer);
        selected = position;
        populate();
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    /** Jumps to the screen at once. */
    public void setSelection(int position) {
        scroller.forceFinished(true);
        select(position);
        scrollTo(selected * getWidth(), 0);
    }

    /** Slides to the screen. */
    public void a(int position) {
        select(position);
        scroller.startScroll(getScrollX(), 0, selected * getWidth() - getScrollX(), 0, 500);
        invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    private void select(int position) {
        selected = Math.max(0, Math.min(position, getChildCount() - 1));
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    private void populate() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            if (child != null) {
                addView(child);
            }
        }
        setSelection(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (scroller.isFinished()) {
            scrollTo(selected * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    /** Follows the finger; on release moves a screen on or back once it went a quarter of the way. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(selected * getWidth() - (int) dx, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                a(dx < -getWidth() / 4 ? selected + 1 : dx > getWidth() / 4 ? selected - 1 : selected);
                break;
            default:
                break;
        }
        return true;
    }
}
