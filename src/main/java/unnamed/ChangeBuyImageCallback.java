/*
 * Delivers a loaded product picture to the FlowView that the adapter paired with it. The picture
 * is applied only if that view's tag still equals the product id, so a recycled row never shows a
 * stale image. The product-to-view link is cleared on every callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.norbebex.aigou.activitys.MineFuncChangeBuy;
import com.norbebex.aigou.view.MineFuncChangeBuyView;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class ChangeBuyImageCallback implements ImageLoadCallback {
    final MineFuncChangeBuyView view;

    public ChangeBuyImageCallback(MineFuncChangeBuyView view) {
        this.view = view;
    }

    /**
     * onImageLoaded never reads view, so leaving it null here does not change how bitmaps are
     * applied.
     */
    public ChangeBuyImageCallback(MineFuncChangeBuy activity) {
        this.view = null;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, ImageItem item) {
        PointsProductItem product = (PointsProductItem) item;
        FlowView imageView = (FlowView) product.getImageView();
        product.setImageView(null);
        if (product != null && imageView != null && product.id.equals(imageView.getTag())) {
            imageView.hideLoading();
            imageView.setImageBitmap(bitmap);
        }
    }
}
