/*
 * Reacts to a newly checked tab on the profile screen: page tabs flip the fragment's flipper and
 * are remembered, while the game tab opens the dice game activity.
 */
package unnamed;

import android.content.Intent;
import android.widget.RadioGroup;

import com.norbebex.aigou.activitys.DiceGameActivity;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MineInfoFragment fragment;

    TabCheckedListener(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int newTabIndex = this.fragment.getTabIndex(checkedId);
        // Indices 0 to 2 are pages; with index 3 the game opens only after a page tab was chosen,
        // so a second game check without a page tab in between does nothing.
        if (newTabIndex < 3) {
            this.fragment.checkedTab = checkedId;
            this.fragment.tabFlipper.setDisplayedChild(newTabIndex);
            this.fragment.tabChanged = true;
        } else if (this.fragment.tabChanged) {
            if (newTabIndex == 3) {
                Intent intent = new Intent(this.fragment.getActivity(), DiceGameActivity.class);
                this.fragment.getActivity().startActivity(intent);
            }
            this.fragment.tabChanged = false;
        }
    }
}
