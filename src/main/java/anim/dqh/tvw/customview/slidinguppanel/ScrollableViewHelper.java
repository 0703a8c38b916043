/*
 * Estimates scroll distance in pixels for a ScrollView, ListView or RecyclerView. When isSlidingUp
 * is true it measures how far the view is scrolled from its top; otherwise it measures how far is
 * left to its bottom. The list estimates assume every off-screen item has the height of the
 * visible edge child. A null view, other view types, lists with no children and lists with no
 * adapter all give 0.
 */
package anim.dqh.tvw.customview.slidinguppanel;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        }

        if (scrollableView instanceof ScrollView) {
            // Going down, the result is content bottom minus viewport bottom, e.g. child bottom
            // 2000, height 800, scrollY 700 gives 500 left.
            return isSlidingUp
                    ? scrollableView.getScrollY()
                    : ((ScrollView) scrollableView).getChildAt(0).getBottom()
                    - (scrollableView.getHeight() + scrollableView.getScrollY());
        } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
            final ListView listView = (ListView) scrollableView;
            final ListAdapter listViewAdapter = listView.getAdapter();
            if (listViewAdapter == null)
                return 0;

            // Going up, first-child height times first visible position minus its top, e.g. 100 *
            // 5 - (-30) = 530. Going down, the last child's bottom plus its height times the items
            // after it, minus the list's bottom.
            return isSlidingUp ? listView.getChildAt(0).getHeight() * listView.getFirstVisiblePosition()
                    - listView.getChildAt(0).getTop()
                    : listView.getChildAt(listView.getChildCount() - 1).getBottom()
                    + listView.getChildAt(listView.getChildCount() - 1).getHeight()
                    * (listViewAdapter.getCount() - listView.getLastVisiblePosition() - 1) - listView.getBottom();
        } else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
            final RecyclerView recyclerView = (RecyclerView) scrollableView;
            final RecyclerView.LayoutManager recyclerViewLayoutManager = recyclerView.getLayoutManager();
            final RecyclerView.Adapter recyclerViewAdapter = recyclerView.getAdapter();
            if (recyclerViewAdapter == null)
                return 0;

            // Same estimate as the ListView branch, using the layout manager's decorated sizes and
            // the children's layout positions.
            return isSlidingUp ? recyclerViewLayoutManager.getDecoratedMeasuredHeight(recyclerView.getChildAt(0))
                    * recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    - recyclerViewLayoutManager.getDecoratedTop(recyclerView.getChildAt(0))
                    : recyclerViewLayoutManager.getDecoratedBottom(recyclerView.getChildAt(recyclerView.getChildCount() - 1))
                    + recyclerViewLayoutManager.getDecoratedMeasuredHeight(recyclerView.getChildAt(recyclerView.getChildCount() - 1))
                    * (recyclerViewAdapter.getItemCount() - recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) - 1) - recyclerView.getBottom();
        } else {
            // Also reached by a ListView or RecyclerView that has no children yet.
            return 0;
        }
    }
}
