/*
 * Binds the views of the collection detail fragment's layout into that fragment's fields and later
 * releases them. The constructor looks each view up by resource id under the given root view and
 * stores it directly in a field of the target. The fragment must therefore expose those fields,
 * and the layout must contain every id. unbind undoes the binding once: it drops the binder's own
 * reference to the fragment, then sets every bound field back to null, so the fragment holds no
 * views after its view tree is gone.
 */
package anim.dqh.tvw.collectionSreen.detailCollection;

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
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the fragment only between construction and the first unbind call; a null target marks the
 * binding as already released.
 */
public class CollectionXbolFragment_ViewBinding implements Unbinder {
  private CollectionXbolFragment target;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source, because
   * every lookup is required. With Butter Knife's Utils, an id missing from source, or a view of a
   * different class than the one asked for, throws an IllegalStateException naming the field in
   * the quoted description. Fields bound before the failure stay set.
   */
  @UiThread
  public CollectionXbolFragment_ViewBinding(CollectionXbolFragment target, View source) {
    this.target = target;

    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", FAImageView.class);
    target.tvTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tvTitleHeader'", TextView.class);
    target.layoutPlayToolbar = Utils.findRequiredViewAsType(source, R.id.layout_play_toolbar, "field 'layoutPlayToolbar'", LinearLayout.class);
    // The field name and the layout id differ here; the binding follows the id
    // R.id.iv_share_comic.
    target.ivShareXbol = Utils.findRequiredViewAsType(source, R.id.iv_share_comic, "field 'ivShareXbol'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNameCollectionHeader = Utils.findRequiredViewAsType(source, R.id.tv_name_collection_header, "field 'tvNameCollectionHeader'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvTypeCollectionHeader = Utils.findRequiredViewAsType(source, R.id.tv_type_collection_header, "field 'tvTypeCollectionHeader'", TextView.class);
    target.tvNumberChapHeader = Utils.findRequiredViewAsType(source, R.id.tv_number_chap_header, "field 'tvNumberChapHeader'", TextView.class);
    target.tvNumberCare = Utils.findRequiredViewAsType(source, R.id.tv_number_care, "field 'tvNumberCare'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", RelativeLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.listBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'listBook'", HomeCategoryNotRefresh.class);
    // Bound with findRequiredView and no class argument, so the field receives a plain View and no
    // type check is made.
    target.viewLineChap = Utils.findRequiredView(source, R.id.view_line_chap, "field 'viewLineChap'");
    target.listCollectionRelate = Utils.findRequiredViewAsType(source, R.id.list_collection_relate, "field 'listCollectionRelate'", HomeCategoryNotRefresh.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", FloatingActionButton.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", TextView.class);
    target.tv_name_collection = Utils.findRequiredViewAsType(source, R.id.tv_name_collection, "field 'tv_name_collection'", TextView.class);
    target.tv_type_collection = Utils.findRequiredViewAsType(source, R.id.tv_type_collection, "field 'tv_type_collection'", TextView.class);
    target.tv_number_chap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tv_number_chap'", TextView.class);
    target.tv_number_view = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tv_number_view'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionXbolFragment target = this.target;
    // A second call throws instead of clearing again, so callers must unbind exactly once per
    // binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's own reference first is what makes the check above fail on any later
    // call.
    this.target = null;

    // Each field set in the constructor is reset here. A field added to one list must also be
    // added to the other, or the fragment keeps that view after unbinding.
    target.toolBarAuthor = null;
    target.ivBackground = null;
    target.tvTitleHeader = null;
    target.layoutPlayToolbar = null;
    target.ivShareXbol = null;
    target.ivBack = null;
    target.tvNameCollectionHeader = null;
    target.tvNameAuthor = null;
    target.tvTypeCollectionHeader = null;
    target.tvNumberChapHeader = null;
    target.tvNumberCare = null;
    target.tvBrief = null;
    target.layoutCollap = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.listBook = null;
    target.viewLineChap = null;
    target.listCollectionRelate = null;
    target.nestedScrollView = null;
    target.btnSubscribe = null;
    target.coordinatorLayout = null;
    target.layout_top = null;
    target.tvQuote = null;
    target.tv_name_collection = null;
    target.tv_type_collection = null;
    target.tv_number_chap = null;
    target.tv_number_view = null;
    target.tvTitle = null;
  }
}
