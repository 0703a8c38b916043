/*
 * Fills a ComicDetailFragment's view fields from its inflated layout and clears them again,
 * following Butter Knife's Unbinder contract. The constructor looks up each id under the root view
 * and writes the result straight into the matching fragment field, so all nineteen fields must be
 * visible from this package. unbind reverses this by nulling every field, and it can succeed only
 * once per binding.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vn.fa.base.widget.AutoResizeImageView;
import com.vn.fa.base.widget.FARecyclerview;

public class ComicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private ComicDetailFragment target;

  @UiThread
  public ComicDetailFragment_ViewBinding(ComicDetailFragment target, View source) {
    this.target = target;

    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", AutoResizeImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutPlayToolbar = Utils.findRequiredViewAsType(source, R.id.layout_play_toolbar, "field 'layoutPlayToolbar'", LinearLayout.class);
    target.ivShareComic = Utils.findRequiredViewAsType(source, R.id.iv_share_comic, "field 'ivShareComic'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNameComic = Utils.findRequiredViewAsType(source, R.id.tv_name_comic, "field 'tvNameComic'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvTypeComic = Utils.findRequiredViewAsType(source, R.id.tv_type_comic, "field 'tvTypeComic'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", RelativeLayout.class);
    // layoutHeader is typed as CollapsingToolbarLayout and appBarLayout as AppBarLayout, so the
    // layout must keep exactly these widget classes under these ids.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.listChap = Utils.findRequiredViewAsType(source, R.id.list_chap, "field 'listChap'", FARecyclerview.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", FloatingActionButton.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailFragment target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means this binding no longer holds the
    // fragment.
    this.target = null;

    // Every field is set to null so the fragment stops holding views after unbind. Any later use
    // of these fields in the fragment sees null.
    target.toolBarAuthor = null;
    target.ivBackground = null;
    target.tvTitle = null;
    target.layoutPlayToolbar = null;
    target.ivShareComic = null;
    target.ivBack = null;
    target.tvNameComic = null;
    target.tvNameAuthor = null;
    target.tvTypeComic = null;
    target.tvNumberChap = null;
    target.tvRating = null;
    target.tvBrief = null;
    target.layoutCollap = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.listChap = null;
    target.nestedScrollView = null;
    target.btnSubscribe = null;
    target.coordinatorLayout = null;
  }
}
