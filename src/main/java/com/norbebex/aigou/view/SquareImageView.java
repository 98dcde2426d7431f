package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A draw that finds the view not square sets its height to its width; it is square after
        // the next layout pass.
        if (getHeight() != getWidth()) {
            getLayoutParams().height = getWidth();
            requestLayout();
        }
        super.onDraw(canvas);
    }

}
