/*
 * Callbacks for comment interaction: sending, hiding, returning from a reply or a topic, keyboard
 * show and hide, and updating comment counts for an object or a book.
 */
package anim.dqh.tvw.callback;

import anim.dqh.tvw.model.CommentObject;

public interface OnClickCommentListener {
    void sendComment();

    void onBackCommentReply(int position, int idTopic);

    void onClickHide();

    void onBackCommentTopic();

    void updateNumberComment(CommentObject object, boolean isAdd);

    void updateNumberCommentBook(int numberComment);

    void onKeyBoardShow();

    void onKeyBoardHide();
}
