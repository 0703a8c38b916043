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

/**
 * Frosted glass: before each frame the window content behind this view is drawn into a small
 * bitmap (a quarter of the size), blurred, and drawn back stretched over the view with a light
 * overlay colour.
 */
public class RealtimeBlurView extends View {
    private static final float DOWNSAMPLE_FACTOR = 4f;
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    private final float blurRadius;
    private Bitmap bitmapToBlur;
    private Bitmap blurredBitmap;
    private Canvas blurringCanvas;
    private int[] pixels;
    private int[] buffer;
    private boolean isRendering;
    private View decorView;
    private final Rect rectSrc = new Rect();
    private final Rect rectDst = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] location = new int[2];
    private int lastHash;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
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
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    private boolean prepare() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return false;
        int scaledWidth = Math.max(1, (int) (width / DOWNSAMPLE_FACTOR));
        int scaledHeight = Math.max(1, (int) (height / DOWNSAMPLE_FACTOR));
        if (bitmapToBlur == null || bitmapToBlur.getWidth() != scaledWidth || bitmapToBlur.getHeight() != scaledHeight) {
            release();
            bitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            blurringCanvas = new Canvas(bitmapToBlur);
            pixels = new int[scaledWidth * scaledHeight];
            buffer = new int[scaledWidth * scaledHeight];
        }
        return true;
    }

    private void captureBehind() {
        decorView.getLocationOnScreen(location);
        int x = -location[0];
        int y = -location[1];
        getLocationOnScreen(location);
        x += location[0];
        y += location[1];
        bitmapToBlur.eraseColor(OVERLAY_COLOR & 0x00ffffff);
        int saveCount = blurringCanvas.save();
        isRendering = true;
        try {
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
        blur();
    }

    /**
     * Three box blur passes in each direction, close to a gaussian blur.
     */
    private void blur() {
        int w = bitmapToBlur.getWidth();
        int h = bitmapToBlur.getHeight();
        int radius = Math.max(1, Math.round(blurRadius / DOWNSAMPLE_FACTOR / 3f));
        bitmapToBlur.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        blurredBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[index(line, clamp(i - r, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private void release() {
        if (bitmapToBlur != null) {
            bitmapToBlur.recycle();
            bitmapToBlur = null;
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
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
        rectDst.set(0, 0, getWidth(), getHeight());
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            rectSrc.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            canvas.drawBitmap(blurredBitmap, rectSrc, rectDst, paint);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        release();
        super.onDetachedFromWindow();
    }

    private View findDecorView() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        }
        return getRootView();
    }
}
