/*
 * Butter Knife binding that puts the iv_thumb view from the inflated layout into ComicHomeFragment
 * and clears it again on unbind.
 */
package anim.dqh.tvw.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class ComicHomeFragment_ViewBinding implements Unbinder {
    private ComicHomeFragment target;

    @UiThread
    public ComicHomeFragment_ViewBinding(ComicHomeFragment target, View source) {
        this.target = target;
        // Throws if the layout has no iv_thumb view of type FAImageView, so the layout and the
        // field must agree.
        target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", FAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicHomeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_thumb = null;
    }
}
