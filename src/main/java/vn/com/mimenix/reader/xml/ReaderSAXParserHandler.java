package vn.com.mimenix.reader.xml;

import com.google.j2objc.annotations.ObjectiveCName;

import org.xml.sax.Attributes;

/**
 * The handler interface for the callbacks of the SAX parser.
 * 
 */
@ObjectiveCName("ReaderSAXParserHandler")
public interface ReaderSAXParserHandler {

    /**
     * Called at the beginning of an xml document.
     */
    @ObjectiveCName("startDocument")
    void startDocument();

    /**
     * Called at the end of an xml document.
     */
    @ObjectiveCName("endDocument")
    void endDocument();

    /**
     * Start of an element.
     * 
     * @param uri
     *            The URI of this element.
     * @param localName
     *            The localName of this element.
     * @param qName
     *            The qName of this element.
     * @param attributes
     *            Element attributes.
     */
    @ObjectiveCName("startElementWithURI:localName:qName:attributes:")
    void
            startElement(String uri, String localName, String qName, Attributes attributes);

    /**
     * End of an element.
     * 
     * @param uri
     *            The URI of this element.
     * @param localName
     *            The localName of this element.
     * @param qName
     *            The qName of this element.
     */
    @ObjectiveCName("endElementWithURI:localName:qName:")
    void endElement(String uri, String localName, String qName);

    /**
     * Character data inside an element.
     * 
     * @param chars
     *            The chars.
     * @param offset
     *            The start position in the character array.
     * @param length
     *            The number of characters to use from the character array.
     */
    @ObjectiveCName("charactersWithChars:start:length:")
    void characters(char[] chars, int offset, int length);

    /**
     * Character data inside an element, as a string.
     * 
     * @param value
     *            The characters.
     */
    @ObjectiveCName("charactersWithString:")
    void characters(String value);
}
