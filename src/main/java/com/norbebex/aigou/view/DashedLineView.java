/*
 * Draws a horizontal dashed line across the view's full width at its vertical centre. A single
 * Paint, held in a static field, is shared by every instance and filled by the first one
 * constructed. Each view keeps its own Path, which is rebuilt on every draw.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.norbebex.aigou.R;

import unnamed.AppConfig;

/**
 * 垂直居中的横向虚线
 */
public class DashedLineView extends View
{
    /**
     * Evaluated once, when the class initialises, and then shared by all instances.
     */
    private static final int strokeWidth = AppConfig.dpToPx(2.0f);

    private static Paint dashPaint;

    private Path path;

    public DashedLineView(Context context)
    {
        super(context);
        path = new Path();
        initPaint();
    }

    public DashedLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        path = new Path();
        initPaint();
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        path = new Path();
        initPaint();
    }

    /**
     * 只初始化一次
     */
    private void initPaint()
    {
        // Only the first view constructed sets the colour and width, using its own resources;
        // later views reuse that paint unchanged.
        if (dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setStrokeWidth(strokeWidth);
            dashPaint.setColor(getResources().getColor(R.color.productdetail_spacebg));
            // The intervals alternate 5 px drawn and 5 px skipped. The phase of 1 offsets where
            // the pattern starts.
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            dashPaint.setPathEffect(effects);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The path is reset on every redraw, so only the segment at the current mid height is drawn.
        path.reset();
        // getHeight() / 2 is integer division, so a 5 px tall view puts the line at y = 2.
        path.moveTo(0, getHeight() / 2);
        path.lineTo(getWidth(), getHeight() / 2);
        canvas.drawPath(path, dashPaint);
    }
}
