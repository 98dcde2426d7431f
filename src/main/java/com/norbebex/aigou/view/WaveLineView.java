/*
 * Draws an outline: a vertical line at each side and, along the bottom, flat segments alternating
 * with upward half-circle arcs. All of it uses one static paint, created on the first
 * construction.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norbebex.aigou.R;

import unnamed.AppConfig;

public class WaveLineView extends View {
    // 二分之一波长、线宽和底部内缩
    private static final int halfWaveWidth = AppConfig.dpToPx(5);
    private static final int strokeWidth = AppConfig.dpToPx(2);
    private static final int bottomInset = AppConfig.dpToPx(1);
    private Rect visibleRect;
    private RectF waveRect;
    private static Paint wavePaint;

    public WaveLineView(Context context) {
        super(context);
        initView();
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        visibleRect = new Rect();
        waveRect = new RectF();

        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setAntiAlias(true);
            wavePaint.setStrokeWidth(strokeWidth);
            wavePaint.setColor(getResources().getColor(R.color.default_grey));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getLocalVisibleRect(visibleRect);

        // 画两边，然后只画单线
        canvas.drawLine(strokeWidth / 2, 0, strokeWidth / 2, visibleRect.bottom, wavePaint);
        canvas.drawLine(visibleRect.right - strokeWidth / 2, 0, visibleRect.right - strokeWidth / 2,
                visibleRect.bottom, wavePaint);

        // Each loop covers one flat half-wave plus an arc two half-waves wide, so the count is the
        // width over three half-waves, plus one; for example, 100 px with 10 px halves gives 4.
        int waveCount = visibleRect.right / (halfWaveWidth * 3) + 1;

        // The side lines use the full height, while the wave baseline sits bottomInset above it.
        visibleRect.bottom -= bottomInset;

        int nextLeft = visibleRect.left;
        int nextY = visibleRect.bottom;
        waveRect.top = visibleRect.top + bottomInset;
        // The oval runs from just below the top to twice the baseline, so with a zero top its
        // upper half rises from about the baseline; the -180 sweep draws that upper half.
        waveRect.bottom = visibleRect.bottom * 2;
        for (int i = 0; i < waveCount; i++) {
            // 画线
            canvas.drawLine(nextLeft, nextY, nextLeft + halfWaveWidth, nextY, wavePaint);
            nextLeft += halfWaveWidth;
            // 画弧
            waveRect.left = nextLeft;
            waveRect.right = waveRect.left + halfWaveWidth * 2;
            // An arc that would pass the right edge is replaced by a straight line to the edge.
            if (waveRect.right <= visibleRect.right) {
                canvas.drawArc(waveRect, 0, -180, false, wavePaint);
                nextLeft += halfWaveWidth * 2;
            } else {// 超出右侧
                canvas.drawLine(nextLeft, nextY, visibleRect.right, nextY, wavePaint);
            }
        }
    }
}
