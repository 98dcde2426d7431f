/*
 * Draws one vertical line down the view's left edge in a colour from resources. The stroke width
 * and line length come from the edges recorded at the last layout.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norbebex.aigou.R;

/**
 * 连续签到线
 */
public class MineFuncSignLine extends View
{
    private int width;

    private int height;

    /**
     * 在初始化构造方法的时候完成
     */
    private Paint paint;

    public MineFuncSignLine(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }

    public MineFuncSignLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public MineFuncSignLine(Context context)
    {
        super(context);
        initPaint();
    }

    /**
     * 初始化绘制区域
     * <p/>
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // These are the right and bottom edges in the parent's coordinates. They equal the view's
        // width and height only when the view sits at the parent's origin.
        width = right;
        height = bottom;
    }

    /**
     * 画笔只需要初始化一次
     */
    private void initPaint()
    {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.collect_content_tc));
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // A stroke is centred on its path, so a line at x = 0 with width 10 covers x from -5 to 5.
        // Only the 5 px half inside the view shows.
        paint.setStrokeWidth(width);
        // 自上而下的竖线
        canvas.drawLine(0, 0, 0, height, paint);
    }
}
