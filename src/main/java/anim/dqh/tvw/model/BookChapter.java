/*
 * Models a chapter as a BookObj with chapter-specific state: a purchase flag, order, read flag,
 * watermark flag, and links to neighbouring chapters and a parent book object. getViewBinder
 * returns an index row for TYPE_INDEX and a detail row for every other value, including null.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.BookChapterIndexViewHolder;
import anim.dqh.tvw.viewHolder.BookChapterViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;

public class BookChapter extends BookObj {
    private TypeChapter typeChapter;

    /**
     * Links to neighbouring chapters. Each setter stores only one side, so building a chain needs
     * both steps: setNextChapter on the earlier chapter and setPreviewChapter on the later one.
     */
    private BookChapter nextChapter;
    private BookChapter previewChapter;
    public BookObj parent;
    public boolean read;
    /**
     * Kept as an int and returned unchanged by getIs_buy; this class does not interpret its
     * values.
     */
    private int is_buy;
    private int chapter_order;
    private boolean hideViewLine;
    private int show_watermark;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
    public BookChapter getNextChapter() {
        return nextChapter;
    }

    public void setNextChapter(BookChapter nextChapter) {
        this.nextChapter = nextChapter;
    }

    public BookChapter getPreviewChapter() {
        return previewChapter;
    }

    public void setPreviewChapter(BookChapter previewChapter) {
        this.previewChapter = previewChapter;
    }

    public BookObj getParent() {
        return parent;
    }

    public void setParent(BookObj parent) {
        this.parent = parent;
    }

    public boolean isHideViewLine() {
        return hideViewLine;
    }

    public void setHideViewLine(boolean hideViewLine) {
        this.hideViewLine = hideViewLine;
    }

    public TypeChapter getTypeChapter() {
        return typeChapter;
    }

    public void setTypeChapter(TypeChapter typeChapter) {
        this.typeChapter = typeChapter;
    }


    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getChapter_order() {
        return chapter_order;
    }

    public void setChapter_order(int chapter_order) {
        this.chapter_order = chapter_order;
    }

    public int getShow_watermark() {
        return show_watermark;
    }

    public void setShow_watermark(int show_watermark) {
        this.show_watermark = show_watermark;
    }
    /**
     * Only the value 1 counts as showing the watermark. A value of 0, 2 or any other number
     * returns false.
     */
    public boolean isShowWatermark() {
        return show_watermark == 1;
    }
    public enum TypeChapter {
        TYPE_DETAIL,
        TYPE_INDEX
    }

    @Override
    public DataBinder getViewBinder() {
        if (typeChapter == TypeChapter.TYPE_INDEX) {
            return new BookChapterIndexViewHolder(this);
        }
        return new BookChapterViewHolder(this);
    }
}
