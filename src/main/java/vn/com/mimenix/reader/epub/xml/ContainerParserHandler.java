/*
 * SAX callback that collects the full-path and media-type of every rootfile element, in document
 * order. On endDocument it wraps them in a ContainerDocument and passes that to the supplied
 * handler. Text and end tags are ignored.
 */
package vn.com.mimenix.reader.epub.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.xml.ReaderSAXParserHandler;

public class ContainerParserHandler implements ReaderSAXParserHandler {

  private List<ContainerDocument.RootFile> rootFiles = new ArrayList<>();

  private EPubParser.DocumentParserHandler<ContainerDocument> handler;

  public ContainerParserHandler(
      EPubParser.DocumentParserHandler<ContainerDocument> handler) {
    this.handler = handler;
  }

  @Override
  public void characters(char[] ch, int start, int length) {

  }

  @Override
  public void characters(String characters) {

  }

  @Override
  public void endDocument() {
    // The list passed on is the same list this handler appended to.
    ContainerDocument containerDocument = new ContainerDocument(rootFiles);
    handler.onParsed(containerDocument);
  }

  @Override
  public void endElement(String namespaceURI, String name, String qName) {

  }

  @Override
  public void startDocument() {

  }

  @Override
  public void startElement(String namespaceURI, String name, String qName,
      Attributes attrs) {

    if (name.equals("rootfile")) {
      String fullPath = attrs.getValue("full-path");
      String mediaType = attrs.getValue("media-type");
      // valueOf throws IllegalArgumentException when either attribute is absent or empty.
      rootFiles.add(ContainerDocument.RootFile.valueOf(fullPath, mediaType));
    }
  }
}
