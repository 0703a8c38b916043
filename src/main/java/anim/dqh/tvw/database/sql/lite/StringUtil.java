package anim.dqh.tvw.database.sql.lite;

/**
 * Small text checks for the SQLite layer and its log, with no Android dependency.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Drops leading and trailing whitespace and keeps the spans of what is left; null gives "".
     */
    public static CharSequence trim(CharSequence source) {
        if (source == null) return "";
        int start = 0;
        int end = source.length();
        while (start < end && Character.isWhitespace(source.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        return source.subSequence(start, end);
    }
}
