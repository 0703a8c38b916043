/*
 * Timed paging: startAutoScroll posts scrollTask on the view's queue, and each run advances one
 * page and reposts itself while isAutoScroll stays true. Touch handling, detach and attach cancel
 * or repost the same task. Every post from outside the task first removes any queued copy, so the
 * task is not queued twice.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every interval ms once startAutoScroll is called. At the
 * last page SLIDE_BORDER_MODE_CYCLE jumps back to the first; SLIDE_BORDER_MODE_NONE stops there.
 * With stopScrollWhenTouch, a touch pauses the scrolling until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    private static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean stopScrollWhenTouch = true;
    private boolean isAutoScroll;
    private boolean isStopByTouch;

    /**
     * The check stops a run that was already queued when stopAutoScroll was called. The repost
     * reads interval at that moment, so setInterval takes effect from the next tick.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!isAutoScroll) return;
            scrollOnce();
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps repeated start calls from queueing parallel tasks that would flip
        // pages faster than the interval.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or with a single page there is nothing to scroll, though the task keeps
        // rescheduling itself.
        if (adapter == null || adapter.getCount() <= 1) return;
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            // The wrap to page 0 is not animated, so it jumps instead of sliding back across every
            // page. In NONE mode the pager stays on the last page while the timer keeps running.
            setCurrentItem(0, false);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a touch that actually stopped the scroller restarts it, so a pager that the
            // caller stopped stays stopped after the finger lifts.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops the pending task but leaves isAutoScroll set, so onAttachedToWindow can
        // resume the timer.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, interval);
        }
    }
}
