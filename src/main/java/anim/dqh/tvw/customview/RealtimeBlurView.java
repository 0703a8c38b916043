/*
 * Keeps a downsampled ARGB bitmap of whatever the window draws under this view, and paints it
 * stretched, then tinted, as the view's content. A pre-draw listener on the decor view runs before
 * each window frame. In it, prepare sizes the bitmap, captureBehind draws the decor view into it
 * at this view's position and blurs it, and a hash of the pixels decides whether to invalidate.
 * isRendering is set during that capture so this view skips drawing itself into it. Attaching
 * registers the listener; detaching removes it and recycles the bitmap.
 */
package anim.dqh.tvw.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

import anim.dqh.tvw.tarot.custom.SupportRenderScriptBlur;

/**
 * Frosted glass: before each frame the window content behind this view is drawn into a small
 * bitmap (a quarter of the size), blurred as BlurView's views are, and drawn back stretched over
 * the view with a light overlay colour.
 */
public class RealtimeBlurView extends View {
    /**
     * For example, a 400 x 200 view is captured into a 100 x 50 bitmap.
     */
    private static final float DOWNSAMPLE_FACTOR = 4f;
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    /**
     * This is 10 dp in pixels. captureBehind divides it by the downsample factor because the blur
     * runs on the small bitmap; for example, 30 px at density 3 becomes 7.5.
     */
    private final float blurRadius;
    private final SupportRenderScriptBlur blur;
    private Bitmap bitmapToBlur;
    private Canvas blurringCanvas;
    /**
     * Holds a copy of the blurred bitmap's pixels; prepare sizes it along with the bitmap, and it
     * is used only for the change hash.
     */
    private int[] pixels;
    private boolean isRendering;
    private View decorView;
    private final Rect rectSrc = new Rect();
    private final Rect rectDst = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] location = new int[2];
    /**
     * The hash of the last captured pixels; it starts at 0.
     */
    private int lastHash;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Capture is skipped while there is no decor view, while this view or an ancestor is
            // hidden, or while the view has no size.
            if (decorView != null && isShown() && prepare()) {
                captureBehind();
                // Redrawn only when what lies behind changed, so a still screen asks for no
                // new frames.
                int hash = Arrays.hashCode(pixels);
                if (hash != lastHash) {
                    lastHash = hash;
                    invalidate();
                }
            }
            // Returning true lets the frame go on; returning false would cancel it.
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        blur = new SupportRenderScriptBlur(context);
    }

    private boolean prepare() {
        int width = getWidth();
        int height = getHeight();
        // With a zero size, false skips the capture and keeps the previous bitmap.
        if (width == 0 || height == 0) return false;
        // The size is truncated, with a minimum of 1, so a view narrower than 4 px still gets a
        // one-pixel bitmap.
        int scaledWidth = Math.max(1, (int) (width / DOWNSAMPLE_FACTOR));
        int scaledHeight = Math.max(1, (int) (height / DOWNSAMPLE_FACTOR));
        // The bitmap, its canvas and the pixel array are reallocated together, and only when the
        // scaled size changes; the old bitmap is released first.
        if (bitmapToBlur == null || bitmapToBlur.getWidth() != scaledWidth || bitmapToBlur.getHeight() != scaledHeight) {
            release();
            bitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            blurringCanvas = new Canvas(bitmapToBlur);
            pixels = new int[scaledWidth * scaledHeight];
        }
        return true;
    }

    private void captureBehind() {
        decorView.getLocationOnScreen(location);
        // Subtracting the decor view's screen position from this view's gives this view's place
        // within the decor view; for example, decor at (0, 0) and this view at (50, 300) yield
        // (50, 300).
        int x = -location[0];
        int y = -location[1];
        getLocationOnScreen(location);
        x += location[0];
        y += location[1];
        // Clears the bitmap to the overlay's RGB with zero alpha, so areas the decor view does not
        // paint stay transparent.
        bitmapToBlur.eraseColor(OVERLAY_COLOR & 0x00ffffff);
        int saveCount = blurringCanvas.save();
        isRendering = true;
        try {
            // The scale maps view-sized coordinates onto the bitmap, and the translate, given in
            // decor coordinates, puts decor point (x, y) at the bitmap's origin.
            blurringCanvas.scale(1f * bitmapToBlur.getWidth() / getWidth(), 1f * bitmapToBlur.getHeight() / getHeight());
            blurringCanvas.translate(-x, -y);
            if (decorView.getBackground() != null) {
                decorView.getBackground().draw(blurringCanvas);
            }
            decorView.draw(blurringCanvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            isRendering = false;
            blurringCanvas.restoreToCount(saveCount);
        }
        blur.blur(bitmapToBlur, blurRadius / DOWNSAMPLE_FACTOR);
        bitmapToBlur.getPixels(pixels, 0, bitmapToBlur.getWidth(), 0, 0, bitmapToBlur.getWidth(), bitmapToBlur.getHeight());
    }

    private void release() {
        if (bitmapToBlur != null) {
            bitmapToBlur.recycle();
            bitmapToBlur = null;
        }
        blurringCanvas = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Not drawn into its own capture.
        if (isRendering) return;
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stretches the whole small bitmap over the view, with the bitmap-filter paint smoothing
        // the fourfold upscale.
        rectDst.set(0, 0, getWidth(), getHeight());
        if (bitmapToBlur != null && !bitmapToBlur.isRecycled()) {
            rectSrc.set(0, 0, bitmapToBlur.getWidth(), bitmapToBlur.getHeight());
            canvas.drawBitmap(bitmapToBlur, rectSrc, rectDst, paint);
        }
        // The tint is drawn even before the first capture, when it is all that shows.
        canvas.drawColor(OVERLAY_COLOR);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener goes on the decor view's tree so it fires before every frame of the window,
        // not only before this view's own redraws.
        decorView = findDecorView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            decorView = null;
        }
        // Frees the bitmap; prepare allocates a new one after the view is attached again.
        release();
        super.onDetachedFromWindow();
    }

    private View findDecorView() {
        Context context = getContext();
        // Unwraps wrapper contexts until it reaches an Activity; if there is none, the view's own
        // root is used.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        }
        return getRootView();
    }
}
