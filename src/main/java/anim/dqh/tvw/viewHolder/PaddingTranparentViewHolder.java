/*
 * Adds a spacer row to a multi-type list by supplying only a layout and a holder. bindViewHolder()
 * is empty, so the PaddingTranparentObj model never affects the row, and the row looks the same at
 * every position. Its look comes entirely from item_padding_tranparent.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.PaddingTranparentObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PaddingTranparentViewHolder extends VegaBinderView<PaddingTranparentObj> {

    public PaddingTranparentViewHolder(PaddingTranparentObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PaddingTranparentViewHolder.PaddingTranparentItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_padding_tranparent;
    }

    public class PaddingTranparentItemViewHolder extends VegaViewHolder {

        public PaddingTranparentItemViewHolder(View view) {
            super(view);
        }
    }
}
