/*
 * Empty ListFragment base for subclasses to extend; it adds no behaviour.
 */
package unnamed;

import android.support.v4.app.ListFragment;

public abstract class BaseListFragment extends ListFragment {

	public BaseListFragment() {
	}
}
