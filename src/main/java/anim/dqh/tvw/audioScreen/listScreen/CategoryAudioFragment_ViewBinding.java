/*
 * Binds CategoryAudioFragment's view fields to the views in its inflated layout and releases them
 * again. The constructor looks up each id under the given root view and assigns the typed result
 * straight into the fragment's package-visible fields. unbind sets every one of those fields back
 * to null and drops the fragment reference, so it can run only once per binding.
 */
package anim.dqh.tvw.audioScreen.listScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.widget.FARecyclerview;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CategoryAudioFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private CategoryAudioFragment target;

  @UiThread
  public CategoryAudioFragment_ViewBinding(CategoryAudioFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message. Every view listed here must therefore exist in the
    // fragment's layout.
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layout_filter'", LinearLayout.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.listFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'listFilter'", TagFlowLayout.class);
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", FARecyclerview.class);
    target.tvNameBest = Utils.findRequiredViewAsType(source, R.id.tv_name_best, "field 'tvNameBest'", TextView.class);
    target.ivThumbBest = Utils.findRequiredViewAsType(source, R.id.iv_thumb_best, "field 'ivThumbBest'", FAImageView.class);
    target.tvListenNow = Utils.findRequiredViewAsType(source, R.id.tv_listen_now, "field 'tvListenNow'", TextView.class);
    target.tvDescriptionBest = Utils.findRequiredViewAsType(source, R.id.tv_description_best, "field 'tvDescriptionBest'", TextView.class);
    target.tvViewcount = Utils.findRequiredViewAsType(source, R.id.tv_viewcount, "field 'tvViewcount'", TextView.class);
    target.tvTimeOfAudio = Utils.findRequiredViewAsType(source, R.id.tvTimeOfAudio, "field 'tvTimeOfAudio'", TextView.class);
    target.cardThumb = Utils.findRequiredViewAsType(source, R.id.card_thumb, "field 'cardThumb'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAudioFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target was already
    // cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // With these fields null, the fragment's null check on listContent in loadError can tell that
    // the view is gone.
    target.tvFilterName = null;
    target.layout_filter = null;
    target.ivFilter = null;
    target.listFilter = null;
    target.listContent = null;
    target.tvNameBest = null;
    target.ivThumbBest = null;
    target.tvListenNow = null;
    target.tvDescriptionBest = null;
    target.tvViewcount = null;
    target.tvTimeOfAudio = null;
    target.cardThumb = null;
  }
}
