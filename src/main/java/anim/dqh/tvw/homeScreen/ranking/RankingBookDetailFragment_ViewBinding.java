/*
 * Looks up the fragment's recycler view in the inflated layout when constructed, and clears that
 * field on unbind.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RankingBookDetailFragment_ViewBinding implements Unbinder {
    private RankingBookDetailFragment target;

    @UiThread
    public RankingBookDetailFragment_ViewBinding(RankingBookDetailFragment target, View source) {
        this.target = target;

        target.rvListItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'rvListItem'", WakaRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingBookDetailFragment target = this.target;
        // unbind works only once: target is nulled first, so a second call throws instead of
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvListItem = null;
    }
}
