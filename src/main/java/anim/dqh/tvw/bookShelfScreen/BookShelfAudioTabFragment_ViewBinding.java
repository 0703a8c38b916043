/*
 * Connects BookShelfAudioTabFragment's three annotated view fields to views found by id in the
 * inflated layout, and clears them again on unbind. The constructor assigns each field from the
 * source view, and unbind nulls both the fields and the stored target.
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

public class BookShelfAudioTabFragment_ViewBinding implements Unbinder {
    private BookShelfAudioTabFragment target;

    @UiThread
    public BookShelfAudioTabFragment_ViewBinding(BookShelfAudioTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is absent or the
        // view has a different type.
        target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
        target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfAudioTabFragment target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNumberSearch = null;
        target.rvListBook = null;
        target.layoutRefresh = null;
    }
}
