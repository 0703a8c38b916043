/*
 * Binds a reply notification into its own row holder: avatar, name, content and time. With no
 * avatar URL the row shows a bundled default; otherwise SDKHelper loads the avatar using the
 * user's name. The content is parsed as HTML, and the whole row's background marks whether it has
 * been read.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * A reply notification in the reader: who replied, what and when. Unread ones
 * (status_unread 0) have a tinted background. The tap is handled by the adapter's listener.
 */
public class NotifyCommentViewHolder extends VegaBinderView<NotifyComment> {

    public NotifyCommentViewHolder(NotifyComment data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        NotifyCommentItemViewHolder holderItem = (NotifyCommentItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        // An empty avatar string skips the SDKHelper load and shows the default drawable.
        if (StringUtil.isEmpty(data.getAvatar())) {
            holderItem.ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        } else {
            SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(), data.getFullname(), holderItem.ivAvatar);
        }
        holderItem.tvName.setText(data.getFullname());
        // Html.fromHtml turns markup in the content into styled text. Null content becomes an
        // empty string, so fromHtml is never called with null here.
        holderItem.tvContent.setText(data.getContent() == null ? "" : Html.fromHtml(data.getContent()));
        holderItem.tvTime.setText(data.getCreated_time());
        // A status_unread of 0 gives the tinted colour and any other value gives transparent. Both
        // cases set a colour, so a recycled row never keeps the previous item's tint.
        holderItem.itemView.setBackgroundColor(data.getStatus_unread() == 0 ? Color.parseColor("#e8f5f1") : Color.TRANSPARENT);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new NotifyCommentItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_notify_comment;
    }

    /**
     * Holder for the notification layout; item_notify_comment must contain the ids iv_avatar,
     * tv_name, tv_content and tv_time.
     */
    public static class NotifyCommentItemViewHolder extends VegaViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;

        public NotifyCommentItemViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
