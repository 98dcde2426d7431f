/*
 * Click listener for waterfall items that reads the ProductItem stored in the clicked view's tag
 * and opens the detail activity with it as the "product" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.ProductDetailActivity;

final class ProductClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// Relies on bindItem having set each item view's tag to its product.
		ProductItem prod = (ProductItem) v.getTag();
		Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
		intent.putExtra("product", prod);
		fragment.getActivity().startActivity(intent);
	}

	ProductClickListener(ProductWaterfallFragment fragment) {
		this.fragment = fragment;
	}

	final ProductWaterfallFragment	fragment;
}
