/*
 * Receives each loaded bitmap together with the item it was requested for.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调，在主线程执行；加载失败时bitmap为null
 */
public interface ImageLoadCallback {
	void onImageLoaded(Bitmap bitmap, ImageItem item);
}
