/*
 * ImageView whose loadImage builds a Picasso request from the settings that the chained setters
 * store on the view. A path starting with "/" loads as a local File, and anything else loads as a
 * URI string. Circle takes precedence over a corner radius. The caller's Callback is captured when
 * the call starts and gets onStart first, then onSuccess or onError.
 */
package com.fa.loader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fa.loader.FALoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.vn.fa.base.widget.CircleTransformation;

import java.io.File;

/**
 * ImageView that loads its image from a URL (or a file path). placeholder, error, border (corner
 * radius in dp), circle and callback are kept on the view and apply to every later loadImage.
 * An empty URL shows the error drawable (else the placeholder) and reports onError.
 */
public class FAImageView extends ImageView {

    /**
     * Load events: onStart fires before any work, then onSuccess or onError reports the outcome.
     */
    public interface Callback {
        void onStart();

        void onSuccess();

        void onError();
    }

    /**
     * Zero means no placeholder, since 0 is not a valid resource id; errorRes uses the same rule.
     */
    private int placeholderRes;
    private int errorRes;
    /**
     * Corner radius in dp, converted to pixels only at load time. It is ignored when zero or
     * negative, or when circle is set.
     */
    private float borderDp;
    private boolean circle;
    private Callback callback;

    public FAImageView(Context context) {
        super(context);
    }

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so settings can be chained before loadImage; a setting affects only loads
     * started after it is made.
     */
    public FAImageView placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public FAImageView error(int resId) {
        this.errorRes = resId;
        return this;
    }

    public FAImageView border(float radiusDp) {
        this.borderDp = radiusDp;
        return this;
    }

    public FAImageView callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the other setters, this returns nothing and cannot be chained.
     */
    public void circle(boolean circle) {
        this.circle = circle;
    }

    public void loadImage(String url) {
        // Kept in a local so that a later callback() call does not redirect the events of this
        // load.
        final Callback cb = callback;
        if (cb != null) {
            cb.onStart();
        }
        // Catches null, empty and whitespace-only strings.
        if (TextUtils.isEmpty(url) || url.trim().isEmpty()) {
            // Cancels any pending request for this view, so a slower earlier load cannot overwrite
            // the fallback image.
            FALoader.get(getContext()).cancelRequest(this);
            // The error image is preferred over the placeholder; with neither set, the view is
            // cleared.
            int res = errorRes != 0 ? errorRes : placeholderRes;
            if (res != 0) {
                setImageResource(res);
            } else {
                setImageDrawable(null);
            }
            if (cb != null) {
                cb.onError();
            }
            return;
        }
        Picasso picasso = FALoader.get(getContext());
        // Example: "/data/x.jpg" loads from the file system, while a relative name such as
        // "img.png" goes to Picasso as a URI string.
        RequestCreator request = url.startsWith("/") ? picasso.load(new File(url)) : picasso.load(url);
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request.error(errorRes);
        }
        if (circle) {
            request.transform(new CircleTransformation());
        } else if (borderDp > 0) {
            // Example: border(8) on a screen with density 2.0 gives a 16 px radius.
            request.transform(new RoundedCorners(borderDp * getResources().getDisplayMetrics().density));
        }
        // Bridges Picasso's callback to this view's Callback; cb may be null, hence the checks.
        request.into(this, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                if (cb != null) {
                    cb.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (cb != null) {
                    cb.onError();
                }
            }
        });
    }

    /**
     * Picasso Transformation that paints the source through a BitmapShader into a new bitmap of
     * the same size as a rounded rectangle with the given pixel radius.
     */
    private static class RoundedCorners implements Transformation {
        private final float radius;

        RoundedCorners(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Keeps the source's config when it is known, and falls back to ARGB_8888 when
            // getConfig returns null.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            // Picasso expects a transformation to recycle the source when it returns a different
            // bitmap. The check skips recycling when both are the same object.
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // The key includes the radius, so Picasso caches results for different radii
            // separately.
            return "roundedCorners(" + radius + ")";
        }
    }
}
