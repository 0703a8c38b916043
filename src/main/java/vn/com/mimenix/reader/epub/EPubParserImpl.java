/*
 * Parses the XML of an EPUB container, package, encryption or navigation document. Each call pairs
 * the shared ReaderSAXParser with a SAX handler built for that document type around the caller's
 * DocumentParserHandler. Parse failures reach the caller through that handler's onFailed instead
 * of being thrown; navigation is the exception, noted below.
 */
package vn.com.mimenix.reader.epub;

import vn.com.mimenix.reader.epub.xml.ContainerDocument;
import vn.com.mimenix.reader.epub.xml.ContainerParserHandler;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.epub.xml.EncryptionParserHandler;
import vn.com.mimenix.reader.epub.xml.NCXParserHandler;
import vn.com.mimenix.reader.epub.xml.NavigationDocument;
import vn.com.mimenix.reader.epub.xml.NavigationParserHandler;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.epub.xml.PackageParserHandler;
import vn.com.mimenix.reader.xml.ReaderSAXException;
import vn.com.mimenix.reader.xml.ReaderSAXParser;

public class EPubParserImpl implements EPubParser {

    /**
     * Shared by every parse call and set once in the constructor.
     */
    private ReaderSAXParser saxParser;

    public EPubParserImpl(ReaderSAXParser saxParser) {
        this.saxParser = saxParser;
    }

    @Override
    public void parseContainer(String xml,
                               DocumentParserHandler<ContainerDocument> handler) {
        try {

            ContainerParserHandler documentHandler = new ContainerParserHandler(
                    handler);

            saxParser.parse(xml, true, documentHandler);
        } catch (ReaderSAXException e) {
            // A ReaderSAXException is passed on as is; any other exception is wrapped in one
            // below, so onFailed here always receives a ReaderSAXException.
            handler.onFailed(e);
        } catch (Exception e) {
            handler.onFailed(new ReaderSAXException(e));
        }
    }

    @Override
    public void parsePackage(String xml,
                             DocumentParserHandler<PackageDocument> handler) {
        try {
            PackageParserHandler documentHandler = new PackageParserHandler(
                    handler);
            saxParser.parse(xml, true, documentHandler);
        } catch (ReaderSAXException e) {
            handler.onFailed(e);
        } catch (Exception e) {
            handler.onFailed(new ReaderSAXException(e));
        }
    }


    @Override
    public void parseEncryption(String xml,
                                DocumentParserHandler<EncryptionDocument> handler) {
        try {
            EncryptionParserHandler documentHandler = new EncryptionParserHandler(handler);
            saxParser.parse(xml, true, documentHandler);
        } catch (ReaderSAXException e) {
            handler.onFailed(e);
        } catch (Exception e) {
            handler.onFailed(new ReaderSAXException(e));
        }
    }

    @Override
    public void parseNavigation(String basePath, String mediaType, String xml,
                                DocumentParserHandler<NavigationDocument> handler) {
        try {
            // The NCX media type selects the NCX handler, and any other value, including a
            // differently cased spelling, goes to the navigation-document handler. mediaType must
            // not be null.
            if (mediaType.equals("application/x-dtbncx+xml")) {
                NCXParserHandler documentHandler = new NCXParserHandler(basePath,
                        handler);
                saxParser.parse(xml, true, documentHandler);
            } else {
                NavigationParserHandler documentHandler = new NavigationParserHandler(
                        basePath, handler);
                saxParser.parse(xml, true, documentHandler);
            }
        } catch (ReaderSAXException e) {
            // Only ReaderSAXException is routed to onFailed here; other exceptions from the parser
            // or handlers propagate to the caller.
            handler.onFailed(e);
        }
    }

}
