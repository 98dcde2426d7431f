/*
 * Binds the recommendation list's products to row views and handles taps on them. One-time setup
 * (inflation, the collect listener and the image height) runs only for a new view. Every call
 * rebinds text, tags and image for the position, since views are recycled. The adapter is the
 * click listener for the image, the buy text and the collect button, and reads the product back
 * from each view's tag.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ProductCommendListActivity;
import com.norbebex.aigou.activitys.ProductTbActivity;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class CommendListAdapter extends BaseAdapter implements View.OnClickListener {
	public CommendListAdapter(ProductCommendListActivity act) {
		this.activity = act;
	}

	@Override
	public int getCount() {
		// Size follows the activity's shared product list, to which the loading task appends
		// before asking for a redraw.
		return activity.productList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.commendlist_item, null);

			ImageButton col_btn = (ImageButton) convertView.findViewById(R.id.commend_item_collect);
			col_btn.setOnClickListener(this);

			FlowView flowView = (FlowView) convertView.findViewById(R.id.commend_item_flowview);
			flowView.setAdjustViewBounds(false);

			RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams) flowView.getLayoutParams();
			// The height comes from the activity, so every row's image has the same size.
			pms.height = (int) (ProductCommendListActivity.getItemHeight(activity));
		}
		ProductItem productItem = (ProductItem) activity.productList.get(position);

		FlowView flowView = (FlowView) convertView.findViewById(R.id.commend_item_flowview);
		// A recycled view may still hold an earlier product's picture, so a placeholder shows
		// until the loader sets this one.
		flowView.setScaleType(ImageView.ScaleType.CENTER);
		flowView.setImageResource(R.drawable.commend_itemdefpic);
		productItem.setImageView(flowView);
		productItem.setImageSize("_350x350.jpg");
		flowView.setTag(productItem);
		flowView.setOnClickListener(this);
		ProductCommendListActivity.getImageLoader(activity).load(productItem);

		TextView title = (TextView) convertView.findViewById(R.id.commend_item_title);
		title.setText(productItem.title);

		TextView price = (TextView) convertView.findViewById(R.id.commend_item_price);
		price.setText("￥ " + productItem.coupon_price);

		TextView buy = (TextView) convertView.findViewById(R.id.commend_item_buy);
		buy.setOnClickListener(this);
		buy.setTag(productItem);

		ImageButton col_btn = (ImageButton) convertView.findViewById(R.id.commend_item_collect);
		// Collected state uses the fixed "alluser" key, as onClick does, so the icon and the
		// toggle agree.
		if (ProductCommendListActivity.getCollectStore(activity).isCollected("alluser", productItem)) {
			col_btn.setBackgroundResource(R.drawable.commend_item_collect);
		} else {
			col_btn.setBackgroundResource(R.drawable.commend_item_nocollect);
		}
		col_btn.setTag(productItem);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commend_item_flowview:
		case R.id.commend_item_buy:
			Intent intent = new Intent(activity, ProductTbActivity.class);
			ProductItem item = (ProductItem) v.getTag();
			intent.putExtra("product", item);
			activity.startActivity(intent);
			break;

		case R.id.commend_item_collect:
			ProductItem item2 = (ProductItem) v.getTag();
			// The icon is swapped at once, then the store is updated under the same key that
			// getView reads.
			if (ProductCommendListActivity.getCollectStore(activity).isCollected("alluser", item2)) {
				v.setBackgroundResource(R.drawable.commend_item_nocollect);
				ProductCommendListActivity.getCollectStore(activity).removeCollect("alluser", item2);
			} else {
				v.setBackgroundResource(R.drawable.commend_item_collect);
				ProductCommendListActivity.getCollectStore(activity).addCollect("alluser", item2);
			}
			break;
		}
	}

	final ProductCommendListActivity activity;
}
