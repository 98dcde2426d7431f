/*
 * Stand-in for the ViewFlow library (org.taptwo.android.widget), which no registry serves: a small
 * working replacement with only the members this app calls. It lays the adapter's views side by
 * side, one a screen, and shows one at a time; snapToScreen(int) slides to another screen, and the
 * CircleFlowIndicator follows the selection.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * No touch handling: unlike the library, it moves between screens only through setSelection and
 * snapToScreen.
 */
public class ViewFlow extends ViewGroup {

    private final Scroller scroller;
    private Adapter adapter;
    private CircleFlowIndicator indicator;
    private int selected;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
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
    public void snapToScreen(int position) {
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

    /**
     * Builds every item's view at once, reusing none, where the library keeps only a side buffer.
     */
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
}
