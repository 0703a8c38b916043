/*
 * Supplies the Universal Image Loader display options for comic pages: a fixed default set plus a
 * process-wide override that getGlobalOptions returns once setGlobalOptions has stored one.
 */
package vn.com.mimenix.reader.render.views;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import vn.com.mimenix.reader.R;

public class ComicDisplayImageOptions {

  /**
   * Loading, empty-URI and failed pages all show the transparent drawable; images are cached in
   * memory only and decoded as RGB_565, which uses two bytes per pixel instead of four.
   */
  public static final DisplayImageOptions DEFAULT_IMAGE_OPTIONS =
      new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent_image)
          .showImageForEmptyUri(R.drawable.transparent_image)
          .showImageOnFail(R.drawable.transparent_image)
          .imageScaleType(ImageScaleType.EXACTLY)
          .cacheInMemory(true)
          .cacheOnDisk(false)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .build();

  /**
   * Stays null until setGlobalOptions is called, and the getter reads that null as "use the
   * defaults".
   */
  private static DisplayImageOptions globalOptions;

  public static DisplayImageOptions getGlobalOptions() {
    if (globalOptions != null) {
      return globalOptions;
    } else {
      return DEFAULT_IMAGE_OPTIONS;
    }
  }

  public static void setGlobalOptions(@NonNull DisplayImageOptions options) {
    ComicDisplayImageOptions.globalOptions = options;
  }
}
