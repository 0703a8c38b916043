/*
 * Unchecked ResourceException subtype reported by the file, zip and HTTP loaders when the
 * requested path, entry or URL does not exist.
 */
package vn.com.mimenix.reader.store;

public class NotFoundResourceException extends ResourceException {
    public NotFoundResourceException(Throwable cause) {
        super(cause);
    }

    public NotFoundResourceException(String message) {
        super(message);
    }

    public NotFoundResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
