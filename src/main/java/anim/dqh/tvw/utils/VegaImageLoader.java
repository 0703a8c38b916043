/*
 * Sets up the Universal Image Loader singleton once, with cache sizes scaled to
 * ApplicationBase.maxHeap, and exposes it through a static instance. init must run before
 * getInstance returns anything but null.
 */
package anim.dqh.tvw.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import vn.com.mimenix.projectbase.ApplicationBase;

public class VegaImageLoader {
	private static VegaImageLoader _instance;
	private Context mContext;
	private ImageLoader mImageLoader;

	private int defaultImage = 0;
	private int errorImage = 0;

	public VegaImageLoader(Context context) {
		mContext = context;
		initImageLoader(mContext);
		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Only the first call creates the instance. Later calls ignore their context and image
	 * arguments.
	 */
	public static void init(Context context, int _defaultImage, int _errorImage) {
		if (_instance == null) {
			_instance = new VegaImageLoader(context);

			_instance.setDefaultImage(_defaultImage);
			_instance.setErrorImage(_errorImage);
		}
	}

	public static VegaImageLoader getInstance() {
		return _instance;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	private void initImageLoader(Context context) {
		// Uses integer division clamped to at least 1. A maxHeap of 32 gives 2, which caps cached
		// images at 240x400. A maxHeap of 64 or more gives 1 or 0, both of which end at 1 and
		// 480x800.
		int imageLoaderScale = 64 / ApplicationBase.maxHeap;
		imageLoaderScale = imageLoaderScale < 1 ? 1 : imageLoaderScale;

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		ImageLoaderConfiguration config = builder
				.memoryCacheExtraOptions(480 / imageLoaderScale, 800 / imageLoaderScale)
				.diskCacheExtraOptions(480 / imageLoaderScale, 800 / imageLoaderScale, null).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13).diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(200).build();
		// Configures the library's global ImageLoader, so it must happen before the constructor
		// fetches ImageLoader.getInstance(). Library logging is then switched off.
		ImageLoader.getInstance().init(config);
		L.writeDebugLogs(false);
		L.writeLogs(false);
	}

	public void setErrorImage(int errorImage) {
		this.errorImage = errorImage;
	}

	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

}
