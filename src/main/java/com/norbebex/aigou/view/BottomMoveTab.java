package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norbebex.aigou.R;

import unnamed.BottomMoveTabHandler;

/**
 * Bottom navigator.
 */
public class BottomMoveTab extends LinearLayout
{

    /* 标签图像 */
    private Drawable background;

    /* 当前显示区 */
    private final Rect currentRect = new Rect();

    /* 目标显示区 */
    private final Rect targetRect = new Rect();

    /* 初始矩形是否已获得 */
    private boolean laidOut = false;

    /**
     * Animation steps run as messages on this handler, so each step of the slide happens on the UI
     * thread.
     */
    private final Handler handler = new BottomMoveTabHandler(this);

    public BottomMoveTab(Context context)
    {
        super(context);
        loadBackground();
    }

    public BottomMoveTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadBackground();
    }

    private void loadBackground()
    {
        background = getResources().getDrawable(R.drawable.but_botton_bg);
    }

    /**
     * 设置初始化的当前矩形
     * <p/>
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The tabs are laid out first, so the first pass already gives the first tab's rect and the
        // highlight starts under it. While the bar has no width the rect is all zero, and reading
        // it stays enabled until a non-zero left or right arrives.
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            // 直接获得第一个标签的矩形
            getChildAt(0).getHitRect(currentRect);
            // 当前矩形已经有值了
            if (currentRect.left != 0 || currentRect.right != 0) {
                laidOut = true;
            }
        }
    }

    /**
     * 通过传入的View更新背景的目标矩形区。<br/>
     * <br/>
     * 如果和当前的右坐标不一样，则执行动画
     *
     * @param v 当前点击的View
     */
    public final void updateTargetRect(View v)
    {
        v.getHitRect(targetRect);
        // Tabs are compared by their right edge alone. Clicking the tab that is already
        // highlighted starts no animation.
        if (currentRect.right != targetRect.right) {
            // Message 1 asks the handler to keep calling stepAnimation until it returns true.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 逐步执行背景动画
     *
     * @param bottomTab This view.
     * @return true if animation done, return false otherwise.
     */
    public static boolean stepAnimation(BottomMoveTab bottomTab)
    {
        boolean done = false;
        // Once the gap is 30px or less, the rect snaps to the target so the last step never
        // overshoots. For example, with left at 100 and target at 300, it moves through 130 … 280
        // and then snaps to 300.
        if (Math.abs(bottomTab.currentRect.left - bottomTab.targetRect.left) <= 30) {
            bottomTab.currentRect.left = bottomTab.targetRect.left;
            bottomTab.currentRect.right = bottomTab.targetRect.right;
            done = true;
            bottomTab.invalidate();
        } else {
            int direction = 1;
            if (bottomTab.currentRect.left >= bottomTab.targetRect.left) {
                direction = -1;
            }
            // Left and right move by the same amount, so the highlight keeps its width while
            // sliding. Only the target's left and right are copied, and top and bottom keep the
            // first tab's values.
            bottomTab.currentRect.left += direction * 30;
            bottomTab.currentRect.right += direction * 30;
            bottomTab.invalidate();
        }
        return done;
    }

    /**
     * 在子控件下方绘制当前矩形区的背景图片
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The background is set before super.onDraw returns. A LinearLayout draws its children
        // after onDraw, so the tab image sits beneath them.
        if (background != null) {
            background.setBounds(currentRect);
            background.draw(canvas);
        }
    }
}
