/*
 * Reacts only when a SlipButtonPicChange switch turns on: it locks that switch through
 * MineFuncShareView, then runs the supplied click listener with a null view. Turning a switch off
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.view.MineFuncShareView;
import com.norbebex.aigou.view.SlipButtonPicChange;

public final class SlipSwitchListener implements SlipChangeListener {
    final MineFuncShareView view;
    View.OnClickListener clickListener;

    public SlipSwitchListener(MineFuncShareView view, View.OnClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    @Override
    public final void onSwitchChanged(SlipButtonPicChange sender, boolean switcherOn) {
        if (switcherOn) {
            MineFuncShareView.lockSlip(this.view, sender);
            this.clickListener.onClick(null);
        }
    }
}
