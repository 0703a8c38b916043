/*
 * Extends BookObj with chapter data for a comic: its number, parent book and parent id, a read
 * flag, and links to the neighbouring chapters on either side. getViewBinder picks a tablet or
 * phone row from a global flag.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.viewHolder.ComicChapterTabletViewHolder;
import anim.dqh.tvw.viewHolder.ComicChapterViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;

import java.io.Serializable;

public class ComicChapter extends BookObj implements Serializable {

    public ComicChapter getNextChapter() {
        return nextChapter;
    }

    public void setNextChapter(ComicChapter nextChapter) {
        this.nextChapter = nextChapter;
    }

    public ComicChapter getPreviewChapter() {
        return previewChapter;
    }

    public void setPreviewChapter(ComicChapter previewChapter) {
        this.previewChapter = previewChapter;
    }

    /**
     * Both links start null and change only through these setters or direct field access.
     */
    public ComicChapter nextChapter, previewChapter;
    public int chapter_no;

    public int getChapter_no() {
        return chapter_no;
    }

    public void setChapter_no(int chapter_no) {
        this.chapter_no = chapter_no;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String parent_id;

    public BookObj getParent() {
        return parent;
    }

    public void setParent(BookObj parent) {
        this.parent = parent;
    }

    public BookObj parent;
    public boolean read;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * String.valueOf on an int never returns null, so the check always passes and the result is
     * always "#" plus the number. chapter_no 12 gives "#12", and an unset chapter gives "#0".
     */
    public String getChapterId() {
        String ret = "";
        if (String.valueOf(chapter_no) != null)
            ret += "#" + String.valueOf(chapter_no);
        return ret;
    }

    /**
     * WakaAplication.isTablet is read on every call, so the holder type follows whatever value the
     * flag has at that moment.
     */
    @Override
    public DataBinder getViewBinder() {
        if (WakaAplication.isTablet == true)
            return new ComicChapterTabletViewHolder(this);
        else
            return new ComicChapterViewHolder(this);
    }

}
