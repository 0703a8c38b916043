/*
 * Binds a GroupTranslateDetailFragment's view fields to views found by id under a root view, and
 * later clears them. The constructor looks up each required view with ButterKnife's Utils and
 * writes it straight into the fragment's fields, so those fields cannot be private. The unbind
 * method nulls the same fields and drops the fragment reference, so each binding can be cleared
 * only once. Construction must come first, and the source view must contain every listed id.
 */
package anim.dqh.tvw.acornsScreen.groupScreen.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupTranslateDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null after unbind marks this binding as cleared.
   */
  private GroupTranslateDetailFragment target;

  @UiThread
  public GroupTranslateDetailFragment_ViewBinding(GroupTranslateDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the source has no view with that id or the view is not of the given
    // class, and the quoted string names the field in that error. Assignments run in order, so a
    // failure partway leaves the earlier fields set.
    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.backgroundBook = Utils.findRequiredViewAsType(source, R.id.background_book, "field 'backgroundBook'", FAImageView.class);
    target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurr_view, "field 'blurrView'", RealtimeBlurView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.layoutWave = Utils.findRequiredViewAsType(source, R.id.layout_wave, "field 'layoutWave'", LinearLayout.class);
    target.ivThumbBook = Utils.findRequiredViewAsType(source, R.id.iv_thumb_book, "field 'ivThumbBook'", FAImageView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    // This field is filled from the tv_author id, not an id matching its name. If either the id or
    // the field changes, edit this line and its message string together.
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvNumberBook'", TextView.class);
    target.layoutInfoBook = Utils.findRequiredViewAsType(source, R.id.layout_info_book, "field 'layoutInfoBook'", LinearLayout.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description_group, "field 'tvDescription'", AutoResizeJustifyTextView.class);
    target.ivShowFull = Utils.findRequiredViewAsType(source, R.id.iv_show_full, "field 'ivShowFull'", ImageView.class);
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the lines below still reach the
    // fragment.
    GroupTranslateDetailFragment target = this.target;
    // A second call finds the reference already null and fails here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling frees the views held by the fragment, so they can be collected while the fragment
    // object lives on. This list must match the constructor's, field for field.
    target.toolBarAuthor = null;
    target.backgroundBook = null;
    target.blurrView = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivBack = null;
    target.layoutWave = null;
    target.ivThumbBook = null;
    target.ivLabelBook = null;
    target.cardImage = null;
    target.tvTitleBook = null;
    target.tvNumberBook = null;
    target.layoutInfoBook = null;
    target.layoutCollap = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.tvDescription = null;
    target.ivShowFull = null;
    target.listContent = null;
    target.layoutLoading = null;
    target.scrollLayout = null;
    target.coordinatorLayout = null;
  }
}
