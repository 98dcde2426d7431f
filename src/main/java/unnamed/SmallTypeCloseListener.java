/*
 * Animation listener bound to one popup. Only the end callback does anything: it sets the popup's
 * container to GONE.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the subtype panel once its closing animation has run.
 */
final class SmallTypeCloseListener implements Animation.AnimationListener {
    final SmallTypePopup popup;

    SmallTypeCloseListener(SmallTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the panel gives up its layout space and no longer takes
        // touches.
        this.popup.container.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
