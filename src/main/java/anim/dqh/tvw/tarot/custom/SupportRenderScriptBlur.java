/*
 * Blurs a bitmap in place on the CPU for BlurView. blur copies the pixels into a reused int array,
 * then runs three rounds of a horizontal and a vertical box blur through a second array. It writes
 * the result back into the same bitmap, which canModifyBitmap allows. Both arrays are kept between
 * calls while the size stays the same, and destroy frees them; the Context is unused.
 */
package anim.dqh.tvw.tarot.custom;

import android.content.Context;
import android.graphics.Bitmap;

import eightbitlab.com.blurview.BlurAlgorithm;

/**
 * Blur algorithm for BlurView: blurs the downscaled snapshot in place with three box-blur passes
 * in each direction (close to a gaussian blur of the given radius).
 */
public class SupportRenderScriptBlur implements BlurAlgorithm {
    private int[] pixels;
    private int[] buffer;

    public SupportRenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Reallocates only when the pixel count changes, so repeated frames of one size allocate
        // nothing.
        if (pixels == null || pixels.length != w * h) {
            pixels = new int[w * h];
            buffer = new int[w * h];
        }
        // The radius is split over the three passes: blurRadius 16 gives round(5.33) = 5, so each
        // box averages 11 pixels. Any blurRadius under 1.5 rounds to 0 and is raised to 1.
        int radius = Math.max(1, Math.round(blurRadius / 3f));
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each round goes from pixels to buffer along rows and back from buffer to pixels along
        // columns, so the final result is always in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Sliding-window average along each row or column. The window sum is filled once per line,
     * then each step adds the entering pixel and subtracts the leaving one, so the cost does not
     * grow with r. Past the edges the first or last pixel is repeated.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // The unsigned shift reads alpha as 0..255; a signed shift would make it negative
                // for alpha above 127.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division keeps each channel in 0..255. With r = 1, the window 10, 20, 30
                // sums to 60 and gives 20.
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // After writing position i, the window moves on by one: pixel i - r leaves and
                // pixel i + r + 1 enters, both clamped to the line.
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

    /**
     * Rows lie one after another w ints apart, so a step down a column adds w. In vertical mode
     * line is the x coordinate and i is the y coordinate.
     */
    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public void destroy() {
        pixels = null;
        buffer = null;
    }

    @Override
    public boolean canModifyBitmap() {
        return true;
    }

    @Override
    public Bitmap.Config getSupportedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }
}
