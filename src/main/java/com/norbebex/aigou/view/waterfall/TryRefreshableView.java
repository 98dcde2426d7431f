/*
 * Implements a pull-to-refresh container. The constructor inflates a header row and places it
 * above the visible area with a negative top margin, and dragging down on the content below moves
 * that margin by a fraction of the finger travel. onInterceptTouchEvent checks whether the second
 * child is scrolled to its top or bottom to decide when to take the gesture, and it sets
 * pullDirection. onTouchEvent then moves the header, switches arrow and label through the numbered
 * states, and on release either starts a refresh through the listener or hides the header again.
 * The Scroller animates the margin and computeScroll applies each step; reset() slides the header
 * back up after a refresh.
 */
package com.norbebex.aigou.view.waterfall;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.norbebex.aigou.R;

import unnamed.RefreshHandler;
import unnamed.ResetRunnable;
import unnamed.BottomListener;
import unnamed.RefreshListener;

public class TryRefreshableView extends LinearLayout {
    private RefreshListener refreshListener;
    private BottomListener bottomListener;

    /**
     * Must be assigned before any move event reaches onTouchEvent, which reads it on every
     * ACTION_MOVE.
     */
    public TryPullToRefreshScrollView scrollView;

    private ProgressBar progressBar;
    private View headerView;
    private ImageView arrowImage;
    private TextView tipText;
    public Scroller scroller;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    /**
     * Stays -1 until a gesture is classified; 0 means pulling down at the top and 1 means pushing
     * up at the bottom. Only 0 moves the header in this class.
     */
    public int pullDirection = -1;

    public int topOffset;

    /**
     * Raw screen Y of the previous event, shared by both touch handlers so the delta stays
     * continuous when an intercepted gesture moves on to onTouchEvent.
     */
    private int lastY;
    /**
     * Set by whichever handler sees the DOWN first, so a DOWN passing through both does not record
     * lastY twice; cleared on UP.
     */
    private boolean touchTracking;

    Handler handler = new RefreshHandler(this);

    private Context context;

    /**
     * Pixels. With a header height of -hiddenMargin = 60 and a top margin of -60, the header lies
     * fully above the layout's top edge, and computeScroll never lets the margin go below this
     * value.
     */
    private int hiddenMargin = -60; // 隐藏高度

    /**
     * State 0 is also used briefly on release, before the refresh listener runs.
     */
    public int state; // 1 默认状态；2 松开返回；3 松开刷新;4.正在刷新；
    public int loadState; // 1 默认状态；

    public TryRefreshableView(Context context) {
        this(context, null);
    }

    public TryRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Turns the arrow to point up once the pull passes the release threshold; fillAfter keeps
        // the rotated pose after the 250 ms animation.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setFillAfter(true);

        scroller = new Scroller(this.context);
        headerView = LayoutInflater.from(this.context).inflate(R.layout.waterfall_header, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        tipText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);

        headerView.setMinimumHeight(50);

        // Height 60 and top margin -60 both come from hiddenMargin, so changing that one value
        // keeps the header exactly hidden.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, -hiddenMargin);
        lp.topMargin = hiddenMargin;
        lp.gravity = Gravity.CENTER;

        addView(headerView, lp);
        touchTracking = false;
        state = 1;
        loadState = 1;
    }

    /**
     * Static accessor that gives outside code the otherwise private bottom listener.
     */
    public static BottomListener getBottomListener(final TryRefreshableView refreshableView) {
        return refreshableView.bottomListener;
    }

    public void setOnBottomListener(BottomListener listener) {
        this.bottomListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int curY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Usually already tracked, because onInterceptTouchEvent sees the DOWN first.
                if (!touchTracking) {
                    lastY = curY;
                    touchTracking = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved down since the previous event.
                int deltaY = curY - lastY;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();

                // 手指下滚
                if (scrollView.getScrollY() == 0  && deltaY > 0 && topOffset <= 0) {
                    // 手指下滚
                    pullDirection = 0;
                }
                // 手指上移并且滚动到底部
                if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + this.getHeight() && deltaY < 0 && lp.topMargin <= hiddenMargin) {
                    pullDirection = 1;
                }
                if (pullDirection == 0 && state != 4) {
                    // 计算新的topMargin（位移量按0.3倍换算）
                    lp.topMargin = (int) (lp.topMargin + deltaY * 0.3f);

                    headerView.setLayoutParams(lp);
                    headerView.invalidate();
                    invalidate();

                    tipText.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // The arrow animates only when a threshold is crossed: up on entering state 3,
                    // and down on going from 3 back to 2. From state 1 it already points down, so
                    // no animation runs.
                    if (lp.topMargin > 0 && state != 3) {
                        tipText.setText(R.string.waterfall_release_label);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(rotateUpAnimation);
                        state = 3;
                    } else if (lp.topMargin <= 0 && state != 2) {
                        tipText.setText(R.string.waterfall_pull_label);
                        if (state != 1) {
                            arrowImage.clearAnimation();
                            arrowImage.startAnimation(rotateDownAnimation);
                        }
                        state = 2;
                    }

                }

                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                touchTracking = false;
                if (pullDirection == 0 && state != 4) {
                    // If the header is past the top edge on release, a refresh starts. The
                    // Scroller moves the margin from its current value to 0, keeping the header
                    // fully shown while refreshing, and state 4 blocks further pulls until reset.
                    if (((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin > 0) {
                        state = 0;
                        final int topMargin = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
                        arrowImage.setVisibility(View.GONE);
                        // The drawable is cleared here and restored by reset().
                        arrowImage.setImageDrawable(null);
                        progressBar.setVisibility(View.VISIBLE);
                        tipText.setText(R.string.waterfall_refreshing_label);
                        scroller.startScroll(0, topMargin, 0, 0 - topMargin);
                        invalidate();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }

                        state = 4;
                    } else {
                        state = 1;
                        final int topMargin = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
                        // Not pulled far enough: the margin animates down by 60, for example from
                        // -20 to -80, which computeScroll clamps to -60.
                        scroller.startScroll(0, topMargin, 0, hiddenMargin);
                        new Handler().postDelayed(new ResetRunnable(this), 10);
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each invalidate schedules another frame until the Scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
                    .getLayoutParams();
            // The clamp keeps the header from rising above its hidden position, since scroll
            // targets can overshoot it.
            int topMargin = Math.max(currY, hiddenMargin);

            lp.topMargin = topMargin;
            headerView.setLayoutParams(lp);
            headerView.invalidate();
            invalidate();
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Acts only outside the default state, so repeated calls do nothing. After a refresh at margin
     * 0 it animates the header to -60 and restores the arrow image removed on release.
     */
    public final void reset() {
        if (state != 1) {
            state = 1;
            final int topMargin = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
            arrowImage.setImageResource(R.drawable.xlistview_arrow);
            arrowImage.clearAnimation();
            progressBar.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            scroller.startScroll(0, topMargin, 0, hiddenMargin);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       boolean intercept = false;
       int action = ev.getAction();

       int curY = (int) ev.getRawY();
       switch (action) {
           case MotionEvent.ACTION_DOWN:
               if (!touchTracking) {
                   lastY = curY;
                   touchTracking = true;
               }
               break;
           case MotionEvent.ACTION_MOVE:
               int deltaY = curY - lastY;
               // Only the child after the header (index 1) is examined; if it is neither a
               // ListView nor a ScrollView, the gesture is not intercepted.
               if (getChildCount() > 1) {
                   View view = getChildAt(1);
                   if (view instanceof ListView) {

                       // The list counts as at its top when position 0 is visible and its first
                       // row's top is within 3 px of the list padding. It is intercepted in either
                       // direction, and pullDirection is left unchanged.
                       View child = ((ListView) view).getChildAt(0);
                       // 判断是否滚动到顶部
                       if (child != null
                               && Math.abs(child.getTop() - ((ListView) view).getListPaddingTop()) < 3
                               && ((ListView) view).getFirstVisiblePosition() == 0) {
                           intercept = true;
                       }
                   } else if (view instanceof ScrollView) {

                       // 判断是否滚动到顶部
                       if (((ScrollView) view).getScrollY() == 0 && deltaY > 0) {
                           // 手指下滚
                           intercept = true;
                           pullDirection = 0;
                       } else if (((ScrollView) view).getChildAt(0).getMeasuredHeight()
                               <= ((ScrollView) view).getScrollY() + getHeight() && deltaY < 0) {
                           // 手指上移并且滚动到底部
                           intercept = true;
                           pullDirection = 1;
                       }

                   }

               }
               break;
           // UP only ends tracking here; onTouchEvent handles the release.
           case MotionEvent.ACTION_UP:
               touchTracking = false;
               break;
           default:
               break;
       }


       return intercept;
    }

}
