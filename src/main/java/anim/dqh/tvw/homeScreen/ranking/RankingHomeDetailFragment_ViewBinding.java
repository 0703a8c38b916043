/*
 * Connects the detail ranking fragment's three header labels, three header layouts and the pager
 * to their views in the inflated layout, and nulls the same seven fields on unbind.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RankingHomeDetailFragment_ViewBinding implements Unbinder {
    private RankingHomeDetailFragment target;

    @UiThread
    public RankingHomeDetailFragment_ViewBinding(RankingHomeDetailFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given type, and the quoted field name
        // appears in the error when it does not. A layout lacking any of these ids therefore fails
        // when the binding is created.
        target.tvRankingBook = Utils.findRequiredViewAsType(source, R.id.tv_ranking_book, "field 'tvRankingBook'", TextView.class);
        target.layoutRankingBook = Utils.findRequiredViewAsType(source, R.id.layout_ranking_book, "field 'layoutRankingBook'", LinearLayout.class);
        target.tvRankingAudio = Utils.findRequiredViewAsType(source, R.id.tv_ranking_audio, "field 'tvRankingAudio'", TextView.class);
        target.layoutRankingAudio = Utils.findRequiredViewAsType(source, R.id.layout_ranking_audio, "field 'layoutRankingAudio'", LinearLayout.class);
        target.pagerBook = Utils.findRequiredViewAsType(source, R.id.pager_book, "field 'pagerBook'", ViewPager.class);
        target.tvRankingStory = Utils.findRequiredViewAsType(source, R.id.tv_ranking_story, "field 'tvRankingStory'", TextView.class);
        target.layoutRankingStore = Utils.findRequiredViewAsType(source, R.id.layout_ranking_store, "field 'layoutRankingStore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingHomeDetailFragment target = this.target;
        // Bindings can be cleared only once: target is taken, checked and nulled before the fields
        // are, so a repeat call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRankingBook = null;
        target.layoutRankingBook = null;
        target.tvRankingAudio = null;
        target.layoutRankingAudio = null;
        target.pagerBook = null;
        target.tvRankingStory = null;
        target.layoutRankingStore = null;
    }
}
