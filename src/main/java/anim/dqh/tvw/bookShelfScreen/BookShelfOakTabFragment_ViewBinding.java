/*
 * Looks up the fragment's three annotated views in the inflated root and assigns them to its
 * fields, then sets them to null again in unbind. A missing view or a view of the wrong type fails
 * during binding.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class BookShelfOakTabFragment_ViewBinding implements Unbinder {
    private BookShelfOakTabFragment target;

    @UiThread
    public BookShelfOakTabFragment_ViewBinding(BookShelfOakTabFragment target, View source) {
        this.target = target;

        target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
        target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfOakTabFragment target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNumberSearch = null;
        target.rvListBook = null;
        target.layoutRefresh = null;
    }
}
