/*
 * Feeds the first-level list and handles its clicks. Each row shows a name on a rounded background
 * in the colour at the same index of the firsttypebg array, plus an indicator view of that colour
 * that is shown on the selected row. A click shows the indicator, clears the previous first- and
 * second-level highlights, records the row in the fragment, and then calls selectFirstType so the
 * second list follows. getView also makes one automatic click on fragment.firstPosition once that
 * row exists.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.aigou.R;

final class FirstTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final DoubleTypeListFragment fragment;
	private boolean pendingScroll = true;
    /**
     * Eight radii of 15 are x,y pairs for the four corners, so every corner is rounded equally.
     */
    float cornerRadii[] = new float[] {
    	15.0F, 15.0F, 15.0F, 15.0F, 
        15.0F, 15.0F, 15.0F, 15.0F
    };
	
	public FirstTypeAdapter(DoubleTypeListFragment fragment) {
		this.fragment = fragment;
		names = fragment.typeData.getFirstTypeNameArr();
		colors = fragment.getResources().obtainTypedArray(R.array.firsttypebg);
	}

	@Override
	public int getCount() {
		return names.length;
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
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.typelist_double_item, null);
		}
		
		TextView textView = (TextView) convertView.findViewById(R.id.typelist_text);
		textView.setText((CharSequence) getItem(position));
        RoundRectShape rr = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        // Returns 0 when the array has no colour at this index.
        int color = colors.getColor(position, 0);
        shapeDrawable.getPaint().setColor(color);
        textView.setBackgroundDrawable(shapeDrawable);
        View bgView = convertView.findViewById(R.id.typelist_bg);
        ((ImageView)bgView).setBackgroundColor(color);
        // A recycled row that was the selected one but now shows another position hides its
        // indicator and is dropped from selectedFirstView, so the highlight does not travel with
        // the view.
        if (convertView == fragment.selectedFirstView && position != selectedPosition) {
        	bgView.setVisibility(View.INVISIBLE);
        	fragment.selectedFirstView = null;
        }
        // select the initial first-level item once its row has been laid out
        if (pendingScroll && fragment.firstPosition < fragment.firstList.getChildCount()) {
        	// getChildAt counts the rows currently laid out, so this matches the adapter position
        	// only while the list starts at row 0.
        	if (fragment.firstList.getChildAt(fragment.firstPosition) != null) {
        		onItemClick(fragment.firstList, 
        				fragment.firstList.getChildAt(fragment.firstPosition), 
        				fragment.firstPosition, fragment.firstPosition);
        	}
        	// The flag is cleared after the first pass that reaches here, even when the child was
        	// null, so the automatic selection is tried only once.
        	pendingScroll = false;
        }
        return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null view, meaning no laid-out row, skips the highlighting but still switches the
		// second list below.
		if (view != null && !view.equals(fragment.selectedFirstView)) {
			View bgView = view.findViewById(R.id.typelist_bg);
			((ImageView)bgView).setVisibility(View.VISIBLE);
			if (fragment.selectedSecondView != null) {
				fragment.setItemNormal(fragment.selectedSecondView);
				fragment.selectedSecondView = null;
			}
			if (fragment.selectedFirstView != null) {
				bgView = fragment.selectedFirstView.findViewById(R.id.typelist_bg);
				((ImageView)bgView).setVisibility(View.INVISIBLE);
			}
			fragment.selectedFirstView = view;
			selectedPosition = position;
		}
		// This runs even when the same row is clicked again, which reloads the second list.
		fragment.selectFirstType(position);
	}
	
	private TypedArray colors;
	private String[] names;
	private int selectedPosition;
}
