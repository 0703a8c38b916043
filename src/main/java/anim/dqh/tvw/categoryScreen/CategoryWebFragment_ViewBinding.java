/*
 * Binds the WebView with id web_content to the webContent field of a CategoryWebFragment and
 * clears it again in unbind. unbind may run only once; a second call throws because the stored
 * target is already null.
 */
package anim.dqh.tvw.categoryScreen;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryWebFragment_ViewBinding implements Unbinder {
  private CategoryWebFragment target;

  @UiThread
  public CategoryWebFragment_ViewBinding(CategoryWebFragment target, View source) {
    this.target = target;

    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
  }
}
