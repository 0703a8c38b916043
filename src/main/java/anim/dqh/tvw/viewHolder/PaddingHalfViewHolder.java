/*
 * Adds an empty spacer row to a multi-type list. newHolder() wraps the view inflated from
 * item_padding_tranparent, the same layout the transparent padding row uses. bindViewHolder() does
 * nothing, so the PaddingHalfObj model is never read when the row is shown.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.PaddingHalfObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PaddingHalfViewHolder extends VegaBinderView<PaddingHalfObj> {

    public PaddingHalfViewHolder(PaddingHalfObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PaddingHalfViewHolder.PaddingHalfItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_padding_tranparent;
    }

    public class PaddingHalfItemViewHolder extends VegaViewHolder {

        public PaddingHalfItemViewHolder(View view) {
            super(view);
        }
    }
}
