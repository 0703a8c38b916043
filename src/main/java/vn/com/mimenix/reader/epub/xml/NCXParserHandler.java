package vn.com.mimenix.reader.epub.xml;

import org.xml.sax.Attributes;

import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.epub.EPubURIResolver;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.xml.ReaderSAXParserHandler;

/**
 * Builds the table of contents from navMap and a flat page list from pageList. Labels come from
 * text, sources from content elements.
 */
public class NCXParserHandler implements ReaderSAXParserHandler {

  /**
   * The NCX document resource URI that is being parsed.
   */
  private String ncxItemResourceURI;

  /*
   * References to the table of contents, the page list and the last
   * added nav point.
   */
  private NavPoint tocNav;
  private NavPoint pageListNav;
  private NavPoint lastNavPoint;

  /*
   * States for the text within the parser, the labels and srcs, states
   * and values.
   */
  private boolean belongsToNavMap;
  private boolean belongsToPageList;
  private int navPointDeepLevel;
  private boolean isTextElement;
  private char[] elementLabel;
  private String elementContent;

  private EPubParser.DocumentParserHandler<NavigationDocument> handler;

  public NCXParserHandler(String ncxItemResourceURI,
                          EPubParser.DocumentParserHandler<NavigationDocument> handler) {
    this.elementLabel = new char[0];
    this.ncxItemResourceURI = ncxItemResourceURI;
    this.handler = handler;
  }

  @Override
  public void characters(char[] characters, int start, int length) {
    // The label accumulates across character chunks until a navPoint or pageTarget starts a new
    // one.
    if (isTextElement) {
      char[] newTextContent = new char[elementLabel.length + length];
      if (elementLabel.length > 0) {
        System.arraycopy(elementLabel, 0, newTextContent, 0, elementLabel.length);
      }
      System.arraycopy(characters, start, newTextContent, elementLabel.length, length);
      elementLabel = newTextContent;
    }
  }

  @SuppressWarnings({"ConstantConditions"})
  @Override
  public void characters(String characters) {
    if (isTextElement) {
      char[] newTextContent = new char[elementLabel.length + characters.length()];
      if (elementLabel.length > 0) {
        System.arraycopy(elementLabel, 0, newTextContent, 0, elementLabel.length);
      }
      characters.getChars(0, characters.length(), newTextContent, elementLabel.length);
      elementLabel = newTextContent;
    }
  }

  @Override
  public void endDocument() {
    // Landmarks are always null here. An NCX without any usable navPoint leaves tocNav null, and
    // valueOf then throws NullPointerException.
    NavigationDocument navigationDocument = NavigationDocument.valueOf(tocNav, pageListNav, null);
    handler.onParsed(navigationDocument);
  }

  @Override
  public void endElement(String namespaceURI, String name, String qName) {
    // Both navMap and pageList are matched by element name only.
    if ("navMap".equals(name)) {
      belongsToNavMap = false;
    } else if ("navPoint".equals(name)) {
      // The depth drops when a navPoint closes, so the depth of the next sibling matches this one.
      navPointDeepLevel--;
    } else if ("content".equals(name) ||
        "text".equals(name)) {
      isTextElement = false;
      // Assemble the Nav element once both label and content are known.
      if (belongsToNavMap) {
        // Runs at the end of both content and text; a node is added once both a label and a source
        // are known.
        addNewNavPointElementIfNeeded();
      } else if (belongsToPageList) {
        addNewPageTargetElementIfNeeded();
      }
    }
  }

  @Override
  public void startDocument() {
  }


  @SuppressWarnings("ConstantConditions")
  @Override
  public void startElement(String namespaceURI, String name, String qName, Attributes attrs) {
    if ("navMap".equals(name)) {
      belongsToNavMap = true;
      // Top-level navPoints therefore get depth 1.
      navPointDeepLevel = 0;
    } else if ("pageList".equals(name)) {
      belongsToPageList = true;
    } else if ("navPoint".equals(name)) {
      // Inside a nav point, so the label and content are to arrive
      // after this. Flush out the label and content values and
      // set the depth of the NavPoint.
      navPointDeepLevel++;
      this.elementLabel = new char[0];
      this.elementContent = null;
    } else if ("pageTarget".equals(name)) {
      this.elementLabel = new char[0];
      this.elementContent = null;
    } else if ("content".equals(name)) {
      // The content src is resolved against the NCX document URI.
      this.elementContent = EPubURIResolver.resolve(ncxItemResourceURI,
          attrs.getValue("src"));
    } else if ("text".equals(name)) {
      isTextElement = true;
    }
  }

  /**
   * Example: depths 1, 1, 2 make the second node a sibling of the first and the third a child of
   * the second.
   */
  private void addNewNavPointElementIfNeeded() {
    if (elementContent != null && elementLabel.length > 0) {
      String valueSrc = elementContent;
      String valueLabel = new String(elementLabel);
      NavPoint newNavPoint =
          NavPoint.valueOf(valueSrc, valueLabel, navPointDeepLevel);

      // Climb back to the ancestor at the depth of the new nav point.
      while (tocNav != null && lastNavPoint.getDeepLevel() > navPointDeepLevel
          && lastNavPoint.getParent() != null) {
        lastNavPoint = lastNavPoint.getParent();
      }
      // The first complete nav point becomes the root of the table of contents.
      if (tocNav == null) {
        tocNav = newNavPoint;
      } else if (lastNavPoint.getDeepLevel() == navPointDeepLevel) {
        // Same depth: a node under a parent is appended as another child; at the top it is chained
        // through nextSibling.
        if (lastNavPoint.getParent() != null) {
          lastNavPoint.getParent().appendChild(newNavPoint);
        } else {
          lastNavPoint.setNextSibling(newNavPoint);
        }
      } else {
        // Special case if there is a deep indentation, the next element
        // is added as a children.
        lastNavPoint.appendChild(newNavPoint);
      }
      lastNavPoint = newNavPoint;
    }
  }

  /**
   * Page targets all get depth 1 and are chained in document order through nextSibling.
   */
  private void addNewPageTargetElementIfNeeded() {
    if (elementContent != null && elementLabel.length > 0) {
      String valueSrc = elementContent;
      String valueLabel = new String(elementLabel);

      NavPoint newNavPoint =
          NavPoint.valueOf(valueSrc, valueLabel, 1);

      if (pageListNav == null) {
        pageListNav = newNavPoint;
        lastNavPoint = newNavPoint;
      } else {
        lastNavPoint.setNextSibling(newNavPoint);
        lastNavPoint = newNavPoint;
      }
    }
  }
}
