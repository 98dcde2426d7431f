/*
 * Feeds the second-level list with the names given to setNames and shows no rows until then. A
 * click on a new row highlights it when showSecondHighlight is true, restores the previous row,
 * and reports typeData and the position to the fragment's listener. getView makes one automatic
 * click on fragment.secondPosition once that row has been laid out, and unhighlights recycled rows
 * that no longer show the selected position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.aigou.R;

final class SubTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final DoubleTypeListFragment fragment;
	private boolean pendingScroll = true;
	
	SubTypeAdapter(DoubleTypeListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void setNames(String[] names) {
		this.names = names;
	}
	
	@Override
	public int getCount() {
		return names==null?0:names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.typelist_single_item, null);
            // The background is set only when the row is inflated; recycled rows keep it.
            if (!fragment.showSecondHighlight) {
	            convertView.setBackgroundResource(R.drawable.typelistdouble_itembg);
            }
        }
		
		TextView textView = (TextView) convertView.findViewById(R.id.typelist_typename);
		textView.setText((CharSequence) getItem(position));
		// A recycled row that was highlighted but now shows another position is reset, so the
		// highlight does not move with the view.
		if (convertView == fragment.selectedSecondView && position != selectedPosition) {
			fragment.setItemNormal(convertView);
			fragment.selectedSecondView = null;
		}
        // select the initial second-level item once its row has been laid out
        if (pendingScroll && fragment.secondPosition < fragment.secondList.getChildCount()) {
        	if (fragment.secondList.getChildAt(fragment.secondPosition) != null) {
        		onItemClick(fragment.secondList, 
        				fragment.secondList.getChildAt(fragment.secondPosition), 
        				fragment.secondPosition, fragment.secondPosition);
        	}
        	// Cleared after the first attempt even if the row was missing, so the automatic pick
        	// happens at most once per adapter, including after selectFirstType swaps the names.
        	pendingScroll = false;
        }
        return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicking the selected row again does nothing. Without the highlight, selectedSecondView
		// stays null, so every click reaches the listener.
		if (!view.equals(fragment.selectedSecondView)) {
			if (fragment.showSecondHighlight) {
				view.setBackgroundResource(R.drawable.typelist_itembgsel);
				View textView = view.findViewById(R.id.typelist_typename);
				((TextView)textView).setTextColor(fragment.getResources().getColor(R.color.typelist_textselcolor));
				if (fragment.selectedSecondView != null) {
					fragment.setItemNormal(fragment.selectedSecondView);
				}
				fragment.selectedSecondView = view;
				selectedPosition = position;
			}
			if (fragment.listener != null) {
				fragment.listener.onAction(fragment.typeData, position);
			}
		}
	}
	
	private String[] names;
	private int selectedPosition;
}
