package vn.com.mimenix.projectbase;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base Application of the SDK. Holds the base URL that the next request is sent to and the
 * memory class (MB) the image loader sizes its bitmaps by.
 */
public class ApplicationBase extends Application {
    /**
     * Read by each request when it is built, so setting it just before building one picks the
     * server that request goes to.
     */
    public static String baseUrl = "";
    public static int maxHeap = 64;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() > 0) {
            maxHeap = am.getMemoryClass();
        }
    }

    /**
     * Subclasses set up their own loaders; the default only starts Universal Image Loader once.
     */
    protected void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
