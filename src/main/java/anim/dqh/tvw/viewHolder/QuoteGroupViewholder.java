/*
 * Shows a quote whose HTML text can be switched between a short and a full height. The QuoteRandom
 * model holds both heights and an isShowFull flag. bindViewHolder() applies the state stored in
 * the model, and the click listener flips that flag and animates through reloadHeightWeb() and
 * CollapseExpandAnim. Because the flag lives on the model, a row rebound after scrolling returns
 * in the state the user left it.
 */
package anim.dqh.tvw.viewHolder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.utils.CollapseExpandAnim;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class QuoteGroupViewholder extends VegaBinderView<QuoteRandom> {

    private QuoteGroupItemViewHolder holderItem;

    public QuoteGroupViewholder(QuoteRandom data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (QuoteGroupItemViewHolder) holder;
        if (holderItem != null && data != null) {
            // Html.fromHtml renders any markup in the content as styled text.
            holderItem.tvDescription.setText(Html.fromHtml(data.getContent()));

            if (this.data.isShowFull()) {
                holderItem.tvDescription.setMaxLines(Integer.MAX_VALUE);
                CollapseExpandAnim.expand(holderItem.tvDescription);
                holderItem.ivShowFull.setImageResource(R.drawable.ic_show_full);
                holderItem.ivShowFull.setVisibility(View.VISIBLE);
            } else {
                // A collapsed row gets a toggle only when the full height exceeds the short one.
                // For example, expand 400 and collapse 120 give a 120 px, three-line ellipsized
                // view with the icon, while expand 100 and collapse 120 hide the icon and use 100
                // px.
                if (data.getExpandWebHeight() > data.getCollapseWebHeight()) {
                    holderItem.tvDescription.getLayoutParams().height = data.getCollapseWebHeight();
                    holderItem.tvDescription.setMaxLines(3);
                    holderItem.tvDescription.setEllipsize(TextUtils.TruncateAt.END);
                    holderItem.ivShowFull.setImageResource(R.drawable.ic_show_full);
                    holderItem.ivShowFull.setVisibility(View.VISIBLE);
                } else {
                    holderItem.ivShowFull.setVisibility(View.GONE);
                    holderItem.tvDescription.getLayoutParams().height = data.getExpandWebHeight();
                    holderItem.tvDescription.setMaxLines(3);
                }
            }

            // Taps are enabled under the same height test, so text that already fits can never be
            // toggled.
            if (data.getExpandWebHeight() > data.getCollapseWebHeight()) {
                holderItem.tvDescription.setOnClickListener(onCollapseListener);
            } else {
                holderItem.tvDescription.setOnClickListener(null);
            }
        }
    }

    /**
     * Each tap flips isShowFull on the model. Going to full lifts the line limit and expands;
     * going back restores the size_line_book line count and collapses to the short height. The
     * icon switches each way.
     */
    private View.OnClickListener onCollapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!data.isShowFull()) {
                data.setShowFull(true);
                holderItem.tvDescription.setMaxLines(Integer.MAX_VALUE);
                holderItem.ivShowFull.setImageResource(R.drawable.ic_collap_description);
                reloadHeightWeb(data.getExpandWebHeight());
            } else {
                data.setShowFull(false);
                holderItem.ivShowFull.setImageResource(R.drawable.ic_show_full);
                holderItem.tvDescription.setMaxLines(holderItem.getContext().getResources().getInteger(R.integer.size_line_book));
                reloadHeightWeb(data.getCollapseWebHeight());
            }
        }
    };

    /**
     * Chooses the animation by comparing height with the model's values: the expand height
     * expands, the collapse height collapses to it, and any other value does nothing. If the two
     * heights were equal the expand branch would win, but the listener is attached only when they
     * differ.
     */
    private void reloadHeightWeb(int height) {
        if (height == data.getExpandWebHeight()) {
            CollapseExpandAnim.expand(holderItem.tvDescription);
        } else {
            if (height == data.getCollapseWebHeight()) {
                CollapseExpandAnim.collapse(holderItem.tvDescription, height);
            }
        }

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new QuoteGroupViewholder.QuoteGroupItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_quote_group;
    }

    public class QuoteGroupItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_show_full)
        ImageView ivShowFull;
        @BindView(R.id.tv_title_topic)
        TextView tvDescription;

        public QuoteGroupItemViewHolder(View view) {
            super(view);
        }
    }
}
