/*
 * Triggers paging for a RecyclerView: on each scroll it reads the item count and the last visible
 * position from the view's own layout manager, then calls the abstract onLoadMore once the end
 * comes within a threshold of items. A flag blocks further requests until the item count grows
 * past the count recorded at the last request. resetState clears that flag and count so a fresh
 * list can start again.
 */
package anim.dqh.tvw.customview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private boolean loadingM;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Number of items left after the last visible one that triggers a load; the grid and staggered
     * constructors multiply it by the span count, so 3 spans gives 15.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;
    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest position in the array, which holds one entry per span; for [7, 9, 4] it
     * returns 9, and an empty array yields 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Uses the view's current layout manager, which may be a LinearLayoutManager, a
        // subclass such as GridLayoutManager, or a StaggeredGridLayoutManager.
        RecyclerView.LayoutManager mLayoutManager = view.getLayoutManager();
        totalItemCount = mLayoutManager.getItemCount();
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItem = getLastVisibleItem(((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null));
        } else {
            lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // Once the item count has grown past the count seen at the last request, that load is done.
        if (loadingM && totalItemCount > previousTotalItemCount) {
            loadingM = false;
        }

        // With 20 items, last visible 16 and threshold 5, 20 <= 21 so a load is requested; the
        // count is recorded and the flag set, so later scrolls wait until the count exceeds 20.
        if (!loadingM && (totalItemCount <= (lastVisibleItem + visibleThreshold) )) {
            previousTotalItemCount = totalItemCount;
            onLoadMore(currentPage, totalItemCount, view);
            loadingM = true;
        }

    }

    /**
     * Clearing the flag and the recorded count lets the next scroll request a load at once, even
     * if the item count has not grown.
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.loadingM = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

}
