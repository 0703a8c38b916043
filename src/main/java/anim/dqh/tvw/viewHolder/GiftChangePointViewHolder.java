/*
 * Fills one row of the list of gifts that can be redeemed with points, from the GiftPoint model in
 * the inherited data field, and turns taps into NotifyEvent messages sent with sendEvent.
 * bindViewHolder takes the holder that newHolder created. It writes the counts, title, points and
 * expiry, styles the action button from the visible flag and the status, then attaches the two
 * click listeners. setStatusContenTextView reads the same viewHolder field, so it only works after
 * bindViewHolder has set it.
 */
package anim.dqh.tvw.viewHolder;

import android.annotation.SuppressLint;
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

public class GiftChangePointViewHolder extends VegaBinderView<GiftPoint> {
    /**
     * Holder from the latest bind. The click listeners read this field when tapped, not when they
     * were attached.
     */
    private GiftChangePointItemViewHolder viewHolder;

    public GiftChangePointViewHolder(GiftPoint iModel) {
        super(iModel);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(BinderViewHolder baseViewHolder, int position) {
        // The cast relies on the adapter passing the holder made by newHolder.
        this.viewHolder = (GiftChangePointItemViewHolder) baseViewHolder;

        // Type 6 hides the current counter and shows one count, e.g. a count of 3 gives "3 lượt
        // đổi". Other types show the current count and the total side by side, e.g. "3" then "/10
        // lượt đổi".
        if (data.getType() == 6) {
            viewHolder.tvCurrentChange.setVisibility(View.GONE);
            viewHolder.tvLimit.setText(data.getCurrentChage() + " lượt đổi");
        } else {
            viewHolder.tvCurrentChange.setVisibility(View.VISIBLE);
            viewHolder.tvCurrentChange.setText(data.getCurrentChage());
            viewHolder.tvLimit.setText("/" + data.getTotal() + " lượt đổi");
        }
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvPoint.setText(StringUtil.doubleToStringNoDecimal(data.getPoint()) + " điểm");
        // Forced visible on each bind because status 2 further down may hide it, and holders are
        // reused for other rows.
        viewHolder.tvExp.setVisibility(View.VISIBLE);
        // Prefers the used-expiry value and falls back to the gift's expiry. Either value is split
        // on '-' and its first three parts are joined with '/', so "a-b-c" becomes "a/b/c". The
        // value needs at least three parts.
        if (data.getUsed_expired_time() != null && !data.getUsed_expired_time().isEmpty()) {
            String[] st = data.getUsed_expired_time().split("-");
            viewHolder.tvExp.setText(st[0] + "/" + st[1] + "/" + st[2]);
        } else {
            String[] st = data.getExpired_time().split("-");
            viewHolder.tvExp.setText(st[0] + "/" + st[1] + "/" + st[2]);
        }

        viewHolder.tvExp.setCompoundDrawablesWithIntrinsicBounds(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_time_changed), null, null, null);

        // A tap on the row shows the expired toast for status -1. Every other status asks for the
        // detail screen.
        viewHolder.layout_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == -1) {
                    // No toast is shown when the holder has no context.
                    if (viewHolder.getContext() == null) return;
                    ToastCompat.makeText(viewHolder.getContext(), viewHolder.getContext().getString(R.string.label_gift_expried_date), Toast.LENGTH_SHORT).show();
                } else {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_DETAIL_GIFT_CHANGE_POINT, data));
                }
            }
        });
        // Button tap by status: -1 shows the expired toast, and anything other than 0 or 1 opens
        // details. For 0 or 1, a gift already received is refused with a toast if it is type 1
        // (one redemption only), otherwise a confirmation popup is requested. A gift not yet
        // received is redeemed directly through CHANNGE_GIFT.
        viewHolder.tvChangeGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == -1) {
                    if (viewHolder.getContext() == null) return;
                    ToastCompat.makeText(viewHolder.getContext(), viewHolder.getContext().getString(R.string.label_gift_expried_date), Toast.LENGTH_SHORT).show();
                } else if (data.getStatus() != 0 && data.getStatus() != 1) {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_DETAIL_GIFT_CHANGE_POINT, data));
                } else {
                    if (data.isReceived()) {
                        if(data.getType() == 1){
                            ToastCompat.makeText(viewHolder.getContext(), "Quà này chỉ được đổi 1 lần", Toast.LENGTH_SHORT).show();
                        }else {
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_CONFIRM_CHANNGE_GIFT, data));
                        }
                    } else {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.CHANNGE_GIFT, data));
                    }
                }
            }
        });

        // With visible equal to 1 the card stays white and the label follows the status: 0 shows
        // expires, 2 shows coming soon, and -1, 1 and anything else show change. Any other visible
        // value greys the card and the button and shows the out-of-turn label.
        if (data.getVisible() == 1) {
            if (data.getStatus() == -1) {
                setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_change));
            } else if (data.getStatus() == 0) {
                setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_expires));
            } else if (data.getStatus() == 1) {
                setStatusContenTextView(R.color.white, R.drawable.bg_border_rectangle, R.color.base_color, viewHolder.getContext().getString(R.string.label_change));
            } else if (data.getStatus() == 2) { // chua den gio
                // Status 2 replaces the expiry text written above with "Từ: " plus the start time.
                // With no start time, tvExp is hidden but keeps its space.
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
        } else { // viesible khac 1 xam mo
            setStatusContenTextView(R.color.bg_gift_xam, R.drawable.bg_boder_gift_xam, R.color.text_gift_xam, viewHolder.getContext().getString(R.string.label_out_of_turn));
        }

        // The callbacks are empty, so load results are not watched. The default collection
        // drawable covers both loading and failure.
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
    }

    /**
     * Applies one visual state. The first three arguments are resource ids (card background,
     * button background, button text colour), resolved against the holder's context; the last is
     * the label text.
     */
    private void setStatusContenTextView(int bacckgroundlayoutParent, int bacckgroundtvChangeGift, int textColortvChangeGift, String nameButton) {
        viewHolder.layoutParent.setBackgroundResource(bacckgroundlayoutParent);
        viewHolder.tvChangeGift.setBackgroundResource(bacckgroundtvChangeGift);
        viewHolder.tvChangeGift.setTextColor(viewHolder.getContext().getResources().getColor(textColortvChangeGift));
        viewHolder.tvChangeGift.setText(nameButton);
    }

    /**
     * The adapter uses this to create the holder that bindViewHolder later casts.
     */
    @Override
    public BinderViewHolder newHolder(View view) {
        return new GiftChangePointItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_gift_change_point;
    }


    /**
     * Inner holder for item_gift_change_point. Its package-visible fields are filled by
     * GiftChangePointViewHolder$GiftChangePointItemViewHolder_ViewBinding from the view ids in the
     * annotations.
     */
    public class GiftChangePointItemViewHolder extends VegaViewHolder {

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

        public GiftChangePointItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
