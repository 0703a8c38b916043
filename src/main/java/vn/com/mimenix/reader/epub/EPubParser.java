/*
 * Parses EPUB XML text into document objects: container, package, navigation and encryption. Each
 * method returns its result through a DocumentParserHandler instead of a return value, and a
 * failed parse is reported as a ReaderSAXException. Unlike the others, navigation parsing also
 * takes the document's URI and MIME type.
 */
package vn.com.mimenix.reader.epub;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.xml.ContainerDocument;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.epub.xml.NavigationDocument;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.xml.ReaderSAXException;

@ObjectiveCName("EPubParser")
public interface EPubParser {

	@ObjectiveCName("parseContainer:handler:")
	void parseContainer(String containerXML, DocumentParserHandler<ContainerDocument> handler);

	@ObjectiveCName("parsePackage:handler:")
	void parsePackage(String packageXML, DocumentParserHandler<PackageDocument> handler);

	@ObjectiveCName("parseNavigation:mimeType:xmlContent:handler:")
	void parseNavigation(String navigationURI,
						 String mimeType,
						 String xmlContent,
						 DocumentParserHandler<NavigationDocument> handler);

	@ObjectiveCName("parseEncryption:handler:")
	void parseEncryption(String encryptionXML, DocumentParserHandler<EncryptionDocument> handler);

	/**
	 * Callback for a parse result: onParsed receives the built document, and onFailed receives the
	 * parse error.
	 */
	public static interface DocumentParserHandler<T> {

		void onParsed(T document);

		void onFailed(ReaderSAXException parseContentException);

	}

}
