/*
 * Unchecked ResourceException subtype that HttpResourceDownloaderImpl reports when a connection
 * fails because the network is unreachable; it adds only constructors.
 */
package vn.com.mimenix.reader.store;

public class NetworkUnreachableResourceException extends ResourceException {

    public NetworkUnreachableResourceException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkUnreachableResourceException(Throwable cause) {
        super(cause);
    }

    public NetworkUnreachableResourceException(String message) {
        super(message);
    }
}
