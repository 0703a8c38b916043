/*
 * Connects a NewHeaderItemView to its layout by finding the web_content WebView in the source view
 * and storing it in the holder. unbind clears the holder's field and the kept target, and throws
 * if it is called again.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewHeaderViewHolder$NewHeaderItemView_ViewBinding implements Unbinder {
  private NewHeaderViewHolder.NewHeaderItemView target;

  @UiThread
  public NewHeaderViewHolder$NewHeaderItemView_ViewBinding(NewHeaderViewHolder.NewHeaderItemView target, View source) {
    this.target = target;

    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHeaderViewHolder.NewHeaderItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
  }
}
