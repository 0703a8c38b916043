package vn.com.mimenix.reader.xml;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * SAX parser interface to be used by the library.
 * 
 */
@ObjectiveCName("ReaderSAXParser")
public interface ReaderSAXParser {

    /**
     * Parse {@code content} using SAX. Throws a exception if there is an error
     * parsing.
     * 
     * @param content
     *            The contents to parse.
     * @param parseAttributes
     *            Whether to parse attributes.
     * @param handler
     *            The handler with SAX callbacks.
     * @throws ReaderSAXException
     *             Thrown in case an error while parsing occurred.
     */
    @ObjectiveCName("parseWithContent:parseAttributes:handler:")
    void parse(String content, boolean parseAttributes, ReaderSAXParserHandler handler)
            throws ReaderSAXException;
}
