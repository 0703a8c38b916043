/*
 * Holds one mutable position-increment value that a tokenizer sets for each token and that clear
 * resets to zero.
 */
package vn.com.mimenix.reader.epub.search.tokenizer;

public class PositionIncrementAttribute {
    private int positionIncrement;

    public void setPositionIncrement(int positionIncrement) {
        this.positionIncrement = positionIncrement;
    }

    public int getPosition() {
        return positionIncrement;
    }

    public void clear() {
        positionIncrement = 0;
    }
}
