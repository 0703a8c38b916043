/*
 * Inter-word justification is set on API 26 and up. When auto-resize is on, every layout pass
 * binary-searches a text size between 8sp and maxTextSize. Each candidate is measured with a
 * StaticLayout at the view's inner width, and the largest size that fits the inner height is
 * applied. maxTextSize follows sizes set from outside, and the resizing flag keeps the view's own
 * size changes from overwriting it.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with justified lines. With setNeedAutoResize(true) the text size also shrinks (down
 * to 8sp) until the whole text fits the view's height; the size set on the view is the upper
 * bound.
 */
public class AutoResizeJustifyTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;
    private boolean needAutoResize;
    /**
     * Upper bound of the search, in px: taken from the initial size and updated by every
     * setTextSize call from outside.
     */
    private float maxTextSize;
    /**
     * True only while applySize runs, so setTextSize can tell its own calls from a caller's.
     */
    private boolean resizing;

    public AutoResizeJustifyTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeJustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeJustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    public void setNeedAutoResize(boolean needAutoResize) {
        this.needAutoResize = needAutoResize;
        if (!needAutoResize) {
            // Turning auto-resize off restores the outside size that an earlier fit may have
            // shrunk.
            applySize(maxTextSize);
        }
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Only outside calls move the bound. If a fit wrote its own smaller size here, the ceiling
        // would drop and the text could never grow back.
        if (!resizing) {
            maxTextSize = getTextSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // New text may need a different size, so a layout pass is requested, where onLayout refits
        // it.
        if (needAutoResize) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needAutoResize) {
            // Width and height exclude the compound padding, so the text area alone is measured.
            fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
    }

    private void fitText(int width, int height) {
        CharSequence text = getText();
        // A view not yet measured, or empty text, leaves the size unchanged.
        if (width <= 0 || height <= 0 || text == null || text.length() == 0) return;
        float low = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        float high = maxTextSize;
        float best = low;
        // If the full size already fits, the search is skipped.
        if (measureHeight(text, high, width) <= height) {
            best = high;
        } else {
            // Bisection runs until the range is within half a pixel. For example, a 40 px gap from
            // 24 px to 64 px halves about 7 times. best keeps the last size that fit, or the 8sp
            // floor if none fit.
            while (high - low > 0.5f) {
                float mid = (low + high) / 2f;
                if (measureHeight(text, mid, width) <= height) {
                    best = mid;
                    low = mid;
                } else {
                    high = mid;
                }
            }
        }
        // Sizes within half a pixel of the current one are not applied, which avoids re-setting
        // the size, and the relayout that follows, for a change too small to see.
        if (Math.abs(best - getTextSize()) > 0.5f) {
            applySize(best);
        }
    }

    private int measureHeight(CharSequence text, float size, int width) {
        // Copying the view's paint means measuring never changes the paint used to draw.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getHeight();
    }

    private void applySize(float sizePx) {
        resizing = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        resizing = false;
    }
}
