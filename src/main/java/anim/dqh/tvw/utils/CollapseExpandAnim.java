/*
 * Animates a TextView's layout height from its current height to a target over 300 ms, writing
 * each animated value into the view's layout params. expand first lifts the line limit and
 * measures the full text height as its target. collapse takes the target from the caller and
 * leaves the pixel height in place at the end.
 */
package anim.dqh.tvw.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Animates a description text between a collapsed height and its full height.
 */
public class CollapseExpandAnim {
    private static final int DURATION = 300;

    /**
     * Grows the view to the height its whole text needs, then leaves it at wrap_content.
     */
    public static void expand(final TextView view) {
        // Lifting the line limit before measuring lets getMeasuredHeight report the height of the
        // whole text.
        view.setMaxLines(Integer.MAX_VALUE);
        int width = view.getWidth();
        // Before the first layout the width is 0, so the text is then measured with no width limit
        // and its height can differ from the laid-out one.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // measure changes only the measured height, so getHeight still gives the current on-screen
        // height as the start value.
        animate(view, view.getHeight(), view.getMeasuredHeight(), true);
    }

    /**
     * Shrinks the view to targetHeight pixels.
     */
    public static void collapse(final TextView view, int targetHeight) {
        animate(view, view.getHeight(), targetHeight, false);
    }

    private static void animate(final View view, int from, int to, final boolean wrapAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // At the end of expand the fixed height becomes WRAP_CONTENT, so later changes to
                // text or width resize the view; collapse keeps its fixed pixel height.
                if (wrapAtEnd && animation.getAnimatedFraction() >= 1f) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // Setting the params again each frame makes the new height take effect in a fresh
                // layout.
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
