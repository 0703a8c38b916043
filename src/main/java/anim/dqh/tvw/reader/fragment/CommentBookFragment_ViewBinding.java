/*
 * Connects the views of a CommentBookFragment layout to that fragment's fields, and releases them
 * again. The constructor looks up each id under the given source view and writes the view straight
 * into the matching target field. unbind later sets every one of those fields back to null. It
 * must run at most once per binding, after the fragment has finished using its views.
 */
package anim.dqh.tvw.reader.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class CommentBookFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private CommentBookFragment target;

  @UiThread
  public CommentBookFragment_ViewBinding(CommentBookFragment target, View source) {
    this.target = target;

    // Every lookup is a required one: Butterknife's Utils fails with an error naming the quoted
    // field if the id is missing or the view has a different class. The direct assignments mean
    // these target fields cannot be private.
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tv_number_comment, "field 'tvNumberComment'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tvDepcriptionComment = Utils.findRequiredViewAsType(source, R.id.tv_depcription_comment, "field 'tvDepcriptionComment'", TextView.class);
    target.scrollDepcription = Utils.findRequiredViewAsType(source, R.id.scrollDepcription, "field 'scrollDepcription'", NestedScrollView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvTitleChapter = Utils.findRequiredViewAsType(source, R.id.tv_title_chapter, "field 'tvTitleChapter'", TextView.class);
    target.layoutTextSelect = Utils.findRequiredViewAsType(source, R.id.layout_text_select, "field 'layoutTextSelect'", LinearLayout.class);
    // Bound as the library's FARecyclerview rather than the platform RecyclerView, so the layout
    // must declare that class.
    target.rvCommentLeverOne = Utils.findRequiredViewAsType(source, R.id.rv_comment_lever_one, "field 'rvCommentLeverOne'", FARecyclerview.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    target.ivSendComment = Utils.findRequiredViewAsType(source, R.id.iv_send_comment, "field 'ivSendComment'", ImageView.class);
    target.layoutCommentBottom = Utils.findRequiredViewAsType(source, R.id.layout_comment_bottom, "field 'layoutCommentBottom'", LinearLayout.class);
    target.layoutFragmentParent = Utils.findRequiredViewAsType(source, R.id.layout_fragment_parent, "field 'layoutFragmentParent'", RelativeLayout.class);
    // viewPaddingLeft, viewPaddingRight and viewShadow are bound as plain View with no cast, so
    // any view type at those ids is accepted.
    target.viewPaddingLeft = Utils.findRequiredView(source, R.id.view_padding_left, "field 'viewPaddingLeft'");
    target.viewPaddingRight = Utils.findRequiredView(source, R.id.view_padding_right, "field 'viewPaddingRight'");
    target.loadingComment = Utils.findRequiredViewAsType(source, R.id.loading_comment, "field 'loadingComment'", ProgressBar.class);
    target.ivBackComment = Utils.findRequiredViewAsType(source, R.id.iv_back_comment, "field 'ivBackComment'", ImageView.class);
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBookFragment target = this.target;
    // A second unbind throws instead of passing silently, which exposes double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding stops holding the fragment even if
    // nulling the fields were interrupted.
    this.target = null;

    // Each bound field is reset so the fragment stops holding views that belong to a destroyed
    // view hierarchy; any later access to them needs a null check.
    target.tvNumberComment = null;
    target.layoutHeader = null;
    target.tvDepcriptionComment = null;
    target.scrollDepcription = null;
    target.tvTitleBook = null;
    target.tvTitleChapter = null;
    target.layoutTextSelect = null;
    target.rvCommentLeverOne = null;
    target.ivAvatar = null;
    target.edComment = null;
    target.ivSendComment = null;
    target.layoutCommentBottom = null;
    target.layoutFragmentParent = null;
    target.viewPaddingLeft = null;
    target.viewPaddingRight = null;
    target.loadingComment = null;
    target.ivBackComment = null;
    target.viewShadow = null;
  }
}
