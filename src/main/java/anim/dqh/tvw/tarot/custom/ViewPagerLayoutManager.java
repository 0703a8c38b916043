package anim.dqh.tvw.tarot.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of layout managers that place items by a scroll offset instead of in a row: item i sits
 * at "i * interval - offset" (in the subclass's own unit, for example degrees), and the subclass
 * turns that value into position, rotation and scale. Scrolling by one pixel moves the offset by
 * moveSpeed units. Items further than the visible range from the centre are not laid out.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private float offset;
    private float moveSpeed = 1f;
    private int pendingPosition = RecyclerView.NO_POSITION;

    protected ViewPagerLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Distance between two neighbouring items, in offset units.
     */
    protected abstract float getInterval();

    /**
     * Offset from the centre beyond which items are not shown.
     */
    protected abstract float getMaxVisibleOffset();

    /**
     * Places the measured, attached item for its distance from the centre.
     */
    protected abstract void layoutItem(View item, float targetOffset);

    public int getOrientation() {
        return orientation;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * getInterval();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = clampOffset(offset);
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        float interval = getInterval();
        float maxVisible = getMaxVisibleOffset();
        for (int i = 0; i < getItemCount(); i++) {
            float target = i * interval - offset;
            if (Math.abs(target) > maxVisible) continue;
            View item = recycler.getViewForPosition(i);
            addView(item);
            measureChildWithMargins(item, 0, 0);
            layoutItem(item, target);
        }
    }

    private float clampOffset(float value) {
        float max = Math.max(0, (getItemCount() - 1) * getInterval());
        return Math.max(0, Math.min(value, max));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == RecyclerView.HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == RecyclerView.VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int pixels, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || pixels == 0 || moveSpeed == 0) return 0;
        float newOffset = clampOffset(offset + pixels * moveSpeed);
        float consumed = newOffset - offset;
        offset = newOffset;
        layoutItems(recycler);
        return Math.round(consumed / moveSpeed);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = getOffsetToPosition(position);
        if (orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    /**
     * Pixels to scroll (negative: backwards) to bring the item at position to the centre.
     */
    public int getOffsetToPosition(int position) {
        if (moveSpeed == 0) return 0;
        return Math.round((position * getInterval() - offset) / moveSpeed);
    }

    public int getLayoutPositionOfView(View view) {
        return getPosition(view);
    }
}
