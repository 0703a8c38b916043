/*
 * Holds one author's profile and picks the list row that shows it. getViewBinder returns a header
 * row when typeAuthor is TYPE_HEADER and an author row for any other value. Most fields are public
 * and also have getters and setters, so callers can use either route. getTotal_book and
 * getNum_books read the same num_books value.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.AuthorViewHolder;
import anim.dqh.tvw.viewHolder.HeaderTitleViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class Author implements IViewBinder, Serializable {
    public int author_id;
    public String author_name;
    public String address;
    /**
     * Private, unlike most profile fields, so only getTotal_follow and setTotal_follow can reach
     * it.
     */
    private int total_follow;
    private String description;
    public int follow_status;
    public int num_books;
    public String slug;
    public String avatar;
    public String cover_author;
    public String birthday;
    public String author_url;

    public int getNum_books() {
        return num_books;
    }

    public void setNum_books(int num_books) {
        this.num_books = num_books;
    }

    public int getTotal_follow() {
        return total_follow;
    }

    public void setTotal_follow(int total_follow) {
        this.total_follow = total_follow;
    }

    /**
     * Set by the constructor or setTypeAuthor. A null value binds as an author row, because
     * getViewBinder tests only for TYPE_HEADER.
     */
    private TypeAuthor typeAuthor;

    /**
     * Sets only the name and the row kind. Every other field keeps its default of 0 or null until
     * a setter or a direct assignment fills it.
     */
    public Author(String authorName, TypeAuthor author) {
        author_name = authorName;
        typeAuthor = author;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCover_author() {
        return cover_author;
    }

    public void setCover_author(String cover_author) {
        this.cover_author = cover_author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAuthor_url() {
        return author_url;
    }

    public void setAuthor_url(String author_url) {
        this.author_url = author_url;
    }

    /**
     * Alias for num_books: getTotal_book and getNum_books return the same field, and setTotal_book
     * overwrites whatever setNum_books stored.
     */
    public int getTotal_book() {
        return num_books;
    }

    public void setTotal_book(int total_book) {
        this.num_books = total_book;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TypeAuthor getTypeAuthor() {
        return typeAuthor;
    }

    public void setTypeAuthor(TypeAuthor typeAuthor) {
        this.typeAuthor = typeAuthor;
    }

    public enum TypeAuthor {
        TYPE_HEADER,
        TYPE_AUTHOR
    }

    @Override
    public DataBinder getViewBinder() {
        // Each branch tags its binder with its own item view type, 10 for a header and 11 for an
        // author, so the two row kinds report distinct types.
        if (typeAuthor == TypeAuthor.TYPE_HEADER) {
            return new HeaderTitleViewHolder(this).itemViewType(10);
        }
        return new AuthorViewHolder(this).itemViewType(11);
    }
}
