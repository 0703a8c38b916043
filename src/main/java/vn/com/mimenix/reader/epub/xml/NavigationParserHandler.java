/*
 * Collects the links of an EPUB navigation document into trees of NavPoint, acting as a SAX
 * handler, and passes a NavigationDocument to the given callback when the document ends. A nav
 * start element sets a flag that sends later anchors to the toc, page-list or landmarks tree. Each
 * ol element raises or lowers a nesting depth, and text events build up the label of each anchor.
 * When an anchor closes, its point is linked to lastNavPoint by comparing depths, so the order of
 * SAX events decides the shape of each tree.
 */
package vn.com.mimenix.reader.epub.xml;

import com.google.j2objc.annotations.ObjectiveCName;

import org.xml.sax.Attributes;

import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.epub.EPubURIResolver;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.xml.ReaderSAXParserHandler;

@ObjectiveCName("NavigationParserHandler")
public class NavigationParserHandler implements ReaderSAXParserHandler {
  /**
   * Grows by concatenation in characters, because a parser may split one anchor's text over
   * several calls; reset to empty when each anchor starts.
   */
  private char[] anchorLabel = new char[0];
  private String anchorSrc;
  private boolean isAnchorElement;
  private boolean belongsToTocNav;
  private boolean belongsToPageListNav;
  private boolean belongsToLandmarksNav;

  private NavPoint lastNavPoint;
  private NavPoint tocNav;
  private NavPoint pageListNav;
  private NavPoint landmarksNav;

  /**
   * Count of ol elements open inside the current nav; reset to 0 at each nav start, so anchors in
   * the first list level get depth 1.
   */
  private int anchorDeepLevel;

  private String navItemResourceURI;
  private EPubParser.DocumentParserHandler<NavigationDocument> handler;

  public NavigationParserHandler(String navItemResourceURI,
      EPubParser.DocumentParserHandler<NavigationDocument> handler) {
    this.navItemResourceURI = navItemResourceURI;
    this.handler = handler;
  }

  @Override
  public void startDocument() {}

  @Override
  public void endDocument() {
    NavigationDocument doc = NavigationDocument.valueOf(tocNav, pageListNav, landmarksNav);
    handler.onParsed(doc);
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if ("nav".equals(localName)) {
      String epubType = attributes.getValue("epub:type");
      if ("toc".equals(epubType)) {
        belongsToTocNav = true;
      } else if ("page-list".equals(epubType)) {
        belongsToPageListNav = true;
      } else if ("landmarks".equals(epubType)) {
        belongsToLandmarksNav = true;
      }
      anchorDeepLevel = 0;
    } else if ("a".equals(localName)) {
      if (belongsToTocNav || belongsToPageListNav || belongsToLandmarksNav) {
        isAnchorElement = true;
        anchorLabel = new char[0];
        anchorSrc = EPubURIResolver.resolve(navItemResourceURI, attributes.getValue("href"));
      }
    } else if ("ol".equals(localName)) {
      anchorDeepLevel++;
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if ("ol".equals(localName)) {
      // Closing a list moves lastNavPoint up to its parent when it sits at or below the depth
      // being closed, so the next outer anchor is placed beside that parent rather than under the
      // deeper child.
      if ((belongsToTocNav || belongsToPageListNav || belongsToLandmarksNav) && lastNavPoint != null
          && lastNavPoint.getDeepLevel() >= anchorDeepLevel && lastNavPoint.getParent() != null) {
        lastNavPoint = lastNavPoint.getParent();
      }
      anchorDeepLevel--;
    } else if ("a".equals(localName)) {
      isAnchorElement = false;
      String label = new String(anchorLabel);
      if (belongsToTocNav || belongsToPageListNav || belongsToLandmarksNav) {
        // An anchor with no text is dropped, and lastNavPoint stays on the previous point.
        if (label.isEmpty()) {
          return;
        }
        NavPoint navPoint = NavPoint.valueOf(anchorSrc, label, anchorDeepLevel);

        // The first labelled anchor of each nav type becomes that tree's root. Later anchors go by
        // depth: at or above lastNavPoint's depth they go under its parent, or become its next
        // sibling when it has none; deeper ones become its child. Example: Ch1 at depth 1 then 1.1
        // at depth 2 makes 1.1 a child of Ch1.
        if (belongsToTocNav && tocNav == null) {
          tocNav = navPoint;
        } else if (belongsToPageListNav && pageListNav == null) {
          pageListNav = navPoint;
        } else if (belongsToLandmarksNav && landmarksNav == null) {
          landmarksNav = navPoint;
        } else {
          if (lastNavPoint.getDeepLevel() >= anchorDeepLevel) {
            if (lastNavPoint.getParent() != null) {
              lastNavPoint.getParent().appendChild(navPoint);
            } else {
              lastNavPoint.setNextSibling(navPoint);
            }
          } else {
            lastNavPoint.appendChild(navPoint);
          }
        }
        lastNavPoint = navPoint;
      }
    } else if ("nav".equals(localName)) {
      // All three flags are cleared together, so anchors outside a recognised nav are ignored.
      belongsToTocNav = false;
      belongsToPageListNav = false;
      belongsToLandmarksNav = false;
    }
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    if (isAnchorElement) {
      // Each chunk allocates a new array of the old length plus the chunk length, e.g. "Chap" then
      // "ter 1" gives a 9-char label.
      char[] tmp = new char[anchorLabel.length + length];
      if (anchorLabel.length > 0) {
        System.arraycopy(anchorLabel, 0, tmp, 0, anchorLabel.length);
      }
      System.arraycopy(ch, start, tmp, anchorLabel.length, length);
      anchorLabel = tmp;
    }
  }

  @Override
  public void characters(String text) {
    if (isAnchorElement) {
      char[] tmp = new char[anchorLabel.length + text.length()];
      if (anchorLabel.length > 0) {
        System.arraycopy(anchorLabel, 0, tmp, 0, anchorLabel.length);
      }
      text.getChars(0, text.length(), tmp, anchorLabel.length);
      anchorLabel = tmp;
    }
  }
}
