/*
 * Attaches the four views of a search collection item holder to that holder's fields by looking
 * each one up by id in the given root view, and later sets them back to null. The constructor must
 * run before unbind, and unbind works only once per binding.
 */
package anim.books.reader.viewHolder.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class SearchCollectionViewHolder$SearchCollectionItemHolder_ViewBinding implements Unbinder {
    private SearchCollectionViewHolder.SearchCollectionItemHolder target;

    @UiThread
    public SearchCollectionViewHolder$SearchCollectionItemHolder_ViewBinding(SearchCollectionViewHolder.SearchCollectionItemHolder target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in the message, if the id is absent or
        // the view has another type, so the layout must contain all four views.
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
        target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCollectionViewHolder.SearchCollectionItemHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumb = null;
        target.cardImage = null;
        target.tvTitle = null;
        target.layoutItem = null;
    }
}
