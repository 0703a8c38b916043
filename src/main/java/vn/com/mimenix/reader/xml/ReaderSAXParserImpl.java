/*
 * Parses an XML string into a DOM tree with the platform parser, then walks that tree depth-first
 * and replays it as SAX-style callbacks on a ReaderSAXParserHandler. parse stores the handler in a
 * field so the recursive traverse can reach it, which means one instance serves one parse at a
 * time. Elements are reported in document order, with start and end calls around their children,
 * and text nodes arrive whitespace-trimmed through the String form of characters. Any parser-side
 * failure surfaces as ReaderSAXException.
 */
package vn.com.mimenix.reader.xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ReaderSAXParserImpl implements ReaderSAXParser {

	/**
	 * Only getValue(String) consults the wrapped element; every other method returns a constant.
	 */
	private static class DomAttributes implements Attributes {

		Element element;

		public DomAttributes(Element element) {
			this.element = element;
		}

		public int getIndex(String qName) {
			return 0;
		}

		public int getIndex(String uri, String localName) {
			return 0;
		}

		public int getLength() {
			return 0;
		}

		public String getLocalName(int index) {
			return null;
		}

		public String getQName(int index) {
			return null;
		}

		public String getType(int index) {
			return null;
		}

		public String getType(String qName) {
			return null;
		}

		public String getType(String uri, String localName) {
			return null;
		}

		public String getURI(int index) {
			return null;
		}

		public String getValue(int index) {
			return null;
		}

		public String getValue(String name) {
			return element.getAttribute(name);
		}

		public String getValue(String uri, String localName) {
			return null;
		}
	}

	private ReaderSAXParserHandler handler;

	public void parse(String content,
	
			boolean parseAttributes, ReaderSAXParserHandler handler) throws ReaderSAXException {
		this.handler = handler;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// Never load external entities referenced by the content.
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document document = builder
					.parse(new InputSource(new StringReader(content)));
			// startDocument fires only after the whole string has parsed, so malformed input
			// produces no callbacks at all.
			handler.startDocument();
			traverse(document.getDocumentElement());
			handler.endDocument();
		} catch (ParserConfigurationException e) {
			throw new ReaderSAXException(e);
		} catch (SAXException e) {
			throw new ReaderSAXException(e);
		} catch (IOException e) {
			throw new ReaderSAXException(e);
		}
	}

	private void traverse(Element element) {
		String qName = element.getTagName();
		int i = qName.indexOf(':');
		// The prefix is cut at the first colon: "dc:title" gives localName "title", and an
		// unprefixed name is used as is.
		String localName = (i < 0) ? qName : qName.substring(i + 1);
		String uri = element.getNamespaceURI();
		handler.startElement(uri, localName, qName, new DomAttributes(element));
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.TEXT_NODE) {
				String text = node.getNodeValue();
				int start = 0;
				int length = text.length();
				// Leading and trailing characters at or below space are dropped, so " a " becomes
				// "a"; all-whitespace text still yields one empty characters call.
				while (length > 0 && text.charAt(start) <= ' ') {
					start += 1;
					length -= 1;
				}
				int end = start + length - 1;
				while (length > 0 && text.charAt(end) <= ' ') {
					end -= 1;
					length -= 1;
				}
				handler.characters(text.substring(start, start + length));
			} else if (node.getNodeType() == Node.ELEMENT_NODE) {
				traverse((Element) node);
			}
		}
		handler.endElement(uri, localName, qName);
	}

}
