/*
 * Groups a comment total with a list of CommentLevelOne entries; Java serialization carries both
 * fields, and each entry is itself Serializable.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

public class CommentByUser implements Serializable {
    private int total_comment;

    public int getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(int total_comment) {
        this.total_comment = total_comment;
    }

    public List<CommentLevelOne> getComments() {
        return comments;
    }

    public void setComments(List<CommentLevelOne> comments) {
        this.comments = comments;
    }

    private List<CommentLevelOne> comments;
}
