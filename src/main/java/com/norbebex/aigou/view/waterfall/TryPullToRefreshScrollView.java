package com.norbebex.aigou.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.BottomListener;

/**
 * The scroll view inside a TryRefreshableView; tells the parent's bottom listener when the end of
 * its content comes into view.
 */
public class TryPullToRefreshScrollView extends ScrollView {

    public TryPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The parent must be a TryRefreshableView, or this cast throws.
        BottomListener listener = TryRefreshableView.getBottomListener((TryRefreshableView) getParent());
        // Bottom means content height <= scroll offset + visible height, e.g. 2000 <= 1200 + 800;
        // it fires on each scroll change while there.
        if (listener != null && getChildAt(0).getMeasuredHeight() <= t + getHeight()) {
            listener.onBottom();
        }
    }
}
