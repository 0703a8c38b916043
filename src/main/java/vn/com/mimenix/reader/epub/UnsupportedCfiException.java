/*
 * Unchecked exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException.
 */
package vn.com.mimenix.reader.epub;

public class UnsupportedCfiException extends RuntimeException {

    public UnsupportedCfiException(Throwable throwable) {
        super(throwable);
    }


    public UnsupportedCfiException(String detailMessage) {
        super(detailMessage);
    }

    public UnsupportedCfiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
