/*
 * ButterKnife binding for RankingFragment: the constructor fills five fields from source: the back
 * and share icons, the title, the tab strip and the pager. unbind clears them after checking it
 * has not already run.
 */
package anim.dqh.tvw.rankingScreen;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import anim.dqh.tvw.R;
import com.google.android.material.tabs.TabLayout;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // ivShare is bound to the id iv_share_author, the same id the news detail binding uses for its
    // share icon.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share_author, "field 'ivShare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabRanking = Utils.findRequiredViewAsType(source, R.id.tab_ranking, "field 'tabRanking'", TabLayout.class);
    target.pagerRanking = Utils.findRequiredViewAsType(source, R.id.pager_ranking, "field 'pagerRanking'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a repeat call throws at the check above.
    this.target = null;

    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.tabRanking = null;
    target.pagerRanking = null;
  }
}
