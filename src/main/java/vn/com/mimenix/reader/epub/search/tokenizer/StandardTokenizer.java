/*
 * Splits a string into tokens by driving a scanner, and exposes each token through four attribute
 * objects that are reused for every token. setInput must run before incrementToken or reset,
 * because the scanner field starts null. Each incrementToken call asks the scanner for token types
 * until it gets a token no longer than 255 characters or reaches end of input. It then writes the
 * position increment, term, offsets and type into the attributes. Callers read the attributes
 * after each true return, because the next call overwrites them.
 */
package vn.com.mimenix.reader.epub.search.tokenizer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class StandardTokenizer implements Tokenizer {

    public static final int DEFAULT_MAX_TOKEN_LENGTH = 255;

    private StandardTokenizerImpl scanner;

    /**
     * Indexed by the type number the scanner returns, so this order must match the scanner's
     * numbering.
     */
    public static final String TOKEN_TYPES[] = {
            "<ALPHANUM>",
            "<APOSTROPHE>",
            "<ACRONYM>",
            "<COMPANY>",
            "<EMAIL>",
            "<HOST>",
            "<NUM>",
            "<CJ>",
            "<ACRONYM_DEP>",
            "<SOUTHEAST_ASIAN>",
            "<IDEOGRAPHIC>",
            "<HIRAGANA>",
            "<KATAKANA>",
            "<HANGUL>"
    };

    private int skippedPositions;

    PositionIncrementAttribute posIncrAtt = new PositionIncrementAttribute();
    CharTermAttribute termAtt = new CharTermAttribute();
    OffsetAttribute offsetAtt = new OffsetAttribute();
    TypeAttribute typeAtt = new TypeAttribute();

    protected Reader input;

    @Override
    public PositionIncrementAttribute getPositionIncrementAttribute() {
        return posIncrAtt;
    }

    @Override
    public CharTermAttribute getCharTermAttribute() {
        return termAtt;
    }

    @Override
    public void setInput(String input) throws IOException {
        // Closes the previous scanner, if one exists, before wrapping the new string.
        close();
        this.input = new StringReader(input);
        this.scanner = new StandardTokenizerImpl(this.input);
    }

    @Override
    public void close() throws IOException {
        if (scanner != null)
            scanner.yyclose();
    }

    @Override
    public OffsetAttribute getOffsetAttribute() {
        return offsetAtt;
    }

    public TypeAttribute getTypeAtt() {
        return typeAtt;
    }

    private void clearAttributes() {
        posIncrAtt.clear();
        typeAtt.clear();
        offsetAtt.clear();
        typeAtt.clear();
    }

    @Override
    public final boolean incrementToken() throws IOException {
        clearAttributes();
        skippedPositions = 0;
        while (true) {
            int tokenType = scanner.getNextToken();

            // end of input
            if (tokenType == -1) {
                return false;
            }

            if (scanner.yylength() <= DEFAULT_MAX_TOKEN_LENGTH) {
                // Skipped over-long tokens are counted here. With tokens "a", a 300-character
                // word, then "b", the call that returns "b" sets increment 2.
                posIncrAtt.setPositionIncrement(skippedPositions + 1);
                scanner.getText(termAtt);
                final int start = scanner.yychar();
                // The end offset is the start plus the term length. correctOffset returns its
                // argument unchanged.
                offsetAtt.setOffset(correctOffset(start), correctOffset(start + termAtt.length()));
                typeAtt.setType(TOKEN_TYPES[tokenType]);
                return true;
            } else
                // When we skip a too-long term, we still increment the
                // position increment
                skippedPositions++;
        }
    }

    public void reset() {
        clearAttributes();
        scanner.yyreset(input);
    }

    private final int correctOffset(int currentOff) {
        return currentOff;
    }
}
