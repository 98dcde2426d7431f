/*
 * Callback for a SlipButtonPicChange switch, given the switch and its new state.
 */
package unnamed;

import com.norbebex.aigou.view.SlipButtonPicChange;

public interface SlipChangeListener {
    void onSwitchChanged(SlipButtonPicChange sender, boolean switcherOn);
}
