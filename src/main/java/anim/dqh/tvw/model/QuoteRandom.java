/*
 * Carries one row of quote-related content and chooses one of six view holders from its typeQuote
 * and the application-wide tablet flag. The three constructors each fill a different subset of
 * fields, and any field they skip stays null or 0 until a setter fills it. No constructor sets
 * typeQuote, so callers must call setTypeQuote before the list asks for a binder, or the row is
 * drawn as a title. The expand and collapse heights and the show-full flag are stored here for
 * whichever holder reads them. This class does not compute or change them.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.viewHolder.QuoteComboViewHolder;
import anim.dqh.tvw.viewHolder.QuoteEmptyViewholder;
import anim.dqh.tvw.viewHolder.QuoteGroupViewholder;
import anim.dqh.tvw.viewHolder.QuoteTabletViewHolder;
import anim.dqh.tvw.viewHolder.QuoteTitleViewHolder;
import anim.dqh.tvw.viewHolder.QuoteViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

/**
 * Field meanings are up to the view holders. This class only stores the values and routes the row.
 */
public class QuoteRandom implements IViewBinder {
    private String author;
    private String content;
    private String name;
    private String current_number_chapter;
    private String category_name;

    private String view;
    private int expandWebHeight;
    private int collapseWebHeight;
    /**
     * Starts as null, because no constructor assigns it.
     */
    private TypeQuote typeQuote;
    private String link;
    /**
     * Plain flag with an accessor pair, isShowFull and setShowFull. Nothing in this class reads or
     * toggles it.
     */
    private boolean isShowFull;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrent_number_chapter() {
        return current_number_chapter;
    }

    public void setCurrent_number_chapter(String current_number_chapter) {
        this.current_number_chapter = current_number_chapter;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    /**
     * Fills the content, name, chapter, view and category fields. author, link and both heights
     * stay null or 0.
     */
    public QuoteRandom( String content, String name, String current_number_chapter, String view, String category_name) {
        this.content = content;
        this.name = name;
        this.current_number_chapter = current_number_chapter;
        this.view = view;
        this.category_name = category_name;
    }

    /**
     * Fills only author and content.
     */
    public QuoteRandom( String author, String content) {
        this.author = author;
        this.content = content;
    }

    /**
     * Fills content and the two heights. The caller supplies the heights, and nothing here checks
     * that the expand height is at least the collapse height.
     */
    public QuoteRandom( String content, int expandWebHeight, int collapseWebHeight) {
        this.content = content;
        this.expandWebHeight = expandWebHeight;
        this.collapseWebHeight = collapseWebHeight;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TypeQuote getTypeQuote() {
        return typeQuote;
    }

    public void setTypeQuote(TypeQuote typeQuote) {
        this.typeQuote = typeQuote;
    }

    public boolean isShowFull() {
        return isShowFull;
    }

    public void setShowFull(boolean showFull) {
        isShowFull = showFull;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Builds a new holder on every call. Only TYPE_QUOTE consults the tablet flag. TYPE_HEADER has
     * no branch of its own, so it and a null typeQuote both reach QuoteTitleViewHolder through the
     * final else.
     */
    @Override
    public DataBinder getViewBinder() {
        if (typeQuote == TypeQuote.TYPE_QUOTE) {
            // The static isTablet field is read each time a binder is requested, so a quote row
            // picks the tablet or phone holder by the flag's value at that moment.
            if (WakaAplication.isTablet) return new QuoteTabletViewHolder(this);
            return new QuoteViewHolder(this);
        } else if (typeQuote == TypeQuote.TYPE_QUOTE_COMBO) {
            return new QuoteComboViewHolder(this);
        } else if (typeQuote == TypeQuote.TYPE_GROUP) {
            return new QuoteGroupViewholder(this);
        } else if (typeQuote == TypeQuote.TYPE_EMPTY) {
            return new QuoteEmptyViewholder(this);
        } else {
            return new QuoteTitleViewHolder(this);
        }
    }

    /**
     * Declaration order does not matter to getViewBinder, because it compares constants by
     * identity.
     */
    public enum TypeQuote {
        TYPE_HEADER,
        TYPE_GROUP,
        TYPE_QUOTE,
        TYPE_QUOTE_COMBO,
        TYPE_EMPTY
    }


}
