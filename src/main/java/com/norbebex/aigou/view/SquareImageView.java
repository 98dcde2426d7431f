package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
        // Each draw replaces the params with width × width, so the view becomes square only after
        // the next layout pass.
        setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getWidth()));
        super.onDraw(canvas);
    }

}
