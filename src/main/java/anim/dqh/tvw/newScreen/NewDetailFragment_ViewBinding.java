/*
 * ButterKnife view binding for NewDetailFragment: the constructor looks up nine views by id in
 * source and writes them into the fragment's fields, and unbind sets the same fields back to null.
 * unbind may run only once: the second call finds target null and throws IllegalStateException.
 */
package anim.dqh.tvw.newScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import anim.dqh.tvw.R;
import com.google.android.material.appbar.AppBarLayout;
import com.vn.fa.base.widget.FARecyclerview;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewDetailFragment_ViewBinding implements Unbinder {
  private NewDetailFragment target;

  @UiThread
  public NewDetailFragment_ViewBinding(NewDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // field name appears in that error. The list is bound to the id layout_content.
    target.listNewRelate = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'listNewRelate'", FARecyclerview.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleNew = Utils.findRequiredViewAsType(source, R.id.tv_title_new, "field 'tvTitleNew'", TextView.class);
    target.tvCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tvCountView'", TextView.class);
    target.tvDateNew = Utils.findRequiredViewAsType(source, R.id.tv_date_new, "field 'tvDateNew'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShareAuthor = Utils.findRequiredViewAsType(source, R.id.iv_share_author, "field 'ivShareAuthor'", ImageView.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat call fail at the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the layout that was bound.
    target.listNewRelate = null;
    target.tvTitle = null;
    target.tvTitleNew = null;
    target.tvCountView = null;
    target.tvDateNew = null;
    target.appBarLayout = null;
    target.ivBack = null;
    target.ivShareAuthor = null;
    target.layoutCollap = null;
  }
}
