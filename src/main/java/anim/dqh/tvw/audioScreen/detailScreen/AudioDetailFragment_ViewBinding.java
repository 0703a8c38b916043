/*
 * Wires the views of an inflated fragment layout into the fields of AudioDetailFragment and later
 * releases them. The constructor looks up each view by its resource id inside the given root view
 * and stores it on the target, cast to the field's widget type. unbind then nulls every one of
 * those fields and drops the target reference. The binder is meant to be created once per inflated
 * view and unbound once, after which the fragment holds no references to those views.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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

public class AudioDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. The constructor sets it and unbind clears it, so a null value marks the
   * bindings as already released.
   */
  private AudioDetailFragment target;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every id below.
   * Each lookup is required: ButterKnife's Utils throws IllegalStateException, naming the field
   * from its quoted description, if an id is absent. findRequiredViewAsType also fails if the view
   * is not of the stated class, so the layout and the field types must change together.
   */
  @UiThread
  public AudioDetailFragment_ViewBinding(AudioDetailFragment target, View source) {
    this.target = target;

    target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutPlayToolbar = Utils.findRequiredViewAsType(source, R.id.layout_play_toolbar, "field 'layoutPlayToolbar'", LinearLayout.class);
    target.ivShareAudio = Utils.findRequiredViewAsType(source, R.id.iv_share_audio, "field 'ivShareAudio'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnPlaypause = Utils.findRequiredViewAsType(source, R.id.bt_play_pause, "field 'btnPlaypause'", ImageView.class);
    target.btnPlayToolbar = Utils.findRequiredViewAsType(source, R.id.bt_play_toolbar, "field 'btnPlayToolbar'", ImageView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvNumberView = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tvNumberView'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.layoutTimeAndSeek = Utils.findRequiredViewAsType(source, R.id.layout_time_and_seek, "field 'layoutTimeAndSeek'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Three fields share the custom HomeCategoryNotRefresh type: listChapAudio, listBookRelate and
    // listTypeBook. Each is bound to a different id.
    target.listChapAudio = Utils.findRequiredViewAsType(source, R.id.listChapAudio, "field 'listChapAudio'", HomeCategoryNotRefresh.class);
    target.tvTypeAudio = Utils.findRequiredViewAsType(source, R.id.tv_type_audio, "field 'tvTypeAudio'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDurationAudio = Utils.findRequiredViewAsType(source, R.id.tv_duration_audio, "field 'tvDurationAudio'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.layoutAuthor = Utils.findRequiredViewAsType(source, R.id.layout_author, "field 'layoutAuthor'", LinearLayout.class);
    target.layoutReadEpub = Utils.findRequiredViewAsType(source, R.id.layout_read_epub, "field 'layoutReadEpub'", LinearLayout.class);
    target.listBookRelate = Utils.findRequiredViewAsType(source, R.id.list_book_relate, "field 'listBookRelate'", HomeCategoryNotRefresh.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
    target.tvNameAudio = Utils.findRequiredViewAsType(source, R.id.tv_name_audio, "field 'tvNameAudio'", TextView.class);
    // The field and the id have different names here: tvNameChapter is bound to
    // tv_chapter_position. Search by the id when changing this view in the layout.
    target.tvNameChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter_position, "field 'tvNameChapter'", TextView.class);
    target.tvNameAccent = Utils.findRequiredViewAsType(source, R.id.tv_name_accent, "field 'tvNameAccent'", TextView.class);
    target.tvWakaNew = Utils.findRequiredViewAsType(source, R.id.tv_waka_new, "field 'tvWakaNew'", TextView.class);
    target.layoutWakaNew = Utils.findRequiredViewAsType(source, R.id.layout_waka_new, "field 'layoutWakaNew'", LinearLayout.class);
    // viewNew is the only binding kept as a plain View. No class check is made, so any widget type
    // may sit at view_new.
    target.viewNew = Utils.findRequiredView(source, R.id.view_new, "field 'viewNew'");
    target.listTypeBook = Utils.findRequiredViewAsType(source, R.id.list_type_book, "field 'listTypeBook'", HomeCategoryNotRefresh.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", FAImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast at the check above,
    // before any field is touched.
    this.target = null;

    // Nulling every field lets the views be collected while the fragment itself may live on. Each
    // field assigned in the constructor needs a matching line here.
    target.toolBarAuthor = null;
    target.tvTitle = null;
    target.layoutPlayToolbar = null;
    target.ivShareAudio = null;
    target.ivBack = null;
    target.btnPlaypause = null;
    target.btnPlayToolbar = null;
    target.tvNumberChap = null;
    target.tvNumberView = null;
    target.currentTime = null;
    target.seekbar = null;
    target.totalTime = null;
    target.layoutTimeAndSeek = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.listChapAudio = null;
    target.tvTypeAudio = null;
    target.tvDate = null;
    target.tvDurationAudio = null;
    target.tvNameAuthor = null;
    target.tvAuthorName = null;
    target.layoutAuthor = null;
    target.layoutReadEpub = null;
    target.listBookRelate = null;
    target.layoutCollap = null;
    target.tvNameAudio = null;
    target.tvNameChapter = null;
    target.tvNameAccent = null;
    target.tvWakaNew = null;
    target.layoutWakaNew = null;
    target.viewNew = null;
    target.listTypeBook = null;
    target.nestedScrollView = null;
    target.ivBackground = null;
    target.coordinatorLayout = null;
  }
}
