/*
 * Supplies the sub-category grid with one vertical cell per icon, image above name, reading icon
 * ids and names from SmallTypePopup by position. Cells are built once and rebound through
 * convertView.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;

/**显示二级菜单的适配器*/
final class SmallTypeAdapter extends BaseAdapter {
	
	private AbsListView.LayoutParams itemParams;
	private android.widget.LinearLayout.LayoutParams cellParams;
	
	final SmallTypePopup owner;
	public SmallTypeAdapter(SmallTypePopup owner) {
		this.owner = owner;
		this.itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		this.cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.cellParams.gravity = Gravity.CENTER_HORIZONTAL;
	}
	
	@Override
	public final int getCount() {
		// A null icon array gives an empty grid; SmallTypePopup nulls the array and notifies to
		// clear old cells.
		return owner.iconIds==null?0:owner.iconIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// Items and ids are not used; clicks are resolved by position in SmallTypePopup.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) convertView;
		if(layout == null){
			layout = new LinearLayout(owner.host.getActivity());
			layout.setLayoutParams(itemParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView img = new ImageView(owner.host.getActivity());
			// One LayoutParams object is shared by the image and the text of every cell.
			img.setLayoutParams(cellParams);
			layout.addView(img);
			TextView textView = new TextView(owner.host.getActivity());
			textView.setTextColor(owner.host.getResources().getColor(R.color.default_white));
			textView.setLayoutParams(cellParams);
			this.cellParams.gravity = Gravity.CENTER;
			textView.setTextSize(15);
			layout.addView(textView);
		}
		// Child 0 is the image and child 1 the text, matching the build order above; names must
		// have at least as many entries as icons.
		layout.getChildAt(0).setBackgroundResource(owner.iconIds[position]);
		((TextView)layout.getChildAt(1)).setText(owner.names[position]);
		return layout;
	}

	
}
