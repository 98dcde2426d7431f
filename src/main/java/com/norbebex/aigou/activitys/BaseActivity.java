/*
 * Builds a base screen whose own frame layout holds the title bar, a loading view and a body
 * container, and puts each subclass's content into that container. A subclass may call
 * initWindowFeatures, then must call super.onCreate, which picks a scrolling or non-scrolling
 * frame and can hide the shadow. Its later setContentView calls are inflated into the container.
 * setPageTitle fills the title bar and wires its left button to this activity.
 */
package com.norbebex.aigou.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.LoadWaitView;

import unnamed.FinishClickListener;
import unnamed.MainTitleHelper;

/**
 * 带标题栏的基础界面，子类的布局会放进主体容器中
 */
public abstract class BaseActivity extends Activity {

    /**
     * 显示一个加载和等待的View
     */
    public LoadWaitView loadWaitView;

    /**
     * 该标志位只在onCreate加载完成前设置才会起作用
     */
    private boolean scrollable = true, showShadow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are read only here, so initWindowFeatures must run before super.onCreate to have
        // any effect. Later changes are ignored.
        if (scrollable) {
            // super.setContentView is needed because this class overrides setContentView to
            // inflate into the container, and that container does not exist until this frame
            // layout is set.
            super.setContentView(R.layout.mine_func_layout);
        } else {
            super.setContentView(R.layout.mine_func_noscroll_layout);
        }
        if (!showShadow) {
            findViewById(R.id.mine_func_shadow).setVisibility(View.GONE);
        }
        // The loading view lives in the frame layout, so it stays null until onCreate has run;
        // subclasses show it while work is in progress.
        loadWaitView = (LoadWaitView) findViewById(R.id.loadwait);
    }

    /**
     * 设置主体布局的滚动和阴影标志位
     */
    public final void initWindowFeatures(boolean scrollable, boolean showShadow) {
        this.scrollable = scrollable;
        this.showShadow = showShadow;
    }

    /**
     * 显示标题栏，设置资源为标题，并且加上返回按钮
     */
    public final void setPageTitle(int textRes) {
        View title = MainTitleHelper.findMainTitle(this);
        MainTitleHelper.setTitleRes(title, textRes);
        // Both overloads attach the same left-button listener built around this activity; they
        // differ only in how the title text is set.
        MainTitleHelper.setLeftButtonListener(title, new FinishClickListener(this));
    }

    /**
     * 显示文字（字符串）作为标题，并且加上返回按钮
     */
    public final void setPageTitle(String text) {
        View title = MainTitleHelper.findMainTitle(this);
        MainTitleHelper.setTitleText(title, text);
        MainTitleHelper.setLeftButtonListener(title, new FinishClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Works only after BaseActivity.onCreate, because the container view exists only in the
        // frame layout set there.
        getLayoutInflater().inflate(layoutResID,
            (ViewGroup) findViewById(R.id.mine_finc_container));
    }

    @Override
    public void setContentView(View view) {
        ((ViewGroup) findViewById(R.id.mine_finc_container)).addView(view);
    }
}
