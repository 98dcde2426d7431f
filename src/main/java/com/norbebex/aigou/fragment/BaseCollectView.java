/*
 * Two flags make each lifecycle call idempotent: loaded lets initView and then initData run at
 * most once, and shown makes onShow and onHide strictly alternate, starting with onShow.
 */
package com.norbebex.aigou.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 收藏页面的内容视图：load/start先建视图再取数据(只一次)，resume/pause/stop交替触发onShow与onHide
 */
public abstract class BaseCollectView extends FrameLayout {

	private boolean loaded;
	private boolean shown;

	public BaseCollectView(Context context) {
		super(context);
	}

	public BaseCollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseCollectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void onShow();

	public abstract void onHide();

	public abstract void refresh();

	public abstract void destroy();

	public final void load() {
		if (!loaded) {
			loaded = true;
			initView();
			initData();
		}
	}

	/**
	 * start and stop only delegate to load and pause, so repeated calls after the first have no
	 * further effect.
	 */
	public final void start() {
		load();
	}

	/**
	 * resume does not call load, so if it comes before start, onShow runs before initView and
	 * initData.
	 */
	public final void resume() {
		if (!shown) {
			shown = true;
			onShow();
		}
	}

	public final void pause() {
		if (shown) {
			shown = false;
			onHide();
		}
	}

	public final void stop() {
		pause();
	}
}
