/*
 * Base fragment that inflates a layout and keeps the inflated view in rootView for subclasses.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	/**
	 * Passing false means the container only supplies layout parameters, and the fragment
	 * framework attaches the returned view.
	 */
	protected final View inflateView(int viewId, LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(viewId, container, false);
		return rootView;
	}

	protected View rootView;
}
