/*
 * Pairs the next and previous chapter objects. Either one stays null until its setter is called.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Serializing this object also serializes the two BookChapter references it holds.
 */
public class NextPrevChapter implements Serializable {
    private BookChapter chapter_next;
    private BookChapter chapter_prev;

    public BookChapter getChapter_next() {
        return chapter_next;
    }

    public void setChapter_next(BookChapter chapter_next) {
        this.chapter_next = chapter_next;
    }

    public BookChapter getChapter_prev() {
        return chapter_prev;
    }

    public void setChapter_prev(BookChapter chapter_prev) {
        this.chapter_prev = chapter_prev;
    }
}
