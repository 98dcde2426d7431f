/*
 * Shows the shop array handed over by the handler as numbered rows with name, product count, store
 * type and picture. The array may be null, which gives an empty list; getItem and the click
 * listener index it by position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ShopListActivity;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class ShopListAdapter extends BaseAdapter {
	public ShopListAdapter(ShopListActivity act) {
		this.activity = act;
	}

	public void setShops(ShopInfo shops[]) {
		this.shops = shops;
	}

	public ShopInfo[] getShops() {
		return this.shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.length;
	}

	@Override
	public Object getItem(int position) {
		return shops[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.shop_item, null);
		}

		ShopInfo shop = (ShopInfo) getItem(position);
		TextView num = (TextView) convertView.findViewById(R.id.shop_num);
		// Rank is position plus one, padded to three digits: position 4 gives "005" and position
		// 41 gives "042"; from position 99 on it is shown as is.
		String num_text = String.valueOf(position + 1);
		if (num_text.length() == 1) {
			num_text = "00" + num_text;
		} else if (num_text.length() == 2) {
			num_text = "0" + num_text;
		}
		num.setText(num_text);

		TextView name = (TextView) convertView.findViewById(R.id.shop_name);
		name.setText(shop.name);

		TextView product_size = (TextView) convertView.findViewById(R.id.shop_productsize);
		product_size.setText("宝贝数量: " + shop.productCount);

		TextView shop_type = (TextView) convertView.findViewById(R.id.shop_type);
		// Only type "B" gets the first label; any other value, null included, gets the second.
		if ("B".equals(shop.type)) {
			shop_type.setText("天猫");
		} else {
			shop_type.setText("C店");
		}

		FlowView shop_pic = (FlowView) convertView.findViewById(R.id.shop_pic);
		shop_pic.setTag(shop.id);
		// The bitmap is cleared so a recycled row does not show another shop's picture while the
		// loader fetches this one.
		shop_pic.setImageBitmap(null);
		shop.setImageView(shop_pic);
		ShopListActivity.getImageLoader(activity).load(shop);

		return convertView;
	}

	private ShopInfo shops[];
	final ShopListActivity activity;
}
