/*
 * ImageView that sits on a light gray background until hideLoading clears it. It remembers the
 * last bitmap passed to setImageBitmap so that recycleBitmap can free it; images set any other way
 * are not recorded.
 */
package com.norbebex.aigou.view.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流等列表中的图片，图片加载完成前显示灰色底
 */
public class FlowView extends ImageView {

	/** 代码设置的图片；布局里的占位图由资源共享，不能回收 */
	private Bitmap bitmap;

	public FlowView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * 图片已加载，去掉加载中的底色
	 */
	public void hideLoading() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	/**
	 * 去掉正在显示的图片，回收代码设置的那张
	 */
	public void recycleBitmap() {
		Bitmap shown = bitmap;
		// The drawable is detached before recycling so the view never draws a recycled bitmap.
		setImageDrawable(null);
		bitmap = null;
		if (shown != null) {
			shown.recycle();
		}
	}
}
