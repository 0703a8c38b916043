package vn.com.mimenix.reader.epub.search.tokenizer;

/**
 * Lexical type of the current token, one of StandardTokenizer.TOKEN_TYPES, or "word" when unset.
 */
public class TypeAttribute {
    public static final String DEFAULT_TYPE = "word";

    private String type = DEFAULT_TYPE;

    public void setType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }

    public void clear() {
        type = DEFAULT_TYPE;
    }
}
