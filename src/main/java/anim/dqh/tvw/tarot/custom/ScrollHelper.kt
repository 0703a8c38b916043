/*
 * Turns a target position or target view into a single smoothScrollBy call on a RecyclerView laid
 * out by ViewPagerLayoutManager. It takes the pixel offset the layout manager reports and applies
 * it along that manager's orientation.
 */
package anim.dqh.tvw.tarot.custom

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

object ScrollHelper {
    @SuppressLint("WrongConstant")
    fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        viewPagerLayoutManager: ViewPagerLayoutManager,
        targetPosition: Int
    ) {
        val offset = viewPagerLayoutManager.getOffsetToPosition(targetPosition)
        // The offset goes on the y argument for vertical orientation and on x otherwise.
        if (viewPagerLayoutManager.orientation == RecyclerView.VERTICAL) { //垂直方向
            recyclerView.smoothScrollBy(0, offset)
        } else {
            recyclerView.smoothScrollBy(offset, 0)
        }
    }

    /**
     * 滚动到目标view
     */
    fun smoothScrollToTargetView(recyclerView: RecyclerView, targetView: View?) {
        val layoutManager = recyclerView.layoutManager
        // With any other layout manager, the call returns without scrolling.
        if (layoutManager !is ViewPagerLayoutManager) {
            return
        }
        val viewPagerLayoutManager = layoutManager
        smoothScrollToPosition(recyclerView,
            viewPagerLayoutManager,
            viewPagerLayoutManager.getLayoutPositionOfView(targetView!!))
    }

}
