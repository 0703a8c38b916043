/*
 * Models one comment or reply row. Data fields (author, avatar, message, ids, time strings, admin
 * and status values) sit beside view state: whether the text is expanded, its measured line count,
 * and the web view heights for collapsed and expanded display. typeComment is assigned by the
 * caller through setTypeComment. getViewBinder uses it to choose among four view holders.
 * Serializable lets a comment move whole to another component together with its view state.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.CommentBookViewHolder;
import anim.dqh.tvw.viewHolder.CommentNoneViewHolder;
import anim.dqh.tvw.viewHolder.CommentReplyViewHolder;
import anim.dqh.tvw.viewHolder.CommentUserViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class CommentLevelOne implements IViewBinder, Serializable {
    private String avatar;

    /**
     * Both content_chapter_id accessors work on the chapter_id field; there is no separate
     * content_chapter_id field.
     */
    public int getContent_chapter_id() {
        return chapter_id;
    }

    public void setContent_chapter_id(int content_chapter_id) {
        this.chapter_id = content_chapter_id;
    }


    private int chapter_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(int total_comment) {
        this.total_comment = total_comment;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * start and end are kept as raw strings, with no parsing or range checks here.
     */
    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getChapter_href() {
        return chapter_href;
    }

    public void setChapter_href(String chapter_href) {
        this.chapter_href = chapter_href;
    }

    /**
     * These four values describe how the comment is shown rather than what it says. They live on
     * the model, so they travel with it through serialization.
     */
    public boolean isShowFull() {
        return isShowFull;
    }

    public int getExpandWebHeight() {
        return expandWebHeight;
    }

    public void setExpandWebHeight(int expandWebHeight) {
        this.expandWebHeight = expandWebHeight;
    }

    public int getCollapseWebHeight() {
        return collapseWebHeight;
    }

    public void setCollapseWebHeight(int collapseWebHeight) {
        this.collapseWebHeight = collapseWebHeight;
    }

    public void setShowFull(boolean showFull) {
        isShowFull = showFull;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public TypeComment getTypeComment() {
        return typeComment;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Selects the row layout in getViewBinder. Nothing in this class derives the value from the
     * comment's data, so whoever builds the list must assign one.
     */
    public enum TypeComment {
        COMMENT_BOOK,
        COMMENT_REPLY,
        COMMENT_NONE,
        COMMENT_USER,
        COMMENT_NONE_REPLY


    }

    public void setTypeComment(TypeComment typeComment) {
        this.typeComment = typeComment;
    }


    public String getContent_topic() {
        return content_topic;
    }

    public void setContent_topic(String content_topic) {
        this.content_topic = content_topic;
    }

    private String content_topic;
    private String content_type;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    private int comment_id;
    private int id;
    private String name;
    private String created_time;
    private int total_comment;
    private String msg;
    private String start;
    private String end;
    private int topic_id;
    private int content_id;
    private String chapter_href;
    private boolean isShowFull;
    private int expandWebHeight;
    private int collapseWebHeight;
    private int lineCount;
    private boolean isShowDetailComment;

    public boolean isShowDetailComment() {
        return isShowDetailComment;
    }

    public void setShowDetailComment(boolean showDetailComment) {
        isShowDetailComment = showDetailComment;
    }

    public int getTypeStatusComment() {
        return typeStatusComment;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    /**
     * typeStatusComment and is_comment start at 0, and typeComment starts at null, until their
     * setters run.
     */
    private int typeStatusComment;
    private TypeComment typeComment;
    private int is_comment;

    public void setTypeStatusComment(int typeStatusComment) {
        this.typeStatusComment = typeStatusComment;
    }

    public int getIs_admin_comment() {
        return is_admin_comment;
    }

    public void setIs_admin_comment(int is_admin_comment) {
        this.is_admin_comment = is_admin_comment;
    }

    private int is_admin_comment;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    /**
     * Checks typeComment in order. COMMENT_REPLY gives CommentReplyViewHolder, COMMENT_NONE and
     * COMMENT_NONE_REPLY give CommentNoneViewHolder, and COMMENT_USER gives CommentUserViewHolder.
     * Anything else, including COMMENT_BOOK and null, gives CommentBookViewHolder. A new enum
     * constant without its own branch therefore lands on the book holder.
     */
    @Override
    public DataBinder getViewBinder() {
        if (getTypeComment() == TypeComment.COMMENT_REPLY) {
            return new CommentReplyViewHolder(this);
        } else if (getTypeComment() == TypeComment.COMMENT_NONE) {
            return new CommentNoneViewHolder(this);
        } else if (getTypeComment() == TypeComment.COMMENT_NONE_REPLY) {
            return new CommentNoneViewHolder(this);
        } else if (getTypeComment() == TypeComment.COMMENT_USER)
            return new CommentUserViewHolder(this);
        else {
            return new CommentBookViewHolder(this);
        }
    }
}
