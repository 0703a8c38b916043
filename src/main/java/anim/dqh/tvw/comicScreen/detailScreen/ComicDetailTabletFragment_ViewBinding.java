/*
 * Binds the views of a tablet comic detail layout into fields of a ComicDetailTabletFragment, and
 * later clears them. The constructor looks up each view by resource id under the given root view
 * and assigns it to the matching fragment field. unbind sets those same fields back to null, so
 * the fragment no longer holds the view tree. The constructor must run before the fragment reads
 * these fields, and unbind can succeed only once per binding.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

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

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.HomeCategoryNotRefreshTablet;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Implements Unbinder so the owner can release all 27 bound views with a single unbind call.
 */
public class ComicDetailTabletFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; it is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private ComicDetailTabletFragment target;

  /**
   * Call this on the UI thread with source as the inflated root. findRequiredViewAsType throws
   * when an id is absent or the view is not of the expected class, and the quoted field name is
   * used in that message.
   */
  @UiThread
  public ComicDetailTabletFragment_ViewBinding(ComicDetailTabletFragment target, View source) {
    this.target = target;

    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.backgroundBook = Utils.findRequiredViewAsType(source, R.id.background_book, "field 'backgroundBook'", FAImageView.class);
    target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurr_view, "field 'blurrView'", RealtimeBlurView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShareComic = Utils.findRequiredViewAsType(source, R.id.iv_share_comic, "field 'ivShareComic'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.layoutWave = Utils.findRequiredViewAsType(source, R.id.layout_wave, "field 'layoutWave'", LinearLayout.class);
    target.ivThumbBook = Utils.findRequiredViewAsType(source, R.id.iv_thumb_book, "field 'ivThumbBook'", FAImageView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.tvNameComic = Utils.findRequiredViewAsType(source, R.id.tv_name_comic, "field 'tvNameComic'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvTypeComic = Utils.findRequiredViewAsType(source, R.id.tv_type_comic, "field 'tvTypeComic'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.layoutInfoComic = Utils.findRequiredViewAsType(source, R.id.layout_info_comic, "field 'layoutInfoComic'", LinearLayout.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The description field takes the view whose id is tv_title_topic, so the field name and the
    // id differ here.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'tvReadMore'", TextView.class);
    target.listChap = Utils.findRequiredViewAsType(source, R.id.list_chap, "field 'listChap'", HomeCategoryNotRefreshTablet.class);
    // Bound as a plain View with no cast, so a view of any class under this id is accepted.
    target.viewLineChap = Utils.findRequiredView(source, R.id.view_line_chap, "field 'viewLineChap'");
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.listComicRelate = Utils.findRequiredViewAsType(source, R.id.list_comic_relate, "field 'listComicRelate'", HomeCategoryNotRefresh.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailTabletFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call even if the
    // nulling below is interrupted.
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so the view hierarchy can
    // be collected while the fragment instance lives on.
    target.toolBarAuthor = null;
    target.backgroundBook = null;
    target.blurrView = null;
    target.tvTitle = null;
    target.ivShareComic = null;
    target.ivBack = null;
    target.layoutWave = null;
    target.ivThumbBook = null;
    target.cardImage = null;
    target.ivSubscribe = null;
    target.tvNameComic = null;
    target.tvNameAuthor = null;
    target.tvTypeComic = null;
    target.tvNumberChap = null;
    target.tvRating = null;
    target.layoutInfoComic = null;
    target.layoutCollap = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.tvDescription = null;
    target.tvReadMore = null;
    target.listChap = null;
    target.viewLineChap = null;
    target.ivLabelBook = null;
    target.listComicRelate = null;
    target.nestedScrollView = null;
    target.coordinatorLayout = null;
  }
}
