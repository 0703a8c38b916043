/*
 * Holds one search-suggestion answer split into six lists by kind. There are only getters, so the
 * values come from outside, and a list that was never filled is returned as null.
 */
package anim.dqh.tvw.model;

import java.util.List;

/**
 * Search suggestions for a typed text, grouped by kind.
 */
public class SuggestionObject {
    private List<SearchContent> contents;
    /**
     * Holds the same SearchContent type as contents, while combo holds BookObj instead.
     */
    private List<SearchContent> retail_book;
    private List<BookObj> combo;
    private List<Collection> collections;
    private List<Author> authors;
    private List<ReviewObject> reviews;

    public List<SearchContent> getContents() {
        return contents;
    }

    public List<SearchContent> getRetail_book() {
        return retail_book;
    }

    public List<BookObj> getCombo() {
        return combo;
    }

    public List<Collection> getCollections() {
        return collections;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public List<ReviewObject> getReviews() {
        return reviews;
    }
}
