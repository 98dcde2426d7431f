/*
 * A ScrollView that takes touch events away from its children only when both its own scrolling
 * logic and a gesture listener agree. An instance flag can be read and set from outside through
 * static accessors. It starts as true and is set back to true whenever a finger lifts.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.LimitScrollGestureListener;

/**
 * 只有在手势检测器也同意时才拦截触摸事件的ScrollView
 */
public class LimitScrollView extends ScrollView
{
    /**
     * 拦截标记，手指抬起时重置为true
     */
    private boolean interceptEnabled;

    /**
     * 手势检测器
     */
    private GestureDetector gestureDetector;

    /**
     * 设置当前的拦截标记
     *
     * @param interceptEnabled 拦截标记
     */
    public static void setInterceptEnabled(LimitScrollView scrollView, boolean interceptEnabled)
    {
        scrollView.interceptEnabled = interceptEnabled;
    }

    /**
     * 获取当前设置的拦截标记值
     *
     * @return 拦截标记
     */
    public static boolean getInterceptEnabled(LimitScrollView scrollView)
    {
        return scrollView.interceptEnabled;
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public LimitScrollView(Context context)
    {
        super(context);
        init();
    }

    public LimitScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * 初始化控件信息
     */
    private void init()
    {
        gestureDetector = new GestureDetector(new LimitScrollGestureListener(this));
        interceptEnabled = true;
    }

    /**
     * 重写拦截方法。仅当ScrollView和手势检测器都要求拦截时才拦截。
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // The reset happens before the combined check, so each new gesture begins with
        // interception enabled, whatever the previous gesture left behind.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            interceptEnabled = true;
        }
        // The && short-circuits. When the ScrollView declines, the detector never sees the event,
        // so it only receives events the ScrollView already wanted to intercept.
        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }
}
