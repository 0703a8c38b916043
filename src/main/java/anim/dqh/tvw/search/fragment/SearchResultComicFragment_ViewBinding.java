/*
 * Binds the list view of a SearchResultComicFragment and clears it again, writing the fragment's
 * package-private listItem field directly.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultComicFragment_ViewBinding implements Unbinder {
    private SearchResultComicFragment target;

    @UiThread
    public SearchResultComicFragment_ViewBinding(SearchResultComicFragment target, View source) {
        this.target = target;

        // ButterKnife throws here if the layout has no list_item view of this type.
        target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultComicFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listItem = null;
    }
}
