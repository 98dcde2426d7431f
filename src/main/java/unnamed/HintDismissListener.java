/*
 * Removes the fragment's full-screen sign-in hint overlay from the main layout when the overlay
 * itself is tapped.
 */
package unnamed;

import android.view.View;

final class HintDismissListener implements View.OnClickListener {
    final MineInfoFragment fragment;

    HintDismissListener(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.mainLayout.removeView(this.fragment.hintView);
    }
}
