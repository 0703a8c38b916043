/*
 * Shows a placeholder row when there are no comments or no replies, choosing its message from the
 * model's comment type and from whether the holder's context is one of the two book detail
 * activities. A no-reply row always gets one of two texts. Any other type changes the text only on
 * the book detail screens; elsewhere the text is left as it is.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.CommentLevelOne;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * The wrapped model is used only for its comment type; data must not be null, because
 * bindViewHolder reads it without a check.
 */
public class CommentNoneViewHolder extends VegaBinderView<CommentLevelOne> {
    private CommentNoneItemViewHolder holderItem;

    public CommentNoneViewHolder(CommentLevelOne data) {
        super(data);
    }


    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (CommentNoneItemViewHolder) holder;
        // COMMENT_NONE_REPLY marks an empty reply list; every other type is treated as an empty
        // comment list.
        if (data.getTypeComment() == CommentLevelOne.TypeComment.COMMENT_NONE_REPLY) {
            // On book detail screens the text points the user to reading the book, while the other
            // contexts get a plain invitation to reply first.
            if (holderItem.getContext() instanceof BookDetailActivity || holderItem.getContext() instanceof BookOakDetailActivity) {
                holderItem.tvPleaseComment.setText("Bình luận này chưa có phản hồi. Hãy bấm đọc sách để trở thành người phản hồi đầu tiên");
            } else {
                holderItem.tvPleaseComment.setText("Hãy là người đầu tiên phản hồi cho bình luận này");
            }
        } else {

            // Outside the two detail activities this branch sets nothing.
            if (holderItem.getContext() instanceof BookDetailActivity || holderItem.getContext() instanceof BookOakDetailActivity) {
                holderItem.tvPleaseComment.setText("Sách này chưa có bình luận. Hãy bấm vào đọc sách để trở thành người bình luận đầu tiên!");
            }
        }
    }

    @Override
    public BinderViewHolder newHolder(View parent) {
        return new CommentNoneItemViewHolder(parent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_none_comment;
    }

    /**
     * Looks up its single text view itself instead of relying on annotations.
     */
    public class CommentNoneItemViewHolder extends VegaViewHolder {
        private TextView tvPleaseComment;

        public CommentNoneItemViewHolder(View view) {
            super(view);
            // Returns null if the layout lacks the id, which would make bindViewHolder fail.
            tvPleaseComment = view.findViewById(R.id.tv_please_comment);
        }
    }
}
