/*
 * Two-level category picker. The left list shows first-level names from FirstTypeCategory, and the
 * right list shows the names of the chosen first-level type. FirstTypeAdapter and SubTypeAdapter
 * share this class's package-private fields for the selected row views, the initial positions and
 * the current typeData. Picking a first-level row calls selectFirstType, which reloads typeData
 * and refreshes the second list. A second-level pick is reported to the listener given to
 * setListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norbebex.aigou.R;

public class DoubleTypeListFragment extends BaseFragment {

	/** Used when the framework restores the fragment; the screen then puts a new one in its place. */
	public DoubleTypeListFragment() {
	}
	
	public DoubleTypeListFragment(int firstPosition, int secondPosition) {
		this.firstPosition = firstPosition;
		this.secondPosition = secondPosition;
	}
	
	final public void setListener(OnActionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateView(R.layout.typelist_double_layout, inflater, container);
		firstLayout = rootView.findViewById(R.id.typelist_first_layout);
		firstList = (ListView) rootView.findViewById(R.id.typelist_first);
		secondList = (ListView) rootView.findViewById(R.id.typelist_second);
		// typeData starts at category 0 because FirstTypeAdapter's constructor reads the
		// first-level names from it, so it must be set before that adapter is built.
		typeData = (FirstTypeCategory) FirstTypeCategory.getInstance(0, getResources());
		firstAdapter = new FirstTypeAdapter(this);
		firstList.setAdapter(firstAdapter);
		firstList.setOnItemClickListener(firstAdapter);
		secondAdapter = new SubTypeAdapter(this);
		secondList.setAdapter(secondAdapter);
		secondList.setOnItemClickListener(secondAdapter);
		return rootView;
	}

	/**
	 * Restores a second-level row to the unselected look. It is used when another row is picked,
	 * or when a recycled row no longer shows the selected position.
	 */
	void setItemNormal(View views) {
		views.setBackgroundResource(R.drawable.typelist_itembg);
		View textView = views.findViewById(R.id.typelist_typename);
		((TextView)textView).setTextColor(getResources().getColor(R.color.default_white));
	}
	
	final public void selectFirstType(int position) {
		typeData = (FirstTypeCategory) FirstTypeCategory.getInstance(position, getResources());
		String[] names = typeData.getTypeNameArr();
		// The same SubTypeAdapter is reused for every first-level type; only its names change.
		secondAdapter.setNames(names);
		secondAdapter.notifyDataSetChanged();
	}
	
	/**
	 * When false, second-level rows use a different background and never get a highlight (see
	 * SubTypeAdapter).
	 */
	boolean showSecondHighlight = true;
	FirstTypeCategory typeData;
	ListView firstList;
	ListView secondList;
	private FirstTypeAdapter firstAdapter;
	private SubTypeAdapter secondAdapter;
	private View firstLayout;
	/**
	 * firstPosition and secondPosition are the rows selected automatically the first time they are
	 * laid out.
	 */
	int firstPosition;
	int secondPosition;
	View selectedSecondView;
	View selectedFirstView;
	OnActionListener listener;
}
