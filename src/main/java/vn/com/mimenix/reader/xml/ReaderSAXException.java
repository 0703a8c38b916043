/*
 * Unchecked wrapper carrying the parser's checked exception as its cause.
 */
package vn.com.mimenix.reader.xml;

/**
 * General SAX exception.
 * 
 */
public class ReaderSAXException extends RuntimeException {

	public ReaderSAXException(Exception originalException) {
		super(originalException);
	}

}
