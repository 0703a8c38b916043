/*
 * Serves two roles: a caller fills the setters to describe the target of a new comment, while
 * name, avatar, msg and comments have no setters and are only read back. content_id and
 * content_type identify the target, and start and end bound a highlighted passage.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

/**
 * Describes what a comment thread is about (a book, a chapter or a highlighted passage from start
 * to end) and, when read from the server, the thread itself with its comments. typeStatusComment
 * is 0 for a whole book, 1 for a reply thread and 2 for a passage.
 */
public class CommentObject implements Serializable {
    private int content_id;
    private String content_type;
    private String title;
    private String chapter_title;
    private String chapter_href;
    /**
     * start and end are opaque strings; the class neither parses nor compares them, so any
     * ordering check belongs to the caller.
     */
    private String start;
    private String end;
    /**
     * The field and its accessors are spelled depcription, so code reading or setting the
     * description must use that name.
     */
    private String depcription;
    /**
     * typeStatusComment has no range check: values other than 0, 1 and 2 are stored as given, and
     * it defaults to 0, the whole-book case.
     */
    private int typeStatusComment;
    private int is_comment;
    private int total_comment;
    private BookObj book_parent;
    private String name;
    private String avatar;
    private String msg;
    /**
     * comments has no setter and no default, so it is null on an object the caller builds, and
     * getComments returns the stored list itself.
     */
    private List<CommentLevelOne> comments;

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_href() {
        return chapter_href;
    }

    public void setChapter_href(String chapter_href) {
        this.chapter_href = chapter_href;
    }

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

    public String getDepcription() {
        return depcription;
    }

    public void setDepcription(String depcription) {
        this.depcription = depcription;
    }

    public int getTypeStatusComment() {
        return typeStatusComment;
    }

    public void setTypeStatusComment(int typeStatusComment) {
        this.typeStatusComment = typeStatusComment;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(int total_comment) {
        this.total_comment = total_comment;
    }

    public BookObj getBook_parent() {
        return book_parent;
    }

    public void setBook_parent(BookObj book_parent) {
        this.book_parent = book_parent;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommentLevelOne> getComments() {
        return comments;
    }
}
