package vn.com.mimenix.clipvn.voley;

/**
 * An answer that could not be read.
 */
public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
