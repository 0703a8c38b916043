/*
 * Fills one row of the list of gifts already redeemed, from the GiftPoint model in data, and sends
 * NotifyEvent messages on taps. bindViewHolder casts the holder created by newHolder. It writes
 * counts, title, points and a time line, loads the thumbnail, then picks the button look from type
 * and status through setStatusContenTextView. Unlike GiftChangePointViewHolder, it ignores the
 * visible flag and every tap leads only to the expired toast or to SHOW_DETAIL_GIFT_CHANGED.
 * setStatusContenTextView needs the viewHolder field that bindViewHolder assigns first.
 */
package anim.dqh.tvw.viewHolder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.widget.AutoResizeImageView;

import me.drakeet.support.toast.ToastCompat;

public class GiftChangedViewHolder extends VegaBinderView<GiftPoint> {
    /**
     * Latest bound holder, read by the helper and by the click listeners when they run.
     */
    private GiftChangedHolder viewHolder;


    public GiftChangedViewHolder(GiftPoint iModel) {
        super(iModel);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(BinderViewHolder baseViewHolder, int position) {
        this.viewHolder = (GiftChangedHolder) baseViewHolder;

        // Type 6 hides the current counter but keeps its space (INVISIBLE, where the points list
        // uses GONE). It shows only the total, formatted without decimals, e.g. a total of 5 gives
        // "5 lượt đổi".
        if (data.getType() == 6) {
            viewHolder.tvCurrentChange.setVisibility(View.INVISIBLE);
            viewHolder.tvLimit.setText(StringUtil.doubleToStringNoDecimal(data.getTotal()) + " lượt đổi");
        } else {
            viewHolder.tvCurrentChange.setVisibility(View.VISIBLE);
            viewHolder.tvCurrentChange.setText(data.getCurrentChage());
            viewHolder.tvLimit.setText("/" + data.getTotal() + " lượt đổi");
        }

        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvPoint.setText(StringUtil.doubleToStringNoDecimal(data.getPoint()) + " điểm");
        // Type 6 hides the time line. For every other type the text comes from redeem_time, and a
        // null or empty value hides the view while keeping its space. A received gift with status
        // 2 gets the "Từ: " prefix; all other cases show redeem_time as is.
        if (data.getType() == 6) {
            viewHolder.tvExp.setVisibility(View.INVISIBLE);
        } else {
            if (data.isReceived()) {
                if (data.getStatus() == 2) {
                    if (!TextUtils.isEmpty(data.getRedeem_time())) {
                        viewHolder.tvExp.setVisibility(View.VISIBLE);
                        viewHolder.tvExp.setText("Từ: " + data.getRedeem_time());
                    } else {
                        viewHolder.tvExp.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getRedeem_time())) {
                        viewHolder.tvExp.setVisibility(View.VISIBLE);
                        viewHolder.tvExp.setText(data.getRedeem_time());
                    } else {
                        viewHolder.tvExp.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(data.getRedeem_time())) {
                    viewHolder.tvExp.setVisibility(View.VISIBLE);
                    viewHolder.tvExp.setText(data.getRedeem_time());
                } else {
                    viewHolder.tvExp.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Empty callbacks: load results are not observed. The default collection drawable serves
        // as placeholder and error image.
        viewHolder.ivThumb.callback(new FAImageView.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }
        }).placeholder(R.drawable.ic_waka_default_collection)
                .error(R.drawable.ic_waka_default_collection)
                .border(3).loadImage(data.getAvatar());

        // Type 6 always gets the see-details button whatever its status. For other types: -1 is
        // greyed out as expired; 0 gets a red border, acorn text colour and the deadline icon; 1
        // shows see details; 2 shows coming soon; any other status shows change.
        if (data.getType() == 6) {
            setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_see_details));
        } else {
            if (data.getStatus() == -1) {
                setStatusContenTextView(R.color.bg_gift_xam, R.drawable.bg_boder_gift_xam, R.color.text_gift_xam, viewHolder.getContext().getString(R.string.label_expired));
            } else if (data.getStatus() == 0) {
                setStatusContenTextView(R.color.white, R.drawable.bg_boder_gift_red, R.color.color_base_acorns, viewHolder.getContext().getString(R.string.label_expires));
                // Only this branch sets the deadline icon on tvExp. No other branch clears it.
                viewHolder.tvExp.setCompoundDrawablesWithIntrinsicBounds(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_deadline), null, null, null);
            } else if (data.getStatus() == 1) {
                setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_see_details));
            } else if (data.getStatus() == 2) { // chua den gio
                // For status 2, start_time overrides the redeem_time text chosen above, with the
                // "Từ: " prefix. With no start_time, tvExp is hidden.
                if (data.getStart_time() != null && !data.getStart_time().isEmpty()) {
                    viewHolder.tvExp.setVisibility(View.VISIBLE);
                    viewHolder.tvExp.setText("Từ: " + data.getStart_time());
                } else {
                    viewHolder.tvExp.setVisibility(View.INVISIBLE);
                }
                setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_coming_soon));
            } else {
                setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_change));
            }
        }
        // Row tap: status -1 shows the expired toast if a context exists, and every other status
        // requests the redeemed-gift detail screen.
        viewHolder.layout_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == -1) {
                    if (viewHolder.getContext() == null) return;
                    ToastCompat.makeText(viewHolder.getContext(), viewHolder.getContext().getString(R.string.label_gift_expried_date), Toast.LENGTH_SHORT).show();
                } else {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_DETAIL_GIFT_CHANGED, data));
                }
            }
        });
        // The button acts exactly like the row, so nothing is redeemed from this list.
        viewHolder.tvChangeGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == -1) {
                    if (viewHolder.getContext() == null) return;
                    ToastCompat.makeText(viewHolder.getContext(), viewHolder.getContext().getString(R.string.label_gift_expried_date), Toast.LENGTH_SHORT).show();
                } else {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_DETAIL_GIFT_CHANGED, data));
                }
            }
        });

    }

    /**
     * Sets the card background, the button background and the button text colour from resource ids
     * through the holder's context, then the label. It depends on the viewHolder field being set.
     */
    private void setStatusContenTextView(int bacckgroundlayoutParent, int bacckgroundtvChangeGift, int textColortvChangeGift, String nameButton) {
        viewHolder.layoutParent.setBackgroundResource(bacckgroundlayoutParent);
        viewHolder.tvChangeGift.setBackgroundResource(bacckgroundtvChangeGift);
        viewHolder.tvChangeGift.setTextColor(viewHolder.getContext().getResources().getColor(textColortvChangeGift));
        viewHolder.tvChangeGift.setText(nameButton);
    }

    /**
     * Creates the holder type that bindViewHolder expects to cast.
     */
    @Override
    public BinderViewHolder newHolder(View view) {
        return new GiftChangedHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_gift_changed;
    }


    /**
     * Inner holder for item_gift_changed. GiftChangedViewHolder$GiftChangedHolder_ViewBinding
     * assigns its package-visible fields from the annotated ids.
     */
    public class GiftChangedHolder extends VegaViewHolder {

        @BindView(R.id.tv_current_change)
        TextView tvCurrentChange;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.tv_exp)
        TextView tvExp;
        @BindView(R.id.tv_change_gift)
        TextView tvChangeGift;
        @BindView(R.id.iv_thumb)
        AutoResizeImageView ivThumb;
        @BindView(R.id.layout_parent)
        RelativeLayout layoutParent;
        @BindView(R.id.layout_container)
        LinearLayout layout_container;

        public GiftChangedHolder(View itemView) {
            super(itemView);

        }
    }

}
