// Stand-in for eightbitlab.com.blurview.BlurView (BlurView by Dimezis, not served by any registry):
// a FrameLayout that, once set up with a root view, draws a blurred copy of the part of the root that lies
// behind it (downscaled snapshot, blurred by the given BlurAlgorithm) under its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    private ViewGroup mRoot;
    private BlurAlgorithm mAlgorithm;
    private Drawable mFrameClearDrawable;
    private float mRadius = 16f;
    private int mOverlayColor;
    private boolean mEnabled = true;
    private boolean mAutoUpdate = true;
    private boolean mRendering;
    private Bitmap mBlurred;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        mRoot = rootView;
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) mBlurred = null;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        mAutoUpdate = enabled;
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        mAlgorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        mRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        mOverlayColor = overlayColor;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        mFrameClearDrawable = frameClearDrawable;
        return this;
    }

    private void updateBlur() {
        if (!mEnabled || mRoot == null || mAlgorithm == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = mAlgorithm.scaleFactor();
        int w = Math.max(1, (int) Math.ceil(getWidth() / scale));
        int h = Math.max(1, (int) Math.ceil(getHeight() / scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, mAlgorithm.getSupportedBitmapConfig());
        Canvas canvas = new Canvas(bitmap);
        int[] root = new int[2];
        int[] self = new int[2];
        mRoot.getLocationOnScreen(root);
        getLocationOnScreen(self);
        canvas.scale(1f / scale, 1f / scale);
        canvas.translate(root[0] - self[0], root[1] - self[1]);
        if (mFrameClearDrawable != null) mFrameClearDrawable.draw(canvas);
        mRendering = true;
        try {
            mRoot.draw(canvas);
        } finally {
            mRendering = false;
        }
        mBlurred = mAlgorithm.blur(bitmap, mRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        // While the root is drawn into the snapshot this view leaves itself out.
        if (mRendering) return;
        // The snapshot is taken as this view draws (with auto update, at each draw), not before each frame: drawing an
        // animating view into it then asks for no frame after frame while nothing is drawn.
        if (mAutoUpdate || mBlurred == null) updateBlur();
        if (mEnabled && mBlurred != null && mAlgorithm != null) {
            float scale = mAlgorithm.scaleFactor();
            canvas.save();
            canvas.scale(scale, scale);
            mAlgorithm.render(canvas, mBlurred);
            canvas.restore();
            if (mOverlayColor != 0) canvas.drawColor(mOverlayColor);
        }
        super.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAlgorithm != null) mAlgorithm.destroy();
    }
}
