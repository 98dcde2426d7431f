/*
 * Fetches images on a two-thread pool and hands each result to the callback on the main thread.
 * fetch looks for a file named from the URL's hash in the cache folder; when it is missing, fetch
 * downloads and writes it, then decodes it. start must be called before load, and release stops
 * the pool and drops the callback, so later loads and pending results are ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 后台加载图片，先查AppConfig.cacheDir中的缓存，没有则下载并缓存；结果交给callback
 */
public final class ImageLoader {

	public ImageLoadCallback callback;

	private final Context context;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private ExecutorService executor;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public ImageLoader start() {
		executor = Executors.newFixedThreadPool(2);
		return this;
	}

	public void load(final ImageItem item) {
		// Without start, or after release, the request is dropped and no callback runs.
		if (executor == null || executor.isShutdown()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(item.getImageUrl());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// callback is read when the result is delivered, so results that arrive
						// after release are discarded.
						if (callback != null) {
							callback.onImageLoaded(bitmap, item);
						}
					}
				});
			}
		});
	}

	public void release() {
		if (executor != null) {
			executor.shutdownNow();
		}
		callback = null;
	}

	private Bitmap fetch(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		File dir = AppConfig.cacheDir != null ? AppConfig.cacheDir : context.getCacheDir();
		// Example: a URL whose hashCode is -1 maps to file ffffffff; URLs with equal hash codes
		// share one file.
		File file = new File(dir, Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			try {
				HttpResponse response = HttpHelper.execute(new HttpGet(url));
				if (response == null) {
					return null;
				}
				// Any non-200 status releases the body and writes no file, so the next request for
				// that URL downloads again.
				if (response.getStatusLine().getStatusCode() != 200) {
					response.getEntity().consumeContent();
					return null;
				}
				FileOutputStream out = new FileOutputStream(file);
				out.write(EntityUtils.toByteArray(response.getEntity()));
				out.close();
			} catch (Exception e) {
				Logger.logError("ImageLoader", e.toString());
				return null;
			}
		}
		// Returns null if the cached file cannot be decoded.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
