/*
 * Lists one publisher as a tappable row. bindViewHolder() fills in the name and a book-count line
 * from the Publishing model. It also attaches a click listener that opens PublishingDetailFragment
 * through NavUtils, passing the model in a Bundle.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Publishing;
import anim.dqh.tvw.publishingScreen.loadDetail.PublishingDetailFragment;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class PublishingViewHolder extends VegaBinderView<Publishing> {
    private PublishingItemViewHolder holderItem;

    public PublishingViewHolder(Publishing data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (PublishingItemViewHolder) holder;
        // With a null model the reused view keeps whatever text and click listener an earlier bind
        // left on it.
        if (this.data != null) {
            holderItem.tvNamePublishing.setText(this.data.getPublisher_name());
            // The count line is the total formatted by StringUtil.doubleToStringNoDecimal, then a
            // space, then the label_piece_of string in lower case.
            String textDesBookCount = StringUtil.doubleToStringNoDecimal(this.data.getTotal()) + " " + holderItem.getContext()
                    .getResources()
                    .getString(R.string.label_piece_of)
                    .toLowerCase();
            holderItem.tvBookCount.setText(textDesBookCount);
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The model is stored under the key "bundle publishing intent", so the
                    // receiving fragment must read that key. The cast requires Publishing to be
                    // Serializable; otherwise the tap throws ClassCastException.
                    bundle.putSerializable("bundle publishing intent", (Serializable) data);
                    NavUtils.showDetailFragment(holderItem.getContext(), new PublishingDetailFragment(), bundle);
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PublishingViewHolder.PublishingItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_publishing;
    }

    public class PublishingItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_name_publishing)
        TextView tvNamePublishing;
        @BindView(R.id.tv_book_count)
        TextView tvBookCount;

        public PublishingItemViewHolder(View view) {
            super(view);
        }
    }
}
