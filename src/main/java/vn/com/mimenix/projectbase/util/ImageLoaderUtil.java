/*
 * Wraps the Universal Image Loader singleton with display-option presets, memory-cache lookups by
 * URI and power-of-two sample sizes computed from an image size and a requested ViewSize. Each
 * preset shows one placeholder drawable while loading, for an empty URI and on failure.
 * setViewBackgroundFromResource ties the parts together in order: it reads a resource's bounds,
 * picks a sample size with calculateInSampleSize, puts that into options from
 * genDisplayImageOptions, and then loads the drawable asynchronously into a view.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.model.ViewSize;

public class ImageLoaderUtil {

    /**
     * Delegates with no custom decoding options, so the heap-based sample size chosen by the
     * three-argument overload applies.
     */
    public static DisplayImageOptions genDisplayImageOptions(int idImageDefault, Context context) {
        return genDisplayImageOptions(idImageDefault, context, null);
    }
    /**
     * When optionsAlter is given it becomes the decoding options as it is; otherwise a fresh
     * Options gets a sample size derived from ApplicationBase.maxHeap. Images fade in over 200 ms,
     * are cached on disk, decode as RGB_565 and use scale type NONE.
     */
    public static DisplayImageOptions genDisplayImageOptions(int idImageDefault, Context context, Options optionsAlter) {
        Options options;
        if (optionsAlter != null) {
            options = optionsAlter;
        } else {
            options = new BitmapFactory.Options();
            int maxHeap = ApplicationBase.maxHeap;
            int minDefaultWidth = 64;
            // Below 64 the sample size is 64 divided by maxHeap in integer maths, e.g. maxHeap 16
            // gives 4 and maxHeap 32 gives 2; at 64 or more the Options default is kept.
            if (maxHeap < minDefaultWidth) {
                options.inSampleSize = minDefaultWidth / maxHeap;
            }

            // Integer division gives 1 for any maxHeap from 33 to 63 (e.g. 64 / 48 = 1), so it is
            // raised to 2 and every heap under 64 gets a sample size of at least 2.
            if (maxHeap < minDefaultWidth && options.inSampleSize < 2) {
                options.inSampleSize = 2;
            }
        }

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200))
                .showImageForEmptyUri(idImageDefault)
                .showImageOnFail(idImageDefault)
                .showImageOnLoading(idImageDefault)
                .decodingOptions(options)
                .imageScaleType(ImageScaleType.NONE)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return defaultOptions;
    }

    /**
     * Same placeholder setup with a fixed corner radius of 20.
     */
    public static DisplayImageOptions genDisplayImageOptionsWithRouds(int idImageDefault, Context context) {
        return genDisplayImageOptionsWithRouds(idImageDefault, context, 20);
    }

    /**
     * Corners are rounded with RoundedBitmapDisplayer using the round radius. Unlike
     * genDisplayImageOptions, this preset enables memory caching and sets no disk cache, decoding
     * options, fade-in or scale type.
     */
    public static DisplayImageOptions genDisplayImageOptionsWithRouds(int idImageDefault, Context context, int round) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(round))
                .showImageForEmptyUri(idImageDefault)
                .showImageOnFail(idImageDefault)
                .showImageOnLoading(idImageDefault)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return defaultOptions;
    }

    /**
     * Get Bitmap in memory cache, or null if it is not cached.
     */
    public static Bitmap getImageCaheForUrlNoWait(String pURL) {
        // The memory cache may hold this URI under several size-specific keys, and only the first
        // bitmap found is returned. A null list, an empty list, a null first entry or a recycled
        // first entry all give null.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(pURL, ImageLoader.getInstance().getMemoryCache());
        if (bitmaps != null && bitmaps.size() > 0 && bitmaps.get(0) != null && !bitmaps.get(0).isRecycled()) {
            return bitmaps.get(0);
        } else {
            return null;
        }
    }

    /**
     * Get Bitmap in memory cache, or load it synchronously if it is not cached.
     */
    public static Bitmap getImageCaheForUrl(String pURL) {
        // Same cache check as getImageCaheForUrlNoWait, so a recycled first hit is never returned.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(pURL, ImageLoader.getInstance().getMemoryCache());
        if (bitmaps != null && bitmaps.size() > 0 && bitmaps.get(0) != null && !bitmaps.get(0).isRecycled()) {
            return bitmaps.get(0);
        } else {
            // On a miss, loadImageSync blocks the calling thread until the image is loaded with
            // the loader's default options. It returns null if loading fails.
            Bitmap bitmapSync = ImageLoader.getInstance().loadImageSync(pURL);
            return bitmapSync;
        }
    }

    /**
     * Returns the largest power of two s for which requested height times s still fits within the
     * image height, or 1 when the image is no taller than requested. Example: image 1000, request
     * 300: the loop grows s to 4 (1200 is the first product not below 1000), and since 1200 > 1000
     * it halves to 2. With image 1200 the loop also stops at 4, but 1200 is not greater, so 4 is
     * kept.
     */
    private static int calculateInSampleSizeBaseHeight(ViewSize imageViewSize, ViewSize viewSizeRequest) {
        int inSampleSize = 1;

        //Get Real target
        int realHeight = viewSizeRequest.height;

        // With a zero target the loop below could never reach the image height, so a fixed sample
        // size of 32 is returned instead.
        if (realHeight == 0) {
            return (int) Math.pow(2, 5);
        }

        if (imageViewSize.height > realHeight) {
            // Double the sample size until the requested height covers the image height
            while ((imageViewSize.height) > (realHeight * inSampleSize)) {
                inSampleSize *= 2;
            }
            //Check up image resolution
            if ((realHeight * inSampleSize) > imageViewSize.height) {
                inSampleSize = inSampleSize / 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Width counterpart of calculateInSampleSizeBaseHeight, with the same power-of-two rule and
     * the same fixed 32 for a zero requested width. For example, image width 800 with request 200
     * gives exactly 4.
     */
    private static int calculateInSampleSizeBaseWidth(ViewSize imageViewSize, ViewSize viewSizeRequest) {
        int inSampleSize = 1;

        //Get Real target
        int realWidth = viewSizeRequest.width;

        if (realWidth == 0) {
            return (int) Math.pow(2, 5);
        }

        if (imageViewSize.width > realWidth) {
            // Double the sample size until the requested width covers the image width
            while ((imageViewSize.width) > (realWidth * inSampleSize)) {
                inSampleSize *= 2;
            }
            //Check up image resolution
            if ((realWidth * inSampleSize) > imageViewSize.width) {
                inSampleSize = inSampleSize / 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Calculate the sample size of image to fit viewSize container. Check resize base.
     */
    public static int calculateInSampleSize(ViewSize viewSizeOfImage, ViewSize viewSizeRequest) {
        // HEIGHT and WIDTH fit only that dimension. Every other resizeBase takes the smaller of
        // the two results, so neither dimension is sampled past its requested size; e.g. a height
        // factor of 4 and a width factor of 2 give 2.
        switch (viewSizeRequest.resizeBase) {
            case HEIGHT:
                return calculateInSampleSizeBaseHeight(viewSizeOfImage, viewSizeRequest);

            case WIDTH:
                return calculateInSampleSizeBaseWidth(viewSizeOfImage, viewSizeRequest);

            default:
                return Math.min(calculateInSampleSizeBaseHeight(viewSizeOfImage, viewSizeRequest),
                        calculateInSampleSizeBaseWidth(viewSizeOfImage, viewSizeRequest));

        }

    }

    /**
     * Loads a drawable resource through ImageLoader with decoding options sized against
     * viewSizeRequest, and shows it on view once loading completes. This call also rewrites
     * viewSizeRequest.resizeBase on the caller's object: any value other than HEIGHT or WIDTH
     * becomes ALL.
     */
    public static void setViewBackgroundFromResource(int resId, final View view,
            final Context context, final ViewSize viewSizeRequest) {
        Options optionsDumy = new BitmapFactory.Options();
        //Decode
        optionsDumy.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the real
        // resource size is known before a sample size is chosen.
        BitmapFactory.decodeResource(context.getResources(), resId, optionsDumy);
        
        //Fix resizeBase
        switch (viewSizeRequest.resizeBase) {
            case HEIGHT:
                viewSizeRequest.resizeBase = ViewSize.RESIZE_BASE.HEIGHT;
                break;
            case WIDTH:
                viewSizeRequest.resizeBase = ViewSize.RESIZE_BASE.WIDTH;
                break;
            default:
                viewSizeRequest.resizeBase = ViewSize.RESIZE_BASE.ALL;
                break;
        }

        //Resize and set sample size
        ViewSize viewSizeOfImage = new ViewSize(optionsDumy.outWidth, optionsDumy.outHeight);
        // The same Options object is reused. inSampleSize is stored and inJustDecodeBounds is
        // cleared before the options are handed to the loader as its decoding options.
        optionsDumy.inSampleSize = ImageLoaderUtil.calculateInSampleSize(viewSizeOfImage, viewSizeRequest);
        optionsDumy.inJustDecodeBounds = false;

        // Config options
        DisplayImageOptions optionsBackgroundResource = ImageLoaderUtil.genDisplayImageOptions(0, context, optionsDumy);
        ImageLoader.getInstance().loadImage("drawable://" + resId, optionsBackgroundResource, new ImageLoadingListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                // A null bitmap is skipped. The captured view is used rather than loadedView: an
                // ImageView gets the image as its content, and any other view gets it as its
                // background.
                if (loadedImage != null) {
                    if (view instanceof ImageView ) {
                        ((ImageView)view).setImageDrawable(new android.graphics.drawable.BitmapDrawable(context.getResources(), loadedImage));
                    } else {
                        view.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(loadedImage));
                    }
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

}
