/*
 * Forwards a tab button click to CollectFragment.selectTab, which reads the tab index from the
 * button's tag.
 */
package unnamed;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final CollectFragment fragment;

    TabClickListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        fragment.selectTab(v);
    }

}
