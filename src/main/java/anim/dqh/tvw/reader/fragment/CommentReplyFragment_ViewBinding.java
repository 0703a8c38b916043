/*
 * Connects the views of a CommentReplyFragment layout to that fragment's fields, and releases
 * them. The constructor resolves each id under the source view and assigns it directly to the
 * matching target field. unbind nulls those same fields. Each binding can be unbound only once,
 * after the fragment no longer needs its views.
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

public class CommentReplyFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value means the bindings were already cleared.
   */
  private CommentReplyFragment target;

  @UiThread
  public CommentReplyFragment_ViewBinding(CommentReplyFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butterknife's Utils fails with an error quoting the field
    // description if the id is absent or the view has another class. Because of the direct
    // assignment, the target fields must not be private.
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tv_number_comment, "field 'tvNumberComment'", TextView.class);
    target.layoutReplyHeader = Utils.findRequiredViewAsType(source, R.id.layout_reply_header, "field 'layoutReplyHeader'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDepcription = Utils.findRequiredViewAsType(source, R.id.tvDepcription, "field 'tvDepcription'", TextView.class);
    target.layoutCommentHeader = Utils.findRequiredViewAsType(source, R.id.layout_comment_header, "field 'layoutCommentHeader'", RelativeLayout.class);
    target.ivBackComment = Utils.findRequiredViewAsType(source, R.id.iv_back_comment, "field 'ivBackComment'", ImageView.class);
    // The reply list is bound as FARecyclerview, so the layout must use that class at
    // rv_comment_reply.
    target.rvCommentReply = Utils.findRequiredViewAsType(source, R.id.rv_comment_reply, "field 'rvCommentReply'", FARecyclerview.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.edCommentReply = Utils.findRequiredViewAsType(source, R.id.ed_comment_reply, "field 'edCommentReply'", EditText.class);
    target.ivSendReply = Utils.findRequiredViewAsType(source, R.id.iv_send_reply, "field 'ivSendReply'", ImageView.class);
    target.layoutSendComment = Utils.findRequiredViewAsType(source, R.id.layout_send_comment, "field 'layoutSendComment'", LinearLayout.class);
    // The field name and the resource id differ; the lookup depends only on the id
    // layout_parent_reply_comment.
    target.layoutParentReply = Utils.findRequiredViewAsType(source, R.id.layout_parent_reply_comment, "field 'layoutParentReply'", RelativeLayout.class);
    // viewPaddingLeft and viewPaddingRight are bound without a type cast, so any View subclass at
    // those ids is accepted.
    target.viewPaddingLeft = Utils.findRequiredView(source, R.id.view_padding_left, "field 'viewPaddingLeft'");
    target.viewPaddingRight = Utils.findRequiredView(source, R.id.view_padding_right, "field 'viewPaddingRight'");
    // The field is spelled scrollDepscription but resolves the id scrollDepcription; renaming
    // either side changes what gets bound.
    target.scrollDepscription = Utils.findRequiredViewAsType(source, R.id.scrollDepcription, "field 'scrollDepscription'", NestedScrollView.class);
    target.loadingComment = Utils.findRequiredViewAsType(source, R.id.loading_comment, "field 'loadingComment'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyFragment target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // Every field assigned in the constructor is reset here, so the fragment does not keep views
    // from a torn-down hierarchy; code that runs after unbind must expect nulls.
    target.tvNumberComment = null;
    target.layoutReplyHeader = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDepcription = null;
    target.layoutCommentHeader = null;
    target.ivBackComment = null;
    target.rvCommentReply = null;
    target.imageView3 = null;
    target.ivAvatar = null;
    target.edCommentReply = null;
    target.ivSendReply = null;
    target.layoutSendComment = null;
    target.layoutParentReply = null;
    target.viewPaddingLeft = null;
    target.viewPaddingRight = null;
    target.scrollDepscription = null;
    target.loadingComment = null;
  }
}
