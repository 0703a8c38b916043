/*
 * Binds a CommentLevelOne reply into the shared comment row layout, hiding the controls that only
 * top-level comments use. The row does not handle editing itself; it posts requests to whatever
 * listens on the default EventBus. The edit icon and both edit gestures depend on canEdit, which
 * reads the logged-in account from AccountUtil each time it is called. Each posted event carries
 * the position captured at bind time and the reply itself.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * One reply under a comment, in the comment row layout without the reply button, reply count and
 * pin. Hidden replies are dimmed. The author of the reply (or an admin) gets the edit icon; it and
 * a long press post SHOW_POPUP_EDIT with the row position.
 */
public class CommentReplyViewHolder extends VegaBinderView<CommentLevelOne> {

    public CommentReplyViewHolder(CommentLevelOne data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, final int position) {
        // The cast depends on this binder's own newHolder having created the holder.
        CommentItemViewHolder holderItem = (CommentItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        if (StringUtil.isEmpty(data.getAvatar())) {
            holderItem.ivThumb.setImageResource(R.drawable.ic_avatar_default);
        } else {
            SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(), data.getName(), holderItem.ivThumb);
        }
        holderItem.tvName.setText(data.getName());
        holderItem.tvTime.setText(data.getCreated_time());
        // A null message shows as empty text; any other message is trimmed.
        holderItem.tvDepcription.setText(data.getMsg() == null ? "" : data.getMsg().trim());
        // Replies are always shown in full, so the line limit is lifted and the show-full icon
        // stays hidden.
        holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
        // These controls are hidden on every bind because the layout is shared with comment rows
        // that do show them.
        holderItem.ivReply.setVisibility(View.GONE);
        holderItem.tvNumberRep.setVisibility(View.GONE);
        holderItem.ivPin.setVisibility(View.GONE);
        holderItem.ivShowFull.setVisibility(View.GONE);

        // A status of "hide" in any case counts as hidden. The avatar, name and message drop to
        // alpha 0.5 and the row gets the hidden background, while the time keeps full alpha.
        boolean hidden = "hide".equalsIgnoreCase(data.getStatus());
        float alpha = hidden ? 0.5f : 1f;
        ViewCompat.setAlpha(holderItem.ivThumb, alpha);
        ViewCompat.setAlpha(holderItem.tvName, alpha);
        ViewCompat.setAlpha(holderItem.tvDepcription, alpha);
        holderItem.layoutComment.setBackgroundResource(hidden ? R.drawable.background_comment_item_hide : R.drawable.background_comment_item);

        // The icon click needs no hidden check of its own, because a hidden reply never shows the
        // icon.
        holderItem.ivEdit.setVisibility(!hidden && canEdit() ? View.VISIBLE : View.GONE);
        holderItem.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEdit(position);
            }
        });
        holderItem.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The status is read again at press time. The method returns true in every case,
                // so the long press is consumed even when no event is posted.
                if (!"hide".equalsIgnoreCase(data.getStatus())) {
                    showEdit(position);
                }
                return true;
            }
        });
    }

    /**
     * Logged-in, not blocked, and admin or the reply's own author.
     */
    private boolean canEdit() {
        // A logged-out user gets false before the account is read.
        if (!AccountUtil.getInstance().isLogin()) return false;
        if ("blocked".equalsIgnoreCase(AccountUtil.getInstance().getAccount().getStatusComment())) return false;
        // An admin may edit any reply; for anyone else, getIs_comment() equal to 1 marks the reply
        // as their own.
        return "admin".equalsIgnoreCase(AccountUtil.getInstance().getAccount().getRole()) || data.getIs_comment() == 1;
    }

    /**
     * Permission is checked again at tap time, since the login or block state can change after the
     * row was bound.
     */
    private void showEdit(int position) {
        if (canEdit()) {
            // The position is the one passed to bindViewHolder and captured by the listeners, so
            // it stays fixed until the row is bound again.
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EDIT, position, data));
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new CommentItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_comment_level_one;
    }

    /**
     * Views of the comment row layout (item_comment_level_one).
     */
    public static class CommentItemViewHolder extends VegaViewHolder {
        /**
         * These fields are package-private, so other binders in this package that inflate the same
         * layout can reach them.
         */
        ImageView ivThumb;
        TextView tvName;
        TextView tvTime;
        TextView tvNumberRep;
        ImageView ivReply;
        ImageView ivEdit;
        ImageView ivShowFull;
        ImageView ivPin;
        TextView tvDepcription;
        View layoutComment;

        public CommentItemViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvNumberRep = view.findViewById(R.id.tv_number_rep);
            ivReply = view.findViewById(R.id.iv_reply);
            ivEdit = view.findViewById(R.id.iv_edit);
            ivShowFull = view.findViewById(R.id.iv_showFull);
            ivPin = view.findViewById(R.id.iv_pin_comment);
            tvDepcription = view.findViewById(R.id.tv_depcription);
            layoutComment = view.findViewById(R.id.layout_comment);
        }
    }
}
