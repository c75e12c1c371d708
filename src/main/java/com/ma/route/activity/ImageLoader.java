/*
 * Shows a picture for each URL. A cached bitmap is set at once; otherwise the stub image is set
 * and one of three worker threads downloads and decodes the picture, caches it, and posts it to
 * the view on the main thread. A failed download leaves the stub in place and caches nothing.
 */
package com.ma.route.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from URLs: the stub at once, the picture once it is loaded off the UI thread.
 * Loaded pictures are kept in memory until clearCache.
 */
public class ImageLoader {

	/**
	 * Synchronized because worker threads put entries while the UI thread reads them; entries are
	 * keyed by the exact URL string.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once; further requests wait in the executor's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());
	private HttpConnection connection = new HttpConnection();

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.stub);
		executor.submit(new Runnable() {
			public void run() {
				// decodeStream gives null when the stream is null or not an image, which the next
				// check turns into a silent skip.
				final Bitmap loaded = BitmapFactory.decodeStream(connection.getImageStream(url));
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				// Views may be touched only on the main thread, so the bitmap is handed to the
				// main looper's handler.
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	public void clearCache() {
		cache.clear();
	}
}
