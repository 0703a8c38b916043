/*
 * Measures the first child as main content and the second as the sliding panel. It places the
 * panel's top from slideOffset through computePanelTopPosition, where 0 is collapsed and 1 is
 * expanded across slideRange pixels. A ViewDragHelper moves the panel: onInterceptTouchEvent
 * decides which gestures reach it, the callback clamps and reports every move to onPanelDragged,
 * and on release the panel settles at a target offset. setPanelState goes through smoothSlideTo,
 * which computeScroll drives frame by frame. When the helper goes idle, updateStateAfterSettle
 * turns the final offset into a PanelState and tells listeners, while drawChild dims the main
 * content in proportion to the offset.
 */
package anim.dqh.tvw.customview.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Layout of two children: the main content (first child) and a panel (second child) that slides
 * up over it. Collapsed, the panel shows only its bottom strip (none by default); expanded, it
 * covers the layout and the main content is dimmed. The panel can be dragged and flung
 * (unless setTouchEnabled(false)); a tap on the dimmed area calls the fade click listener. While
 * a scrollable view inside the panel is not at its top, a downward drag scrolls it instead of
 * moving the panel. Listeners hear every move and every change of PanelState.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    /**
     * drawChild scales this colour's alpha byte by slideOffset and keeps its RGB.
     */
    private static final int DEFAULT_FADE_COLOR = 0x99000000;
    /**
     * Given in dp per second; the constructor multiplies it by density, for example to 1200 px/s
     * at density 3.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 collapsed, 1 expanded
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * This is the height of the strip left showing when collapsed. With 0, the collapsed panel
     * sits just below the bottom padding, and slideRange is the panel's full height.
     */
    private final int panelHeight = 0;
    /**
     * The offset used for ANCHORED; at 1 it is the same position as EXPANDED.
     */
    private final float anchorPoint = 1f;
    private final Paint coveredFadePaint = new Paint();
    private final ViewDragHelper dragHelper;
    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private final int touchSlop;
    private View mainView;
    private View slideableView;
    private View scrollableView;
    /**
     * The state is DRAGGING while the panel moves, whether dragged or settling; onLayout treats
     * DRAGGING as COLLAPSED.
     */
    private PanelState slideState = PanelState.COLLAPSED;
    /**
     * The current position, from 0 (collapsed) to 1 (expanded); it is negative only below the
     * collapsed position.
     */
    private float slideOffset;
    /**
     * The pixels between the collapsed and expanded tops, set in onMeasure from the panel's
     * measured height minus panelHeight; it is 0 before the first measure.
     */
    private int slideRange;
    private boolean touchEnabled = true;
    /**
     * Set after a horizontal gesture, so the panel is not captured again until the next
     * ACTION_DOWN.
     */
    private boolean isUnableToDrag;
    /**
     * While true, setPanelState only records the state, and onLayout places the panel there
     * without animating; attach and detach reset it.
     */
    private boolean firstLayout = true;
    private float initialMotionX;
    private float initialMotionY;
    private OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        coveredFadePaint.setColor(DEFAULT_FADE_COLOR);
        // A sensitivity of 0.5 makes the helper's touch slop twice the system value.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /**
     * A list inside the panel; while it can scroll up, downward drags go to it.
     */
    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        // Touch can move the panel only when the caller has enabled it, a panel child exists and
        // the panel is not hidden.
        return touchEnabled && slideableView != null && slideState != PanelState.HIDDEN;
    }

    /**
     * Moves the panel to the state, animated once the layout has been laid out.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        // The call is ignored while the layout is disabled, when the panel is already in that
        // state, or during a drag or a settle, both of which hold DRAGGING until the helper goes
        // idle.
        if (!isEnabled() || state == slideState || slideState == PanelState.DRAGGING) return;
        // With no height yet (an empty wrap_content panel) there is nothing to slide: the state is
        // set as asked and the next layout places the panel.
        if (firstLayout || slideableView == null || slideRange == 0) {
            setPanelStateInternal(state);
            requestLayout();
            return;
        }
        // A hidden panel was made INVISIBLE by updateStateAfterSettle, so it must be shown before
        // it slides into view.
        if (slideState == PanelState.HIDDEN) {
            slideableView.setVisibility(View.VISIBLE);
            requestLayout();
        }
        smoothSlideTo(offsetOf(state));
    }

    private float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                // HIDDEN places the panel panelHeight below the collapsed top; with panelHeight 0,
                // that is the collapsed position. A zero range returns 0 to avoid dividing by
                // zero.
                return slideRange == 0 ? 0f : -(float) panelHeight / slideRange;
            default:
                return 0f;
        }
    }

    private void setPanelStateInternal(PanelState state) {
        // Repeated states are dropped, so listeners hear each change once, with the old and new
        // state.
        if (slideState == state) return;
        PanelState oldState = slideState;
        slideState = state;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(slideableView, oldState, state);
        }
        sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    private void smoothSlideTo(float offset) {
        int top = computePanelTopPosition(offset);
        // smoothSlideViewTo returns false when the panel is already at the target. Because no
        // settle will then run, the else path still reports the position and resolves the state.
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Already there.
            onPanelDragged(top);
            updateStateAfterSettle();
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the panel one step per frame, and onViewPositionChanged reports
        // each step. Disabling the layout stops the animation where it is.
        if (dragHelper.continueSettling(true)) {
            if (!isEnabled()) {
                dragHelper.abort();
                return;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int computePanelTopPosition(float offset) {
        // For example, measured height 1000, no bottom padding, panelHeight 0 and slideRange 1000
        // give a top of 1000 at offset 0, 500 at 0.5 and 0 at 1.
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange);
    }

    private float computeSlideOffset(int topPosition) {
        if (slideRange == 0) return slideState == PanelState.EXPANDED ? 1f : 0f;
        // This is the inverse of computePanelTopPosition: with the numbers above, top 250 gives
        // (1000 - 250) / 1000 = 0.75.
        return (float) (computePanelTopPosition(0) - topPosition) / slideRange;
    }

    private void onPanelDragged(int newTop) {
        if (slideState != PanelState.DRAGGING) {
            // The state moves to DRAGGING before listeners get the slide, and invalidate redraws
            // the fade.
            setPanelStateInternal(PanelState.DRAGGING);
        }
        slideOffset = computeSlideOffset(newTop);
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(slideableView, slideOffset);
        }
        invalidate();
    }

    private void updateStateAfterSettle() {
        slideOffset = computeSlideOffset(slideableView.getTop());
        // The tolerances absorb pixel rounding of the top: with a range of 1000, a top 1 px off
        // still counts as expanded (0.999) or collapsed (0.001).
        if (slideOffset >= 0.999f) {
            setPanelStateInternal(PanelState.EXPANDED);
        } else if (slideOffset <= 0.001f && slideOffset >= -0.001f) {
            setPanelStateInternal(PanelState.COLLAPSED);
        } else if (slideOffset < 0) {
            setPanelStateInternal(PanelState.HIDDEN);
            // A hidden panel is made INVISIBLE, and onLayout shows it again once the state is no
            // longer HIDDEN.
            slideableView.setVisibility(View.INVISIBLE);
        } else {
            setPanelStateInternal(PanelState.ANCHORED);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children 0 and 1 are picked again on every measure; any further children are measured
        // and placed at the top like the main content.
        mainView = getChildCount() > 0 ? getChildAt(0) : null;
        slideableView = getChildCount() > 1 ? getChildAt(1) : null;
        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a GONE main child is skipped here; a GONE panel is still measured, so
            // slideRange keeps a value.
            if (child.getVisibility() == GONE && i == 0) continue;
            int height = layoutHeight;
            if (child == mainView) {
                height -= panelHeight;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // A WRAP_CONTENT child may take up to the available height, a MATCH_PARENT child takes
            // exactly that height, and a fixed height is capped at it.
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY), childHeightSpec);
            if (child == slideableView) {
                // For example, a wrap_content panel measuring 600 px gives a slideRange of 600, so
                // when expanded its top sits 600 px above the collapsed top.
                slideRange = child.getMeasuredHeight() - panelHeight;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The offset is recomputed from the state only when nothing is being dragged or settled,
        // so a layout during a gesture keeps the panel where the helper put it.
        if (firstLayout || dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            PanelState state = slideState == PanelState.DRAGGING ? PanelState.COLLAPSED : slideState;
            slideOffset = offsetOf(state);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A GONE main child is always skipped; a GONE panel is skipped only on the first
            // layout.
            if (child.getVisibility() == GONE && (i == 0 || firstLayout)) continue;
            int childTop = child == slideableView ? computePanelTopPosition(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), childTop, getPaddingLeft() + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        // Reverses the INVISIBLE set by updateStateAfterSettle once the panel is no longer hidden.
        if (slideableView != null && slideState != PanelState.HIDDEN && slideableView.getVisibility() == INVISIBLE) {
            slideableView.setVisibility(VISIBLE);
        }
        // From here on, setPanelState animates instead of jumping.
        firstLayout = false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mainView && slideableView != null && slideOffset > 0) {
            int baseAlpha = (DEFAULT_FADE_COLOR & 0xff000000) >>> 24;
            // For example, a slideOffset of 0.5 halves the fade colour's alpha byte, rounding
            // down; at 0 nothing is drawn.
            int alpha = (int) (baseAlpha * Math.min(1f, slideOffset));
            coveredFadePaint.setColor(alpha << 24 | (DEFAULT_FADE_COLOR & 0xffffff));
            // The bottom stops at the panel's top, so only the still-visible part of the content
            // is dimmed.
            canvas.drawRect(mainView.getLeft(), mainView.getTop(), mainView.getRight(),
                    Math.min(mainView.getBottom(), slideableView.getTop()), coveredFadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideableView == null || !isEnabled()) {
            dragHelper.abort();
            return false;
        }
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();
        // These are distances from the last ACTION_DOWN. On ACTION_DOWN itself they are computed
        // before that down is stored, and they go unused.
        float adx = Math.abs(x - initialMotionX);
        float ady = Math.abs(y - initialMotionY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isUnableToDrag = false;
                initialMotionX = x;
                initialMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isTouchEnabled()) {
                    return false;
                }
                // Past the slop, with more sideways than vertical movement, the helper is
                // cancelled and the gesture stays with the children.
                if (ady > touchSlop && adx > ady) {
                    // Horizontal gesture: left to the children.
                    dragHelper.cancel();
                    isUnableToDrag = true;
                    return false;
                }
                float dy = y - initialMotionY;
                boolean onScrollable = isViewUnder(scrollableView, (int) initialMotionX, (int) initialMotionY);
                // When the finger moves down over a list that can still scroll up, the list
                // scrolls and the panel stays.
                if (dy > 0 && onScrollable && scrollableView.canScrollVertically(-1)) {
                    return false;
                }
                // When the panel is fully expanded and the finger moves up, the panel cannot go
                // further, so the children get the gesture.
                if (dy < 0 && slideOffset >= 1f) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A drag in progress must see the up or cancel, so that the helper releases the
                // panel and onViewReleased settles it.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    dragHelper.processTouchEvent(ev);
                    return true;
                }
                // A tap on the dimmed content above the panel.
                if (ady <= touchSlop && adx <= touchSlop && slideOffset > 0
                        && !isViewUnder(slideableView, (int) initialMotionX, (int) initialMotionY)
                        && fadeOnClickListener != null && action == MotionEvent.ACTION_UP) {
                    // Reached only for an up, not a cancel, that moved no more than the slop in
                    // either direction, with the panel partly open and the down outside it; the
                    // event is consumed.
                    playSoundEffect(SoundEffectConstants.CLICK);
                    fadeOnClickListener.onClick(this);
                    return true;
                }
                break;
            default:
                break;
        }
        if (!isTouchEnabled() || isUnableToDrag) {
            return false;
        }
        // The helper intercepts once a drag passes its slop, and tryCaptureView limits capture to
        // the panel.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !isTouchEnabled()) {
            // Falls back to the ViewGroup's own handling when touch cannot move the panel.
            return super.onTouchEvent(ev);
        }
        // Every event the layout receives goes to the helper and is consumed; an exception from
        // the helper is swallowed, and the event is reported as not handled.
        try {
            dragHelper.processTouchEvent(ev);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) return false;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        // The touch point is relative to this layout; both it and the view are compared in screen
        // coordinates, so a view nested at any depth inside the panel is tested correctly.
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children default to filling the layout in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel is captured, and never after the gesture was judged horizontal.
            return !isUnableToDrag && child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // When the helper goes idle after a drag or settle, the final top becomes a
            // PanelState.
            if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
                updateStateAfterSettle();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Every move, whether by finger or by settling, updates slideOffset and notifies
            // listeners.
            onPanelDragged(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float target;
            // Upward velocity is negative. With anchorPoint 1, the branches reduce to three cases:
            // a fling up expands, a fling down collapses, and a release with no velocity expands
            // at offset 0.5 or more and collapses below it.
            if (yvel < 0) {
                // Flung up.
                target = slideOffset >= anchorPoint ? 1f : anchorPoint;
            } else if (yvel > 0) {
                target = slideOffset > anchorPoint ? anchorPoint : 0f;
            } else if (anchorPoint < 1f && slideOffset >= (1f + anchorPoint) / 2f) {
                target = 1f;
            } else if (slideOffset >= anchorPoint / 2f) {
                target = anchorPoint;
            } else {
                target = 0f;
            }
            // The helper animates from here; computeScroll continues the motion, and
            // onViewDragStateChanged resolves the state when it ends.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTopPosition(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper start vertical drags; it is 0 before measurement.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = computePanelTopPosition(0f);
            int expandedTop = computePanelTopPosition(1f);
            // Keeps the top between the expanded and collapsed tops: with the numbers above, -50
            // becomes 0 and 1200 becomes 1000.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
