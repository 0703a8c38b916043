/*
 * Binds TabCommentFragment's comment list, no-data layout and swipe-refresh fields to the views
 * with matching ids, and clears those fields again on unbind.
 */
package anim.dqh.tvw.reader.book.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class TabCommentFragment_ViewBinding implements Unbinder {
    private TabCommentFragment target;

    @UiThread
    public TabCommentFragment_ViewBinding(TabCommentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, naming the field in the
        // message.
        target.rvListcomment = Utils.findRequiredViewAsType(source, R.id.rv_listcomment, "field 'rvListcomment'", FARecyclerview.class);
        target.tvCategoryNoData = Utils.findRequiredViewAsType(source, R.id.tv_category_no_data, "field 'tvCategoryNoData'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabCommentFragment target = this.target;
        // A second unbind fails here instead of passing silently, because target is nulled on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListcomment = null;
        target.tvCategoryNoData = null;
        target.swipeRefreshLayout = null;
    }
}
