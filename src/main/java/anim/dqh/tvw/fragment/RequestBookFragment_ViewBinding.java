/*
 * Butter Knife binding that fills RequestBookFragment's two input fields, two clear icons and send
 * button from the inflated layout, and nulls them on unbind. Each lookup throws if the id is
 * missing or has a different view type, so the fragment never sees a null field after binding
 * succeeds.
 */
package anim.dqh.tvw.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RequestBookFragment_ViewBinding implements Unbinder {
    private RequestBookFragment target;

    @UiThread
    public RequestBookFragment_ViewBinding(RequestBookFragment target, View source) {
        this.target = target;
        target.editBook = Utils.findRequiredViewAsType(source, R.id.edit_book, "field 'editBook'", EditText.class);
        target.ivClearBook = Utils.findRequiredViewAsType(source, R.id.iv_clear_book, "field 'ivClearBook'", ImageView.class);
        target.editAuthor = Utils.findRequiredViewAsType(source, R.id.edit_author, "field 'editAuthor'", EditText.class);
        target.ivClearAuthor = Utils.findRequiredViewAsType(source, R.id.iv_clear_author, "field 'ivClearAuthor'", ImageView.class);
        target.tvSendRequest = Utils.findRequiredViewAsType(source, R.id.tv_send_request, "field 'tvSendRequest'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestBookFragment target = this.target;
        // Unbinding twice throws, because target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls every field it set, so the fragment keeps no references to the old views.
        target.editBook = null;
        target.ivClearBook = null;
        target.editAuthor = null;
        target.ivClearAuthor = null;
        target.tvSendRequest = null;
    }
}
