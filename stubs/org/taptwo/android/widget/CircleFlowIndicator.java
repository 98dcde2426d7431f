/*
 * Stand-in for the ViewFlow library's CircleFlowIndicator (org.taptwo.android.widget): a small
 * working replacement that draws one circle for each screen of its ViewFlow, the selected one filled.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {

    ViewFlow viewFlow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewFlow == null ? 0 : viewFlow.getChildCount();
        // Ignores the library's radius and colour attributes; sizes from height.
        float radius = getHeight() / 4f;
        float x = (getWidth() - 4 * radius * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewFlow.getSelectedItemPosition() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + 4 * radius * i, getHeight() / 2f, radius, paint);
        }
    }
}
