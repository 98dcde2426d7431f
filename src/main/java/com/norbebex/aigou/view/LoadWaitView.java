package com.norbebex.aigou.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbebex.aigou.R;

import java.util.Timer;

import unnamed.LoadWaitHandler;
import unnamed.LoadWaitTask;

/**
 * 加载等待视图<br/>
 * <p/>
 * 由进度条、提示文字和提示图片组成<br/>
 */
public class LoadWaitView extends LinearLayout
{
    /**
     * Ticks from the Timer thread are passed through this handler so the views can be changed on
     * the UI thread.
     */
    private Handler handler = new LoadWaitHandler(this);

    /**
     * LoadWaitView中的Progress，可以切换操作
     */
    private ProgressBar progressBar;

    /**
     * LoadWaitView中的操作文字提示
     */
    private TextView hintView;

    private ImageView imageView;

    /**
     * 是否处于提示模式（不再显示加载进度）
     */
    private boolean hintMode = false;

    /**
     * 当前显示的文本内容
     */
    private CharSequence text;

    /**
     * 间隔执行定时器
     */
    private Timer timer;

    /**
     * 参见{@code LoadWaitView#handler}
     */
    public static Handler getHandler(LoadWaitView loadWaitView)
    {
        return loadWaitView.handler;
    }

    /**
     * 参见{@code LoadWaitView#hintView}
     */
    public static TextView getHintView(LoadWaitView loadWaitView)
    {
        return loadWaitView.hintView;
    }

    /**
     * 参见{@code LoadWaitView#text}
     */
    public static CharSequence getText(LoadWaitView loadWaitView)
    {
        return loadWaitView.text;
    }

    /**
     * 获得当前的提示模式标记
     *
     * @param loadWaitView LoadWaitView实例
     * @return 提示模式标记
     */
    public static boolean getHintMode(LoadWaitView loadWaitView)
    {
        return loadWaitView.hintMode;
    }

    public LoadWaitView(Context context)
    {
        super(context);
        initView(context);
    }

    public LoadWaitView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public LoadWaitView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 加载Loading内部结构View<br/>
     * <p/>
     * 竖向排列 [ProgressBar、TextView、ImageView]<br/>
     * 并且内容居中
     *
     * @param context 上下文环境
     */
    private void initView(Context context)
    {
        setOrientation(VERTICAL);

        int progressSize = (int) getResources().getDimension(R.dimen.loadwait_progressw);
        // 设置progressbar尺寸
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loadwait_progress_bg3));
        progressBar.setLayoutParams(layoutParam);
        addView(progressBar);


        // 设置提示文字尺寸，并且设置和ProgressBar距离
        layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap above the text is half the progress bar size. For example, an 80px bar leaves a
        // 40px gap.
        layoutParam.setMargins(0, progressSize / 2, 0, 0);

        hintView = new TextView(context);
        hintView.setLayoutParams(layoutParam);
        hintView.setTextColor(context.getResources().getColor(R.color.default_black));
        hintView.setTextSize(20.0f);
        addView(hintView);


        layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER;
        imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParam);
        addView(imageView);


        text = getResources().getString(R.string.loadwait_text);
        hintView.setText(text);

        setBackgroundColor(getResources().getColor(R.color.default_white));

        setGravity(Gravity.CENTER);
        // When clickable and focusable, the full-screen white wait view takes the touches instead
        // of the views beneath it.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * LoadWaitView的简单模式。默认是由[progressBar,hintView,imageView]构成<br/>
     * <p/>
     * 简单模式：LoadWaitView的背景设置成透明色。隐藏hintView
     */
    public void setSimpleType()
    {
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The bar goes back to WRAP_CONTENT and drops the fixed size set in initView.
        progressBar.setLayoutParams(layoutParam);
        hintView.setVisibility(View.GONE);
        // In simple mode the view is transparent and lets touches pass through to the content
        // under it.
        this.setClickable(false);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }

    /**
     * 设置默认的等待对话框尺寸
     *
     * @param width 宽度尺寸
     * @param height 高度尺寸
     */
    public void setLoadWaitSize(int width, int height)
    {
        // This needs the view to have layout params already, meaning it has been added to a
        // parent. requestLayout applies the new size.
        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;
        this.requestLayout();
    }

    /**
     * 重新定义提示文本内容。 不需要重新显示等待框
     */
    public void setWaitText(CharSequence text)
    {
        // The stored text is the text the timer task reads. Changing it here changes what the
        // ticking animation builds on.
        this.text = text;
        this.hintView.setText(text);
    }

    /**
     * 显示等待框
     */
    public final void showLoading()
    {
        // hintMode must be cleared before resume, because resume does nothing while in
        // hint mode.
        setWaitText(getResources().getString(R.string.loadwait_text));
        hintMode = false;
        resume();
        // Progress bar and hint text come back after setHintByImg or setHintText hid them.
        progressBar.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 启动定时器，每秒执行一次任务
     */
    public final void resume()
    {
        // The null check keeps repeated calls from creating a second timer. Only one task ticks,
        // every 1000ms, with the first run immediately.
        if (!this.hintMode && (this.timer == null)) {
            this.timer = new Timer();
            this.timer.schedule(new LoadWaitTask(this), 0, 1000);
        }
    }

    /**
     * 停止定时器
     */
    public final void pause()
    {
        if (this.timer != null) {
            // A cancelled Timer cannot be reused. The field is cleared so resume creates a new
            // one.
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * 设置“加载框”为文字型并定义文字内容<br/>
     * <p/>
     * 不显示进度条
     *
     * @param text 文字内容
     */
    public void setHintText(String text)
    {
        // Hint mode is set first so a later resume cannot bring back the loading ticker.
        hintMode = true;
        pause();
        progressBar.setVisibility(GONE);
        hintView.setText(text);
    }

    public void setHintByImg(int resid)
    {
        hintMode = true;
        pause();
        // 隐藏进度条
        progressBar.setVisibility(View.GONE);
        // 隐藏当前等待文字
        hintView.setVisibility(View.GONE);
        // 显示提示图片
        imageView.setBackgroundResource(resid);

        imageView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置“加载框”为文字型并定义文字内容
     *
     * @param resid 文字资源号
     */
    public void setHintText(int resid)
    {
        setHintText(getResources().getString(resid));
    }

    /**
     * 关闭“加载框”
     */
    public final void hide()
    {
        // Hint mode stays true after hiding, so the timer only starts again when showLoading is
        // called.
        hintMode = true;
        pause();
        setVisibility(GONE);
    }

}
