// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView by Dimezis, not served by any registry):
// the blur a BlurView applies to the downscaled snapshot of what lies behind it.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BlurAlgorithm {

    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();

    boolean canModifyBitmap();

    Bitmap.Config getSupportedBitmapConfig();

    default float scaleFactor() {
        return 8f;
    }

    default void render(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0f, 0f, null);
    }
}
