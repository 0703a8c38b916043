/*
 * Binds the views of CollectionNormalFragment's layout into the fragment's fields and connects the
 * subscribe button, then undoes it all in unbind. The constructor looks up each view by id inside
 * source; a missing view or a view of the wrong type makes Utils throw, naming the quoted field.
 * The subscribe button is also kept in btnSubscribeView so unbind can detach its click listener.
 * Call unbind once only: a second call throws.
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

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vn.fa.base.widget.FARecyclerview;

public class CollectionNormalFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  private CollectionNormalFragment target;

  /**
   * Held apart from the fragment field because unbind nulls that field before it removes the
   * listener, and the listener must come off this same view.
   */
  private View btnSubscribeView;

  @UiThread
  public CollectionNormalFragment_ViewBinding(final CollectionNormalFragment target, View source) {
    this.target = target;

    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", FAImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutPlayToolbar = Utils.findRequiredViewAsType(source, R.id.layout_play_toolbar, "field 'layoutPlayToolbar'", LinearLayout.class);
    target.ivShareComic = Utils.findRequiredViewAsType(source, R.id.iv_share_comic, "field 'ivShareComic'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNameCollection = Utils.findRequiredViewAsType(source, R.id.tv_name_collection, "field 'tvNameCollection'", TextView.class);
    target.tvTypeCollection = Utils.findRequiredViewAsType(source, R.id.tv_type_collection, "field 'tvTypeCollection'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvNumberView = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tvNumberView'", TextView.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", RelativeLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", FARecyclerview.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Looked up untyped first because the one view serves both the field and the click handler,
    // then cast to FloatingActionButton on the next line.
    View view = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'subscribeCollectionListener'");
    target.btnSubscribe = Utils.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'", FloatingActionButton.class);
    btnSubscribeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a double tap calls subscribeCollectionListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeCollectionListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionNormalFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarAuthor = null;
    target.ivBackground = null;
    target.tvTitle = null;
    target.layoutPlayToolbar = null;
    target.ivShareComic = null;
    target.ivBack = null;
    target.tvNameCollection = null;
    target.tvTypeCollection = null;
    target.tvNumberChap = null;
    target.tvNumberView = null;
    target.layoutCollap = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.listContent = null;
    target.coordinatorLayout = null;
    target.btnSubscribe = null;

    // Removing the listener drops the anonymous class, which captures the fragment, from the view.
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
  }
}
