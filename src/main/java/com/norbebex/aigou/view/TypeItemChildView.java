/*
 * Draws text over the image in two-character lines stacked around a vertical centre. setTextLines
 * splits the text and must run before onDraw. Its first call also sets the paint, text size and
 * positions in static fields shared by every instance.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norbebex.aigou.R;

import unnamed.AppConfig;

public class TypeItemChildView extends ImageView {

	private static Paint paint;
	private static int textSize = 18;
	private static int textX = 0;
	private static int baseY = 0;
	private String[] lines;

	public TypeItemChildView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TypeItemChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TypeItemChildView(Context context) {
		super(context);
	}

	public final void setTextLines(int height, String text, float density) {
		if (textX == 0) {
			textX = (int) (76 * density / 2);
			baseY = height / 2;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			textSize = (int) (AppConfig.density * textSize);
			paint.setTextSize(textSize);
			paint.setColor(getResources().getColor(R.color.default_darkgreya));
		}
		// 每两个字一行
		lines = new String[text.length() / 2 + text.length() % 2];

		for (int i = 0; i < lines.length; i++) {
			int end = (i + 1) * 2;
			if (end > text.length()) {
				end = text.length();
			}
			lines[i] = text.substring(i * 2, end);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The first baseline moves up half a text size per pair of lines and back down half a size
		// for an odd count; each later line is 4/3 of the text size lower.
		int offsetY = baseY - (lines.length / 2) * textSize / 2;
		offsetY += (lines.length % 2) * textSize / 2;
		for (int i = 0; i < lines.length; i++) {
			canvas.drawText(lines[i], textX, offsetY, paint);
			offsetY += textSize * 4 / 3;
		}
	}

}
