/*
 * Binds a CommentLevelOne into the comment row holder from CommentReplyViewHolder, reusing its
 * layout but hiding the edit, pin and show-full controls. The text is the optional quoted topic
 * followed by the trimmed message, and the background depends on whether a chapter link exists.
 * Both the row and its reply icon post the same event on the default EventBus.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * One of the user's own comments in the reader's "my comments" tab, in the comment row layout:
 * the quoted passage (if any) above the comment, and its reply count. A tap posts
 * COMMENT_LEVEL_ONE_TOPIC_TAB so the reader opens that comment in its comment panel.
 */
public class CommentUserViewHolder extends VegaBinderView<CommentLevelOne> {

    public CommentUserViewHolder(CommentLevelOne data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast assumes newHolder produced this holder type; a holder of another type throws
        // ClassCastException here, before the null check runs.
        CommentReplyViewHolder.CommentItemViewHolder holderItem = (CommentReplyViewHolder.CommentItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        if (StringUtil.isEmpty(data.getAvatar())) {
            holderItem.ivThumb.setImageResource(R.drawable.ic_avatar_default);
        } else {
            SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(), data.getName(), holderItem.ivThumb);
        }
        holderItem.tvName.setText(data.getName());
        holderItem.tvTime.setText(data.getCreated_time());
        // A null message becomes an empty string, so the concatenation below never prints "null".
        String message = data.getMsg() == null ? "" : data.getMsg().trim();
        if (!StringUtil.isEmpty(data.getContent_topic())) {
            // Example: topic " Chapter one " and message "Nice" give "\"Chapter one\"\nNice", with
            // the quote on its own line above the comment.
            message = "\"" + data.getContent_topic().trim() + "\"\n" + message;
        }
        holderItem.tvDepcription.setText(message);
        // Removes any line limit the layout or an earlier bind set, so the whole message shows.
        holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
        // A count of zero or below leaves the reply count blank instead of showing "0".
        holderItem.tvNumberRep.setText(data.getTotal_comment() > 0 ? String.valueOf(data.getTotal_comment()) : "");
        holderItem.ivEdit.setVisibility(View.GONE);
        holderItem.ivPin.setVisibility(View.GONE);
        holderItem.ivShowFull.setVisibility(View.GONE);
        // An empty chapter_href picks the plain background, and any non-empty value picks the blue
        // one.
        holderItem.layoutComment.setBackgroundResource(StringUtil.isEmpty(data.getChapter_href())
                ? R.drawable.background_comment_item : R.drawable.background_comment_item_blue);
        // One listener serves both the row and the reply icon, so a tap on either behaves the
        // same.
        View.OnClickListener openComment = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC_TAB, (Object) data));
            }
        };
        holderItem.itemView.setOnClickListener(openComment);
        holderItem.ivReply.setOnClickListener(openComment);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new CommentReplyViewHolder.CommentItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_comment_level_one;
    }
}
