package vn.com.mimenix.reader.epub.search.tokenizer;

/**
 * Start and end character offsets of the current token in the tokenizer's input; the end is
 * exclusive.
 */
public class OffsetAttribute {
    private int startOffset;
    private int endOffset;

    public void setOffset(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void clear() {
        startOffset = 0;
        endOffset = 0;
    }
}
