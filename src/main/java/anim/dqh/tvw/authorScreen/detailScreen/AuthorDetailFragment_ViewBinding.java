/*
 * Connects the fourteen view fields of AuthorDetailFragment to views found by id under a root
 * view, and sets them all back to null on unbind.
 */
package anim.dqh.tvw.authorScreen.detailScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.base.widget.FARecyclerview;

public class AuthorDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear its fields; null once unbound.
   */
  private AuthorDetailFragment target;

  /**
   * Butter Knife's findRequiredViewAsType fails if an id is absent or the view is of another type.
   * The quoted field name is used in that error message.
   */
  @UiThread
  public AuthorDetailFragment_ViewBinding(AuthorDetailFragment target, View source) {
    this.target = target;

    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.ivShareAuthor = Utils.findRequiredViewAsType(source, R.id.iv_share_author, "field 'ivShareAuthor'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    // tvDescription is bound to tv_title_topic; the description popup's layout reuses the same id
    // for its own text view.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.ivAuthorThumb = Utils.findRequiredViewAsType(source, R.id.iv_author_thumb, "field 'ivAuthorThumb'", FAImageView.class);
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
    target.tvNumberCare = Utils.findRequiredViewAsType(source, R.id.tv_number_care, "field 'tvNumberCare'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
    target.buttonSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_care, "field 'buttonSubscribe'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FARecyclerview.class);
  }

  /**
   * Nulling the fields lets the fragment's null checks, such as in the delayed line-count task,
   * notice the view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthorDetailFragment target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarAuthor = null;
    target.ivShareAuthor = null;
    target.ivBack = null;
    target.tvNameAuthor = null;
    target.tvDescription = null;
    target.ivAuthorThumb = null;
    target.tvViewMore = null;
    target.tvNumberCare = null;
    target.layoutHeader = null;
    target.layoutCollap = null;
    target.buttonSubscribe = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.layoutContent = null;
  }
}
