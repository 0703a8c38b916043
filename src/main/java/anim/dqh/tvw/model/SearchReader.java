/*
 * Holds one hit of an in-book search and wraps itself in a new SearchReaderViewHolder whenever the
 * adapter asks. Every field has a setter, so a caller can build the hit piece by piece: the
 * document, the CFI start and end, the score, the word count, the highlight text and the chapter
 * title.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.SearchReaderViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A match of a search inside the open book: the document and CFI range of the hit, the text to
 * highlight and the chapter title.
 */
public class SearchReader implements IViewBinder, Serializable {
    private int documentID;
    /**
     * startCFI and endCFI are strings that together mark the matched range within document
     * documentID; one without the other does not describe the hit.
     */
    private String startCFI;
    private String endCFI;
    private int score;
    private int wordCount;
    private String textHighlight;
    private String titleChap;

    public int getDocumentID() {
        return documentID;
    }

    public void setDocumentID(int documentID) {
        this.documentID = documentID;
    }

    public String getStartCFI() {
        return startCFI;
    }

    public void setStartCFI(String startCFI) {
        this.startCFI = startCFI;
    }

    public String getEndCFI() {
        return endCFI;
    }

    public void setEndCFI(String endCFI) {
        this.endCFI = endCFI;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getTextHighlight() {
        return textHighlight;
    }

    public void setTextHighlight(String textHighlight) {
        this.textHighlight = textHighlight;
    }

    public String getTitleChap() {
        return titleChap;
    }

    public void setTitleChap(String titleChap) {
        this.titleChap = titleChap;
    }

    @Override
    public DataBinder getViewBinder() {
        return new SearchReaderViewHolder(this);
    }
}
