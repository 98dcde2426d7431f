/*
 * Draws a slide switch made of one thumb bitmap with 开 or 关 written on its centre, sliding across
 * the whole view width. The off and on positions and the text baseline are worked out once, on the
 * first draw, from the view size at that time. Touches drag the thumb. Release or cancel snaps it
 * on past half the view width and off otherwise, updates the label, and calls the BooleanCallback
 * only when the state changed. setCheck sets the state and label without the callback.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbebex.aigou.R;

import unnamed.BooleanCallback;

public class SlipButtonTextChange extends View implements View.OnTouchListener {
    // 选择是否滑动，取决于自身滑动状态
    private boolean touching = false;
    // 表示当前开关状态
    private boolean checked = false;
    // 打开监听器
    private boolean hasListener = false;

    // 内部滑块的x坐标
    private float currentX;
    // 按下的时候点的x坐标
    private float downX;

    // 滑块在打开和关闭时的位置
    private Rect onRect;
    private Rect offRect;

    private Bitmap thumbBitmap;
    // 开关状态改变监听
    private BooleanCallback listener;

    private Paint textPaint;

    /**
     * Both stay -1 until the first draw sets them.
     */
    private float thumbY = -1;
    private float textY = -1;

    public SlipButtonTextChange(Context context) {
        super(context);
        initView(context);
    }

    public SlipButtonTextChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlipButtonTextChange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context c) {
        textPaint = new Paint();
        // 滑块读取
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.split);

        // The off position starts at the origin; onDraw moves it in by the vertical inset once the
        // size is known.
        offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());

        setOnTouchListener(this);

        // 绘制文字的代码
        textPaint.setAntiAlias(true);
        textPaint.setColor(c.getResources().getColor(R.color.default_black));
        // Text size is two thirds of the thumb height; for example, 30 px gives 20.
        textPaint.setTextSize(thumbBitmap.getHeight() * 2 / 3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.SANS_SERIF);
    }

    private String stateText = "关";

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null onRect marks the first draw; after that, positions are not recomputed even if the
        // view is resized.
        if (onRect == null) {
            // The gap above the vertically centred thumb is reused as the horizontal inset on both
            // sides; for example, height 50 and thumb 30 give 10.
            thumbY = getHeight() / 2f - thumbBitmap.getHeight() / 2f;
            // 计算滑块在左右两侧的位置
            onRect = new Rect(getWidth() - thumbBitmap.getWidth() - (int) thumbY, 0, 0,
                    thumbBitmap.getHeight());
            // offRect holds the off (left) position; onRect holds the on (right) position,
            // e.g. width 100, thumb 30, inset 10 gives left 60.
            offRect.left = (int) thumbY;
            offRect.right = offRect.left + thumbBitmap.getWidth();
            // Right edges are the left edges plus the thumb width. The baseline below is the
            // thumb's middle plus a third of the text size, for example 10 + 15 + 20/3, about
            // 31.7.
            onRect.right = onRect.left + thumbBitmap.getWidth();
            // 文字基线位置
            textY = thumbY + thumbBitmap.getHeight() / 2f + textPaint.getTextSize() / 3f;
        }

        float x;
        if (touching) {
            // 触摸屏幕
            if (currentX >= getWidth()) {
                // Dragging centres the thumb on the finger, or on the right edge when the finger
                // is past it.
                x = getWidth() - thumbBitmap.getWidth() / 2;
            } else {
                if (currentX < 0) {
                    x = 0;
                } else {
                    x = currentX - thumbBitmap.getWidth() / 2;
                }
            }
        } else {
            if (checked) {
                x = onRect.left;
            } else {
                x = offRect.left;
            }
        }

        if (jumpToEnd) {
            x = onRect.left;
            jumpToEnd = !jumpToEnd;
        }

        // Clamps x to the range from 0 to the width minus the thumb width.
        if (x < 0) {
            // x在左侧
            x = 0;
        } else if (x > getWidth() - thumbBitmap.getWidth()) {
            // x在右侧
            x = getWidth() - thumbBitmap.getWidth();
        }

        // 滑块
        canvas.drawBitmap(thumbBitmap, x, thumbY, textPaint);
        // With centre alignment, the label is centred on the thumb's middle x.
        canvas.drawText(stateText, x + thumbBitmap.getWidth() / 2, textY, textPaint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 设置好当前的状态就可以
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts beyond the view's right or bottom edge is not consumed.
                if (event.getX() > getWidth() || event.getY() > getHeight()) {
                    return false;
                }
                touching = true;
                downX = event.getX();
                currentX = downX;

                break;
            case MotionEvent.ACTION_MOVE: {
                currentX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                touching = false;
                boolean oldCheck = checked;

                // Release uses the up event's x, while cancel uses the last tracked x.
                if (event.getX() >= (getWidth() / 2)) {
                    currentX = getWidth() - thumbBitmap.getWidth() / 2;
                    checked = true;
                } else {
                    checked = false;
                    currentX = currentX - thumbBitmap.getWidth() / 2;
                }
                if (hasListener && (oldCheck != checked)) {// 状态有变，该事件才有意义
                    listener.onCheckedChanged(checked);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                boolean oldCheck = checked;

                if (currentX >= (getWidth() / 2)) {
                    currentX = getWidth() - thumbBitmap.getWidth() / 2;
                    checked = true;
                } else {
                    checked = false;
                    currentX = currentX - thumbBitmap.getWidth() / 2;
                }
                if (hasListener && (oldCheck != checked)) {// 状态有变，该事件才有意义
                    listener.onCheckedChanged(checked);
                }
                break;
            }
            default:
                break;
        }
        // The label is recomputed after every event, including down and move, but it only changes
        // on release or cancel.
        stateText = checked ? "开" : "关";
        invalidate();
        return true;
    }

    public final void setSlipListener(BooleanCallback l) {
        hasListener = true;
        this.listener = l;
    }

    private boolean jumpToEnd;

    /**
     * No invalidate is called here, so the new position and label show at the next draw; the
     * callback is not called.
     */
    public void setCheck(boolean isChecked) {
        // 下次绘制时滑块跳到打开位置
        jumpToEnd = isChecked;
        checked = isChecked;
        stateText = checked ? "开" : "关";
    }
}
