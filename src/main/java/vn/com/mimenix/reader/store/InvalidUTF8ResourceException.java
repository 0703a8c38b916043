/*
 * Unchecked ResourceException subtype that adds nothing beyond the three parent constructors,
 * letting callers catch this case apart from other failures.
 */
package vn.com.mimenix.reader.store;

public class InvalidUTF8ResourceException extends ResourceException {

    public InvalidUTF8ResourceException(Throwable cause) {
        super(cause);
    }

    public InvalidUTF8ResourceException(String message) {
        super(message);
    }

    public InvalidUTF8ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
