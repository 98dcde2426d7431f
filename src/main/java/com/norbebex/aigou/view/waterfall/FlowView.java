package com.norbebex.aigou.view.waterfall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流等列表中的图片，图片加载完成前显示灰色底
 */
public class FlowView extends ImageView {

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

	/**
	 * 去掉并回收正在显示的图片
	 */
	public void recycleBitmap() {
		Drawable drawable = getDrawable();
		setImageDrawable(null);
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
	}
}
