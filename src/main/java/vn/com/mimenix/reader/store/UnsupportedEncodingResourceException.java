/*
 * Unchecked ResourceException subtype that adds only the three parent constructors, so callers can
 * catch this case separately.
 */
package vn.com.mimenix.reader.store;

public class UnsupportedEncodingResourceException extends ResourceException {

    public UnsupportedEncodingResourceException(Throwable cause) {
        super(cause);
    }

    public UnsupportedEncodingResourceException(String message) {
        super(message);
    }

    public UnsupportedEncodingResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
