/*
 * Holds one match: document ID, start offset from, start offset to of the last matched word and
 * that word's length, plus a score, word count and term frequency. Builder creates it.
 * updateToEPubPosition can stretch it over a following word, and the left and right keys name its
 * two ends. buildOutput must be called with the owning document to fill the highlight text and
 * start and end CFIs; until then the CFIs are empty strings and the highlight is null.
 */
package vn.com.mimenix.reader.epub.search;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("SearchResult")
public class SearchResult {
    public static final int SEARCH_RESULT_PRIORITY_HIGH = 100;
    public static final int SEARCH_RESULT_PRIORITY_MEDIUM = 10;
    public static final int SEARCH_RESULT_PRIORITY_LOW = 1;
    private int documentID;
    private int from;
    private int to;
    private int lengthOfLastWord;
    private int score;
    /**
     * Starts at 0, and while it stays 0 buildOutput sets the score to 0.
     */
    private int termFrequent;
    private String textHighlight;
    private String startCFI;
    private String endCFI;
    private int wordCount;

    private SearchResult(int documentID, int from, int to, int lengthOfLastWord, int score, int wordCount) {
        this.documentID = documentID;
        this.from = from;
        this.to = to;
        this.lengthOfLastWord = lengthOfLastWord;
        this.score = score;
        this.termFrequent = 0;
        this.startCFI = "";
        this.endCFI = "";
        this.wordCount = wordCount;
    }

    public String generateRightKey() {
        // The document ID and the last word's start offset joined by '_', such as 3_120.
        return documentID + "_" + to;
    }

    public String generateLeftKey() {
        return documentID + "_" + from;
    }

    public void updateToEPubPosition(SearchResult epubPosition) {
        // The result now ends where the given one ends and counts one more word; from is
        // unchanged.
        to = epubPosition.to;
        lengthOfLastWord = epubPosition.lengthOfLastWord;
        wordCount++;
    }

    public void updateTermFrequent(int frequent) {
        this.termFrequent += frequent;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void buildOutput(Document document, HighlightHandler handler) {
        if (document == null) return;
        document.setHandler(handler);

        // Integer division: wordCount 2 and termFrequent 4 take 20 / 4 = 5 off the score.
        if (this.termFrequent == 0) score = 0;
        else score -= getWordCount() * SEARCH_RESULT_PRIORITY_MEDIUM / this.termFrequent;

        // Any exception stops the remaining steps and is dropped, leaving the later fields as they
        // were.
        try {
            // The highlight runs from the match start to the end of its last word: from 1, to 1
            // and length 2 cover characters 1 and 2.
            this.textHighlight = document.getHighlightText(from, to + lengthOfLastWord);
            this.startCFI = document.getCFIByIndex(from, 0);
            this.endCFI = document.getCFIByIndex(to + lengthOfLastWord, 0);
        } catch (Exception e) {
        }
    }

    @ObjectiveCName("getEndCFI")
    public String getEndCFI() {
        return endCFI;
    }

    @ObjectiveCName("getStartCFI")
    public String getStartCFI() {
        return startCFI;
    }

    @ObjectiveCName("getTextHighlight")
    public String getTextHighlight() {
        return textHighlight;
    }

    public int getScore() {
        return score;
    }

    public void addScore(double score) {
        // The compound assignment casts the sum back to int, dropping the fraction: 3 plus 1.7
        // gives 4.
        this.score += score;
    }

    @ObjectiveCName("getDocumentID")
    public int getDocumentID() {
        return documentID;
    }

    @Override
    public SearchResult clone() {
        // The copy keeps positions, score and word count, but its term frequency is 0, its CFIs
        // are empty and its highlight is null.
        SearchResult newResult = new SearchResult.Builder().setDocumentID(documentID)
                .setFrom(from).setTo(to).setLengthOfLastWord(lengthOfLastWord)
                .setScore(score).setWordCount(wordCount).createSearchResult();
        return newResult;
    }

    public static class Builder {
        private int documentID;
        private int from;
        private int to;
        private int score = 0;
        /**
         * Defaults describe a one-word result with score 0 and no last-word length.
         */
        private int wordCount = 1;
        private int lengthOfLastWord = 0;

        public Builder setDocumentID(int documentID) {
            this.documentID = documentID;
            return this;
        }

        public Builder setFrom(int from) {
            this.from = from;
            return this;
        }

        public Builder setTo(int to) {
            this.to = to;
            return this;
        }

        public Builder setScore(int score) {
            this.score = score;
            return this;
        }

        public Builder setWordCount(int wordCount) {
            this.wordCount = wordCount;
            return this;
        }

        public Builder setLengthOfLastWord(int lengthOfLastWord) {
            this.lengthOfLastWord = lengthOfLastWord;
            return this;
        }

        public SearchResult createSearchResult() {
            return new SearchResult(documentID, from, to, lengthOfLastWord, score, wordCount);
        }
    }
}
