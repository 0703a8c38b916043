/*
 * Only measuring is overridden. When the width is constrained and the drawable has a positive
 * intrinsic size, the height is computed from the width; otherwise FAImageView measures as usual.
 */
package com.vn.fa.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fa.loader.widget.FAImageView;

/**
 * FAImageView whose height follows its width by the aspect ratio of the drawable it shows.
 */
public class AutoResizeImageView extends FAImageView {

    public AutoResizeImageView(Context context) {
        super(context);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A drawable without an intrinsic size reports -1, and an UNSPECIFIED width carries no
        // usable size, so both cases fall back to the parent's measure.
        if (drawable != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with a 400 by 200 drawable gives 300 * 200 / 400 = 150. ceil rounds
            // fractions up: width 100 with 3 by 2 gives 66.7, so 67. The height spec is ignored.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
