/*
 * Reports a scroll position for FARecyclerview instances to the sliding panel helper: the scroll Y
 * when sliding up, otherwise how far the first child's bottom lies beyond the bottom of the
 * visible area; any other view gets 0.
 */
package anim.dqh.tvw.customview;

import android.view.View;

import anim.dqh.tvw.customview.slidinguppanel.ScrollableViewHelper;

import com.vn.fa.base.widget.FARecyclerview;

public class FaRecycleViewSrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView instanceof FARecyclerview) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                final FARecyclerview recyclerView = (FARecyclerview) scrollableView;
                View child = recyclerView.getChildAt(0);
                if (child == null) {
                    return 0;
                }
                // A child bottom of 1200, height 800 and scroll Y 0 gives 400.
                return (child.getBottom() - (recyclerView.getHeight() + recyclerView.getScrollY()));
            }
        } else {
            return 0;
        }
    }
}
