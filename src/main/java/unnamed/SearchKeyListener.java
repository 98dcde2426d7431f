/*
 * Attached to the category screen's search field, it hands Enter to TypeFragment.search.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Runs the search when the Enter key is released.
 */
final class SearchKeyListener implements View.OnKeyListener {
    final TypeFragment fragment;

    SearchKeyListener(TypeFragment typeFragment) {
        this.fragment = typeFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release triggers, so one press searches once; returning true consumes it, and
        // every other event returns false and reaches the field.
        if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
            fragment.search();
            return true;
        }
        return false;
    }
}
