package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Runs the search when the Enter key, code 66, is released; action 1 is ACTION_UP.
 */
final class SearchKeyListener implements View.OnKeyListener {
    final TypeFragment fragment;

    SearchKeyListener(TypeFragment typeFragment) {
        this.fragment = typeFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (66 == keyCode && 1 == event.getAction()) {
            fragment.search();
            return true;
        }
        return false;
    }
}
