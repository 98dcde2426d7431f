/*
 * Draws a bitmap stretched into a square that reaches past the view on all four sides, so the
 * image shows larger than the screen width. The square is computed once, at construction, from the
 * configured screen width and reused on every draw.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppConfig;

/**
 * 将位图绘制在比屏幕宽度向四周扩大的区域中的View
 */
public class AnimView extends View
{
    private Paint paint;
    private Bitmap bitmap;

    private Rect rect;

    public AnimView(Context context)
    {
        super(context);
        setup();
    }

    public AnimView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setup();
    }

    public AnimView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setup();
    }

    /**
     * 初始化
     */
    private void setup()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        // 获得可以缩放的区域
        float scaleRange = (Float.valueOf(AppConfig.screenWidth) / 0.85f - AppConfig.screenWidth) / 2f;

        // For a width of 720: 720 / 0.85 ≈ 847.06, minus 720 gives 127.06, and halving gives ≈
        // 63.53, so the rect is (-63, -63, 783, 783). Both sides come from the screen width, and
        // the int casts truncate toward zero.
        rect = new Rect((int) -scaleRange, (int) -scaleRange, (int) (AppConfig.screenWidth + scaleRange), (int) (scaleRange + AppConfig.screenWidth));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // bitmap is never assigned in this class; without one nothing is drawn.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
