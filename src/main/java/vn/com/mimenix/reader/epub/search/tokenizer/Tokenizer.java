/*
 * Contract for a pull-style tokenizer: set the input, then call incrementToken until it returns
 * false, reading the shared attribute objects after each true return.
 */
package vn.com.mimenix.reader.epub.search.tokenizer;

import java.io.IOException;

public interface Tokenizer {
    boolean incrementToken() throws IOException;

    void setInput(String input) throws IOException;

    PositionIncrementAttribute getPositionIncrementAttribute();

    CharTermAttribute getCharTermAttribute();

    OffsetAttribute getOffsetAttribute();

    void close() throws IOException;

}
