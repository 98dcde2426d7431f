/*
 * Receives the detail screen's loaded product image. On success it hides the wait view and shows
 * the bitmap in a square sized to the picture view's current width. On failure it shows the
 * network error image in the wait view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ProductDetailActivity;

public final class ProductImageCallback implements ImageLoadCallback {
	public ProductImageCallback(ProductDetailActivity act) {
		activity = act;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageItem img) {
		if (bitmap != null) {
			activity.loadWaitView.hide();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ProductDetailActivity.getPicture(activity).getWidth(), ProductDetailActivity.getPicture(activity).getWidth());
			ProductDetailActivity.getPicture(activity).setLayoutParams(params);
			ProductDetailActivity.getPicture(activity).setImageBitmap(bitmap);
		} else {
			activity.loadWaitView.setHintByImg(R.drawable.network_err);
		}

	}

	final ProductDetailActivity activity;
}
