/*
 * Shows favourite products as rows of two columns: list position p maps to items 2p and 2p+1 of
 * the fragment's list. getView builds a horizontal row with two inflated item columns once per row
 * view, then binds both columns on every call. When the count is odd, the second column of the
 * last row is hidden. A column opens product details on click and asks to delete on long click,
 * and its cancel button uses the fragment's delete listener. All data comes from
 * RadioCollectProducts, so the adapter must be notified whenever that list changes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ProductDetailActivity;
import com.norbebex.aigou.fragment.RadioCollectProducts;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class CollectProductAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener{
	final RadioCollectProducts fragment;
	CollectProductAdapter(RadioCollectProducts fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		int len = fragment.getItems().size();
		// Rounds the row count up: 5 items give 2 + 1 = 3 rows.
		return len/2+len%2;
	}

	@Override
	public Object getItem(int position) {
		// Row 2 covers items 4 and 5. With 5 items, index 5 is out of range, so item2 stays null.
		int index = position*2;
		ProductItem item1 = fragment.getItems().get(index);
		ProductItem item2 = null;
		if (index+1<fragment.getItems().size()) {
			item2 = fragment.getItems().get(index+1);
		}
		return new ProductItem[]{item1,item2};
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout)convertView;
		if (layout == null) {
			layout = new LinearLayout(fragment.getContext());
			int width = AbsListView.LayoutParams.FILL_PARENT, height = AbsListView.LayoutParams.WRAP_CONTENT;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, 
					height);
			// Top padding is applied only when the row view is created for position 0.
			if (position == 0) {
				int topPadding = fragment.getResources().getDimensionPixelOffset(R.dimen.collect_list_margin);
				layout.setPadding(0, topPadding, 0, 0);
			}
			layout.setLayoutParams(lp);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			addColumn(layout, 0);
			addColumn(layout, 1);
		}
		ProductItem[] items = (ProductItem[])getItem(position);
		bindProduct(layout.getChildAt(0), items[0]);
		View child2 = layout.getChildAt(1);
		if (items[1]!=null) {
			child2.setVisibility(View.VISIBLE);
			bindProduct(child2, items[1]);
		} else {
			// INVISIBLE rather than GONE keeps the empty half's space, so a lone item keeps half
			// the row's width.
			child2.setVisibility(View.INVISIBLE);
		}
		return layout;
	}
	
	private void bindProduct(View convertView, ProductItem familyItem) {
		// The tag carries the item to onClick, onLongClick and RemoveProductListener.
		convertView.setTag(familyItem);
		if (fragment.imageLoader != null) {
			familyItem.setImageSize("-1");
			// The column view is recorded under the item id before load is called.
			fragment.getViewsById().put(familyItem.id, convertView);
			fragment.imageLoader.load(familyItem);

		}
		TextView textView;
		textView = (TextView) convertView.findViewById(R.id.product_title);
		textView.setText(familyItem.title);
		textView = (TextView) convertView.findViewById(R.id.product_price);
		textView.setText(familyItem.coupon_price);
	}
	
	private void addColumn(LinearLayout row,int columnIndex) {
		LayoutInflater layoutinflater = fragment.getInflater();
		View view = layoutinflater.inflate(R.layout.main_collect_item, null);
		
		// Each column is 4.5 page sizes wide. Weight 1 makes both columns share any extra row
		// space equally.
		int columnWidth = (int)(fragment.getPageSize()*4.5);  
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.weight = 1;
		int leftMargin = 0, rightMargin = 0;
		if (columnIndex == 0) {
			// Outer margins are a third and inner margins a sixth of the page size. For example,
			// 60 gives 20 and 10.
			leftMargin = fragment.getPageSize()/3;
			rightMargin = fragment.getPageSize()/6;
		} else if (columnIndex == 1) {
			leftMargin = fragment.getPageSize()/6;
			rightMargin = fragment.getPageSize()/3;
		}
		param.setMargins(leftMargin, 0, rightMargin, 0);
		view.setLayoutParams(param);
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
		row.addView(view);
		FlowView flowView = (FlowView)view.findViewById(R.id.collect_item_pic);
		// The image is square and 20 px narrower than the column. A page size of 60 gives columns
		// of 270 and images of 250.
		columnWidth-=20;
		LinearLayout.LayoutParams variableParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
		flowView.setLayoutParams(variableParams);
		View cancelView = view.findViewById(R.id.collect_cancel);
		// DeleteClickListener takes the cancel view's parent as the item. The cancel view must
		// therefore be a direct child of this tagged item root.
		cancelView.setOnClickListener(fragment.getDeleteListener());
	}

	@Override
	public void onClick(View v) {
		// v is the column root that bindProduct tagged.
		ProductItem item = (ProductItem) v.getTag();
		Intent intent = new Intent(fragment.getContext(), ProductDetailActivity.class);
		// The item goes under the key "product", the same key GridProductClickListener uses.
		intent.putExtra("product", item);
		fragment.getContext().startActivity(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		Dialog dialog = CommonUtils.createDialogByResId(fragment.getContext(), 
				R.string.collect_del, 
				new RemoveProductListener(fragment, v));
		dialog.show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
