/*
 * Supplies the shop type names read from the provider when the adapter is built; a null array
 * gives an empty list. The first time getView builds position 0, it draws that row as selected and
 * stores it in fragment.selectedView, which TypeItemClickListener later restores to normal.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.aigou.R;

final class TypeNameAdapter extends BaseAdapter {
	final ShopTypeListFragment fragment;
	private boolean pendingFirst = true;
	
	public TypeNameAdapter(ShopTypeListFragment fragment) {
		this.fragment = fragment;
		typeNames = fragment.provider.getTypeNameArr();
	}
	
	@Override
	public int getCount() {
		return typeNames==null?0:typeNames.length;
	}

	@Override
	public Object getItem(int position) {
		return typeNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.typelist_single_item, null);
        }
		
		TextView textView = (TextView) convertView.findViewById(R.id.typelist_typename);
		textView.setText((CharSequence) getItem(position));
		// pendingFirst makes this happen once. A view shown later for position 0 is not
		// highlighted again here.
		if (pendingFirst && position == 0) {
			convertView.setBackgroundResource(R.drawable.typelist_itembgsel);
			textView.setTextColor(fragment.getResources().getColor(R.color.typelist_textselcolor));
			pendingFirst = false;
			fragment.selectedView = convertView;
		}
        return convertView;
	}

	private String[] typeNames;
}
