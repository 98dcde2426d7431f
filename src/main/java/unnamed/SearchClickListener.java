/*
 * Runs the type fragment's search, which reads the search field, when the search button is tapped.
 */
package unnamed;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final TypeFragment fragment;

    SearchClickListener(TypeFragment typeFragment) {
        this.fragment = typeFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.search();
    }
}
