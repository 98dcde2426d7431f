/*
 * Draws a solid horizontal line across the text's full width, 2.5 px thick, in a colour from
 * resources, on top of what the TextView itself draws.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norbebex.aigou.R;

public class CostTextView extends TextView
{
    /**
     * 绘制干扰线
     */
    public Paint paint;

    /**
     * 干扰线Y坐标
     */
    public float baselineY;

    public CostTextView(Context context)
    {
        super(context);
        initPaint();
    }

    public CostTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.changebuy_costtext));
        paint.setStrokeWidth(2.5f);
    }

    public CostTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    /**
     * 在文字上横向绘制一条干扰线
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The line sits at 70% of the text size down from the view's top, so 20 px text puts it at
        // y = 14. It is recomputed on each draw, so a change of text size moves it.
        baselineY = this.getTextSize() * 0.7f;
        canvas.drawLine(0, baselineY, getWidth(), baselineY, paint);
    }
}
