/*
 * Butter Knife binding for BookStoreDetailFragment. The constructor looks up each annotated view
 * in the inflated layout by its id and assigns it to the matching field, and unbind clears those
 * fields again. A binding can be unbound only once; a second unbind throws.
 */
package anim.dqh.tvw.bookStoreScreen.detailScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoScrollViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.base.widget.FARecyclerview;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BookStoreDetailFragment_ViewBinding implements Unbinder {
  private BookStoreDetailFragment target;

  @UiThread
  public BookStoreDetailFragment_ViewBinding(BookStoreDetailFragment target, View source) {
    this.target = target;

    target.toolBarBookstore = Utils.findRequiredViewAsType(source, R.id.tool_bar_bookstore, "field 'toolBarBookstore'", Toolbar.class);
    target.bookstoreFeatureLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_feature_layout, "field 'bookstoreFeatureLayout'", AutoScrollViewPager.class);
    target.bookstoreIndicator = Utils.findRequiredViewAsType(source, R.id.bookstore_indicator, "field 'bookstoreIndicator'", CirclePageIndicator.class);
    target.rlSlideShow = Utils.findRequiredViewAsType(source, R.id.rlSlideShow, "field 'rlSlideShow'", RelativeLayout.class);
    target.tvBuySaigonvip = Utils.findRequiredViewAsType(source, R.id.tv_buy_saigonvip, "field 'tvBuySaigonvip'", TextView.class);
    target.tvInfoPackage = Utils.findRequiredViewAsType(source, R.id.tv_info_package, "field 'tvInfoPackage'", TextView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", FARecyclerview.class);
    target.listFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'listFilter'", TagFlowLayout.class);
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layout_filter'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreDetailFragment target = this.target;
    // target is cleared first, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views. Fragment code that may run
    // afterwards, such as onResume and loadError, checks these fields for null.
    target.toolBarBookstore = null;
    target.bookstoreFeatureLayout = null;
    target.bookstoreIndicator = null;
    target.rlSlideShow = null;
    target.tvBuySaigonvip = null;
    target.tvInfoPackage = null;
    target.tvFilterName = null;
    target.ivFilter = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.listContent = null;
    target.listFilter = null;
    target.layout_filter = null;
    target.coordinatorLayout = null;
  }
}
