/*
 * Holds a book review and lets the adapter choose among three row holders from typeReview. The
 * setters for title, content and creation time let a caller edit the object in place, and
 * setTypeRevieww sets its row kind before binding. getViewBinder builds a new holder on each call.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.ReviewBookViewHolder;
import anim.dqh.tvw.viewHolder.ReviewGridViewHolder;
import anim.dqh.tvw.viewHolder.ReviewHeaderViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A book review. typeReview picks the row: HEADER_REVIEW is the opened review on top of the
 * detail list, REVIEW_GRID a grid cell, unset a list row. review_id is sent as text.
 */
public class ReviewObject implements IViewBinder, Serializable {
    private String review_id;
    private String review_title;
    private String content;
    private String thumbnail;
    private String created_time;
    private int view;
    /**
     * Has only a getter, unlike content, so it keeps the value the object was built with.
     */
    private String content_detail_url;
    /**
     * Null by default, which gives the list row; the enum has no value for that row, so a list row
     * is marked by leaving this unset.
     */
    private TypeReview typeReview;

    public String getReview_id() {
        return review_id;
    }

    public String getReview_title() {
        return review_title;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getView() {
        return view;
    }

    public String getContent_detail_url() {
        return content_detail_url;
    }

    public TypeReview getTypeReview() {
        return typeReview;
    }

    public void setTypeRevieww(TypeReview typeReview) {
        this.typeReview = typeReview;
    }

    @Override
    public DataBinder getViewBinder() {
        // Checked in order, HEADER_REVIEW and then REVIEW_GRID; any other value, including null,
        // gives ReviewBookViewHolder.
        if (typeReview == TypeReview.HEADER_REVIEW) {
            return new ReviewHeaderViewHolder(this);
        } else if (typeReview == TypeReview.REVIEW_GRID) {
            return new ReviewGridViewHolder(this);
        }
        return new ReviewBookViewHolder(this);
    }

    public enum TypeReview {
        HEADER_REVIEW,
        REVIEW_GRID
    }
}
