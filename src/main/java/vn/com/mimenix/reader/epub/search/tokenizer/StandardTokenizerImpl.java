package vn.com.mimenix.reader.epub.search.tokenizer;

import java.io.IOException;
import java.io.Reader;

/**
 * Word scanner behind StandardTokenizer. It returns the index into StandardTokenizer.TOKEN_TYPES of
 * each token it finds, or YYEOF at the end of input. Letters and digits form words, with marks kept
 * inside them, an apostrophe between letters ("don't") and '.' or ',' between digits ("3,5").
 * Han ideographs and hiragana are single-character tokens; katakana, hangul and south-east Asian
 * scripts form runs. Everything else separates tokens.
 */
public final class StandardTokenizerImpl {

    public static final int YYEOF = -1;

    public static final int ALPHANUM = 0;
    public static final int APOSTROPHE = 1;
    public static final int NUM = 6;
    public static final int SOUTHEAST_ASIAN = 9;
    public static final int IDEOGRAPHIC = 10;
    public static final int HIRAGANA = 11;
    public static final int KATAKANA = 12;
    public static final int HANGUL = 13;

    private Reader reader;
    /** The whole input, read on the first call to getNextToken. */
    private char[] buffer;
    private int length;
    private int position;
    private int tokenStart;
    private int tokenLength;

    public StandardTokenizerImpl(Reader in) {
        this.reader = in;
    }

    public int getNextToken() throws IOException {
        if (buffer == null) {
            fill();
        }
        // Skip separators.
        while (position < length && kind(Character.codePointAt(buffer, position)) == -1) {
            position += Character.charCount(Character.codePointAt(buffer, position));
        }
        if (position >= length) {
            tokenStart = length;
            tokenLength = 0;
            return YYEOF;
        }
        tokenStart = position;
        int cp = Character.codePointAt(buffer, position);
        int kind = kind(cp);
        position += Character.charCount(cp);
        if (kind == IDEOGRAPHIC || kind == HIRAGANA) {
            tokenLength = position - tokenStart;
            return kind;
        }
        if (kind != ALPHANUM) {
            // A run of the same script.
            while (position < length && kind(Character.codePointAt(buffer, position)) == kind) {
                position += Character.charCount(Character.codePointAt(buffer, position));
            }
            tokenLength = position - tokenStart;
            return kind;
        }
        boolean letters = Character.isLetter(cp);
        boolean apostrophe = false;
        while (position < length) {
            char c = buffer[position];
            int next = Character.codePointAt(buffer, position);
            if (kind(next) == ALPHANUM || isMark(next) || c == '_') {
                letters |= Character.isLetter(next);
                position += Character.charCount(next);
            } else if (position + 1 < length && (c == '\'' || c == '\u2019')
                    && Character.isLetter(buffer[position - 1]) && Character.isLetter(buffer[position + 1])) {
                apostrophe = true;
                position++;
            } else if (position + 1 < length && (c == '.' || c == ',')
                    && Character.isDigit(buffer[position - 1]) && Character.isDigit(buffer[position + 1])) {
                position++;
            } else {
                break;
            }
        }
        tokenLength = position - tokenStart;
        if (!letters) {
            return NUM;
        }
        return apostrophe ? APOSTROPHE : ALPHANUM;
    }

    /**
     * Copies the current token into the attribute.
     */
    public void getText(CharTermAttribute t) {
        t.copyBuffer(buffer, tokenStart, tokenLength);
    }

    /**
     * Offset in chars of the current token from the start of the input.
     */
    public int yychar() {
        return tokenStart;
    }

    public int yylength() {
        return tokenLength;
    }

    public void yyclose() throws IOException {
        if (reader != null) {
            reader.close();
        }
        buffer = new char[0];
        length = 0;
        position = 0;
    }

    /**
     * Starts over on a new input; it is read on the next call to getNextToken.
     */
    public void yyreset(Reader in) {
        reader = in;
        buffer = null;
        length = 0;
        position = 0;
        tokenStart = 0;
        tokenLength = 0;
    }

    private void fill() throws IOException {
        StringBuilder text = new StringBuilder();
        char[] chunk = new char[4096];
        int n;
        while ((n = reader.read(chunk)) != -1) {
            text.append(chunk, 0, n);
        }
        length = text.length();
        buffer = new char[length];
        text.getChars(0, length, buffer, 0);
        position = 0;
    }

    private static boolean isMark(int cp) {
        int type = Character.getType(cp);
        return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK
                || type == Character.ENCLOSING_MARK;
    }

    /**
     * Token kind a code point starts or continues, or -1 for a separator.
     */
    private static int kind(int cp) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
            return IDEOGRAPHIC;
        }
        if (block == Character.UnicodeBlock.HIRAGANA) {
            return HIRAGANA;
        }
        if (block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) {
            return KATAKANA;
        }
        if (block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO) {
            return HANGUL;
        }
        if (block == Character.UnicodeBlock.THAI || block == Character.UnicodeBlock.LAO
                || block == Character.UnicodeBlock.KHMER || block == Character.UnicodeBlock.MYANMAR) {
            return SOUTHEAST_ASIAN;
        }
        return Character.isLetterOrDigit(cp) ? ALPHANUM : -1;
    }
}
