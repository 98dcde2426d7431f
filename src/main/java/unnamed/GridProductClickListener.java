/*
 * Opens ProductDetailActivity for a grid cell, passing the ProductItem from the clicked view's tag
 * under the key "product". The fragment must still be attached, because getActivity supplies the
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.ProductDetailActivity;

final class GridProductClickListener implements View.OnClickListener {
	final ProductGridFragment fragment;
	
	GridProductClickListener(ProductGridFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		ProductItem item = (ProductItem)v.getTag();
		Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
		intent.putExtra("product", item);
		fragment.getActivity().startActivity(intent);
	}
}
