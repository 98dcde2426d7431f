/*
 * Base for items ImageLoader can fetch: subclasses supply the image URL, while the item carries
 * the target ImageView and a refresh type that callers set.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 可由ImageLoader加载图片的数据项，加载期间记住要显示图片的View
 */
public abstract class ImageItem {

	private ImageView imageView;

	/** 1: 下拉刷新得到的，放在瀑布流的最上面 */
	private int refreshType;

	public abstract String getImageUrl();

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}
}
