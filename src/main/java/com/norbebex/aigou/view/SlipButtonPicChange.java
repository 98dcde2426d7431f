/*
 * Draws a two-state slide switch from bitmaps and turns touches into state changes. setImages
 * loads the images, computes the slider's off and on rectangles and attaches the touch listener;
 * until it runs, onDraw draws nothing. A touch that starts inside the first image's bounds lets
 * the slider follow the finger. On release or cancel, the state snaps to on past half that image's
 * width and to off otherwise, and the listener is told only when the state changed. setCheck sets
 * the state without telling the listener, and setSlipEnabled(false) makes touches ignored.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SlipChangeListener;

public class SlipButtonPicChange extends View implements View.OnTouchListener {
	// 选择是否滑动，取决于自身滑动状态
	private boolean touching = false;
	// 表示当前开关状态
	private boolean checked = false;
	// 开关可用标志
	private boolean enabled = true;
	// 打开监听器
	private boolean hasListener = false;

	// 内部滑块的x坐标
	private float currentX;
	// 按下的时候点的x坐标
	private float downX;

	// 滑块在关闭和打开时的位置
	private Rect offRect;
	private Rect onRect;

	// 背景图
	private Bitmap backBitmap;
	// 前面框图
	private Bitmap frameBitmap;
	// 滑块图
	private Bitmap sliderBitmap;
	// 按下滑块图
	private Bitmap pressedBitmap;
	// 开关状态改变监听
	private SlipChangeListener listener;

	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();

	// 下次绘制时滑块跳到打开位置
	private boolean jumpToEnd;

	public SlipButtonPicChange(Context context) {
		super(context);
	}

	public SlipButtonPicChange(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlipButtonPicChange(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setImages(int onBackgroundId, int offBackgroundId,
			int sliderId, int sideMargin, int yoffset, Integer sliderPressedId) {
		// 读取背景图
		backBitmap = BitmapFactory.decodeResource(getResources(), onBackgroundId);
		// 读取框图
		frameBitmap = BitmapFactory.decodeResource(getResources(),
				offBackgroundId);
		// 滑块读取
		sliderBitmap = BitmapFactory.decodeResource(getResources(), sliderId);
		// 滑块按下图
		if (sliderPressedId != null) {
			pressedBitmap = BitmapFactory.decodeResource(getResources(),
					sliderPressedId);
		}
		// 关闭和打开时滑块的位置
		offRect = new Rect(sideMargin, yoffset, sliderBitmap.getWidth()
				+ sideMargin, sliderBitmap.getHeight() + yoffset);
		// The on position ends sideMargin in from the frame image's right edge; for example, frame
		// 100, slider 40 and margin 5 give a left edge of 55. Both rectangles use yoffset as their
		// top.
		onRect = new Rect(frameBitmap.getWidth() - sliderBitmap.getWidth()
				- sideMargin, yoffset, frameBitmap.getWidth() - sideMargin,
				sliderBitmap.getHeight() + yoffset);

		// 触屏监听
		setOnTouchListener(this);
	}

	public int getDrawWidth() {
		return frameBitmap.getWidth();
	}

	public int getDrawHeight() {
		return frameBitmap.getHeight();
	}

	public float getCentreY() {

		return backBitmap.getHeight() / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (offRect != null) {
			// 画背景和框
			if (touching ? currentX < (backBitmap.getWidth() / 2) : !checked) {
				canvas.drawBitmap(
						frameBitmap,
						matrix, paint);
			} else {
				canvas.drawBitmap(
						backBitmap,
						matrix, paint);
			}
			float x;
			if (touching) {
				// 触摸屏幕
				if (currentX >= backBitmap.getWidth()) {
					// The finger position is treated as the slider's centre; past the right edge
					// the slider is centred on that edge instead.
					x = backBitmap.getWidth() - sliderBitmap.getWidth() / 2;
				} else if (currentX < 0) {
					x = 0;
				} else {
					x = currentX - sliderBitmap.getWidth() / 2;
				}
			} else {
				if (checked) {
					// 更改状态
					x = onRect.left;
					canvas.drawBitmap(backBitmap, matrix, paint);
				} else {
					x = offRect.left;
				}
			}

			if (jumpToEnd) {
				// 更改状态
				canvas.drawBitmap(backBitmap, matrix, paint);
				x = onRect.left;
				jumpToEnd = !jumpToEnd;
			}

			// Keeps the slider inside the first image; for example, width 100 and slider 40 allow
			// left edges 0 to 60.
			if (x < 0) {
				// x在左侧
				x = 0;
			} else if (x > backBitmap.getWidth() - sliderBitmap.getWidth()) {
				// x在右侧
				x = backBitmap.getWidth() - sliderBitmap.getWidth();
			}

			Bitmap slider = null;
			// Uses integer division: for a 100 px image, the pressed slider is used once x exceeds
			// 25.
			if (pressedBitmap != null
					&& x > (backBitmap.getWidth() / 4)) {
				// 当前状态为可滑动的大于1/4的位置，需要画按下效果
				slider = pressedBitmap;
			} else {
				slider = sliderBitmap;
			}
			canvas.drawBitmap(// 滑块
					slider, x, offRect.top, paint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When disabled, the touch is not consumed and nothing changes.
		if (!enabled) {
			return false;
		}
		// 设置好当前的状态就可以
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch that starts right of or below the first image is not consumed, so no drag
			// starts.
			if (event.getX() > backBitmap.getWidth()
					|| event.getY() > backBitmap.getHeight()) {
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

			// Release decides by the up event's x, while cancel decides by the last tracked
			// currentX; both snap at half the first image's width.
			if (event.getX() >= (backBitmap.getWidth() / 2)) {
				currentX = backBitmap.getWidth() - sliderBitmap.getWidth() / 2;
				checked = true;// jump to on state
			} else {
				checked = false;// default off
				currentX = currentX - sliderBitmap.getWidth() / 2;
			}
			if (hasListener && (oldCheck != checked)) {// check state changed
				listener.onSwitchChanged(this, checked);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			touching = false;
			boolean oldCheck = checked;

			if (currentX >= (backBitmap.getWidth() / 2)) {
				currentX = backBitmap.getWidth() - sliderBitmap.getWidth() / 2;
				checked = true;// jump to on state
			} else {
				checked = false;// default off
				currentX = currentX - sliderBitmap.getWidth() / 2;
			}
			if (hasListener && (oldCheck != checked)) {// check state changed
				listener.onSwitchChanged(this, checked);
			}
			break;
		}
		default:
			break;
		}
		// Every handled event redraws.
		invalidate();
		return true;
	}

	public final void setSlipListener(SlipChangeListener listener) {
		hasListener = true;
		this.listener = listener;
	}

	public void setCheck(boolean isChecked) {
		jumpToEnd = isChecked;
		this.checked = isChecked;
	}

	public void setSlipEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
