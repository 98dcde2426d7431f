/*
 * Scales the sliding menu's canvas about its centre as the menu opens, so the content shrinks
 * while the menu slides out.
 */
package unnamed;

import android.graphics.Canvas;

import com.norbebex.aigou.activitys.BaseSlidingActivity;
import com.slidingmenu.lib.SlidingMenu;

public final class SlidingCanvasTransformer implements SlidingMenu.CanvasTransformer {
    final BaseSlidingActivity activity;

    public SlidingCanvasTransformer(BaseSlidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void transformCanvas(Canvas canvas, float percentOpen) {
        // Maps percentOpen from 0 to 1 onto a scale from 0.75 to 1; half open gives 0.875.
        float scale = (float) (0.25d * percentOpen + 0.75d);
        canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }
}
