/*
 * A single-level list of shop type names from a ProductTypeSource. When a provider is set,
 * onActivityCreated reports position 0 to the listener with false, builds or refreshes a
 * TypeNameAdapter, attaches it and installs a TypeItemClickListener. Without a provider, as after
 * the no-argument constructor, no adapter is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbebex.aigou.R;

public final class ShopTypeListFragment extends BaseListFragment {
	
	ProductTypeSource provider;
	OnToggleListener listener;
	private TypeNameAdapter adapter;
	View selectedView;
	
	final public void setListener(OnToggleListener listener) {
		this.listener = listener;
	}
	
	/** Used when the framework restores the fragment; the screen then puts a new one in its place. */
	public ShopTypeListFragment() {
	}
	
	public ShopTypeListFragment(ProductTypeSource provider) {
		this.provider = provider;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.typelist_single_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (provider != null) {
			if (listener != null) {
				// Reports the default type before any tap; taps report with true. setListener must
				// be called before this point for the report to arrive.
				listener.onToggle(0, false);
			}
			if (adapter == null) {
				adapter = new TypeNameAdapter(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			setListAdapter(adapter);
			getListView().setOnItemClickListener(new TypeItemClickListener(this));
		}
	}
	
}
