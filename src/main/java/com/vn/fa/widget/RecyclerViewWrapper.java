/*
 * Builds a list screen as one frame: initView stacks the RecyclerView, the empty TextView, a
 * centred ProgressBar and a bottom load-more ProgressBar, and later children draw over earlier
 * ones. Paging runs on two flags, canLoadMore and isLoadingMore. Every scroll calls checkLoadMore,
 * which sets isLoadingMore and calls the OnMoreListener once the end is near. The adapter
 * observer, setAdapter, showLoadMore(false), endData and supportLoadMore clear that flag again.
 * Callers show the progress and empty views through the show methods; setAdapter and data changes
 * only ever hide them.
 */
package com.vn.fa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.R;

/**
 * A RecyclerView with a centred progress bar (shown until an adapter is set), an empty view (a
 * TextView with id tv_empty_title) and a load-more bar at the bottom. When the list is scrolled to
 * within 10 rows of its end, the OnMoreListener is asked for more, once, until the adapter data
 * changes or showLoadMore(false); endData() stops it until supportLoadMore(true).
 */
public class RecyclerViewWrapper extends FrameLayout {
    /**
     * Compared with totalItemCount minus lastVisible in checkLoadMore, and passed on as
     * onMoreAsked's second argument: with 50 items, a last visible position of 40 leaves 10 and
     * asks for more, while 39 leaves 11 and does not.
     */
    private static final int ITEM_LEFT_TO_LOAD_MORE = 10;

    protected RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar progressView;
    private ProgressBar moreProgressView;
    private RecyclerView.Adapter currentAdapter;
    private RecyclerView.OnScrollListener externalScrollListener;
    private OnMoreListener onMoreListener;
    /**
     * False after endData or supportLoadMore(false); checkLoadMore returns at once while it is
     * false.
     */
    private boolean canLoadMore = true;
    /**
     * True from the moment a load-more request is made until the adapter reports a change, a new
     * adapter is set or the bar is hidden; it keeps a run of scroll events from asking twice.
     */
    private boolean isLoadingMore;

    /**
     * Every data change the adapter reports ends the pending load-more; onItemRangeMoved is not
     * overridden, so a pure move leaves the request pending.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public RecyclerViewWrapper(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Rows scroll into the padding area instead of being clipped at it, so padding set on the
        // list acts as space at its ends.
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        // A vertical list until the caller sets another layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setId(R.id.tv_empty_title);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.no_data);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Added with no visibility change, so it shows from construction until setAdapter, or a
        // data change with rows, hides it.
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        moreProgressView = new ProgressBar(context);
        moreProgressView.setVisibility(GONE);
        addView(moreProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // RecyclerView also calls onScrolled after layouts that change the visible range, so
        // checks run often; the flags in checkLoadMore keep this to one request.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Attaches the adapter and hides the progress bar (and the empty view when there are rows).
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter is unregistered first, so its changes no longer end a pending load-more
        // or hide the progress bar.
        if (currentAdapter != null) {
            currentAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        currentAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        progressView.setVisibility(GONE);
        // A new adapter starts with no pending request, so the next scroll near its end can ask
        // for more; canLoadMore is left as it was, so endData still holds.
        isLoadingMore = false;
        // With no rows, the empty view keeps whatever state showEmptyView last gave it; setAdapter
        // never shows it.
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Read from the RecyclerView, which can differ from currentAdapter if an adapter was set
     * directly through getRecyclerView().
     */
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void setupMoreListener(OnMoreListener onMoreListener) {
        setOnMoreListener(onMoreListener);
    }

    /**
     * Replaces the listener set by the previous call; the load-more listening stays.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (externalScrollListener != null) {
            recyclerView.removeOnScrollListener(externalScrollListener);
        }
        externalScrollListener = listener;
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public void showLoading(boolean show) {
        progressView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Unlike showLoading(true), this also hides the empty view, so the two never show together.
     */
    public void showProgress() {
        emptyView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    /**
     * Showing the bar does not mark a request pending; hiding it clears isLoadingMore, so the next
     * scroll near the end asks again.
     */
    public void showLoadMore(boolean show) {
        moreProgressView.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            isLoadingMore = false;
        }
    }

    public void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * No more pages: load-more stops until supportLoadMore(true).
     */
    public void endData() {
        canLoadMore = false;
        isLoadingMore = false;
        moreProgressView.setVisibility(GONE);
    }

    public void supportLoadMore(boolean support) {
        // Turning support on clears the pending flag but does not show the bar; the next
        // qualifying scroll does that.
        canLoadMore = support;
        isLoadingMore = false;
        if (!support) {
            moreProgressView.setVisibility(GONE);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        supportLoadMore(canLoadMore);
    }

    /**
     * recyclerView is still null while the superclass constructor runs, because initView assigns
     * it only afterwards; calls made then reach only the frame itself.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (recyclerView != null) {
            recyclerView.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (recyclerView != null) {
            recyclerView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    /**
     * Hides the progress bar only when rows exist, so an empty update keeps it up until
     * showLoading(false) or setAdapter; the empty view is left to the caller.
     */
    private void dataChanged() {
        isLoadingMore = false;
        moreProgressView.setVisibility(GONE);
        if (currentAdapter != null && currentAdapter.getItemCount() > 0) {
            progressView.setVisibility(GONE);
        }
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Cheap checks come first: no listener, paging stopped, a request already pending or no
        // layout manager each end the check before any position lookup.
        if (onMoreListener == null || !canLoadMore || isLoadingMore || layoutManager == null) {
            return;
        }
        int lastVisible = lastVisiblePosition(layoutManager);
        int totalItemCount = layoutManager.getItemCount();
        // lastVisible is -1 when nothing is laid out or when the layout manager is neither kind
        // that lastVisiblePosition handles, so such lists never ask for more.
        if (lastVisible < 0 || totalItemCount == 0) {
            return;
        }
        if (totalItemCount - lastVisible <= ITEM_LEFT_TO_LOAD_MORE) {
            // The flag is set before the listener runs, so scroll events that arrive while it
            // loads return at the guard above.
            isLoadingMore = true;
            moreProgressView.setVisibility(VISIBLE);
            onMoreListener.onMoreAsked(totalItemCount, ITEM_LEFT_TO_LOAD_MORE, lastVisible);
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so this branch handles it as well.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int max = -1;
            // Passing null makes the manager allocate an array with one entry per span; the
            // largest entry is the furthest position shown in any column.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }
}
