/*
 * Connects the three view fields of BookShelfRetailTabFragment to the views with matching ids
 * under a source view, and unbind later sets those fields back to null.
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

public class BookShelfRetailTabFragment_ViewBinding implements Unbinder {
    private BookShelfRetailTabFragment target;

    @UiThread
    public BookShelfRetailTabFragment_ViewBinding(BookShelfRetailTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or is not of the given
        // type, and the quoted field name appears in that error.
        target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
        target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfRetailTabFragment target = this.target;
        // Target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNumberSearch = null;
        target.rvListBook = null;
        target.layoutRefresh = null;
    }
}
