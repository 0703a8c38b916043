/*
 * Base failure type for the store package; extending RuntimeException lets methods such as
 * asBinary throw it without declaring it.
 */
package vn.com.mimenix.reader.store;

public class ResourceException extends RuntimeException {

    public ResourceException(Throwable cause) {
        super(cause);
    }

    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
