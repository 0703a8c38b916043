package vn.com.mimenix.reader.epub.xml;

import com.google.common.base.Preconditions;
import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.nav.NavPoint;

/**
 * The annotations set the names used for this class and its methods in the Objective-C
 * translation.
 */
@ObjectiveCName("NavigationDocument")
public class NavigationDocument {

  /**
   * Table of contents of the document.
   */
  private NavPoint tocNav;

  /**
   * Page list of the document.
   */
  private NavPoint pageListNav;

  /**
   * Epub landmarks for this document.
   */
  private NavPoint landmarksNav;

  /**
   * Private, so valueOf, with its null check, is the only way to create an instance.
   */
  private NavigationDocument(
      NavPoint tocNav,
      NavPoint pageListNav,
      NavPoint landmarksNav) {
    this.tocNav = tocNav;
    this.pageListNav = pageListNav;
    this.landmarksNav = landmarksNav;
  }

  @ObjectiveCName("getTocNav")
  public NavPoint getTocNav() {
    return tocNav;
  }

  @ObjectiveCName("getPageListNav")
  public NavPoint getPageListNav() {
    return pageListNav;
  }

  @ObjectiveCName("getLandmarksNav")
  public NavPoint getLandmarksNav() {
    return landmarksNav;
  }

  /**
   * Creates a new instance of the navigation document.
   *
   * @param tocNav       The hierarchical structure of the table of contents, must not be null.
   * @param pageListNav  The hierarchical structure of the page list, can be null.
   * @param landmarksNav The landmarks, can be null.
   * @return The instance storage that contains the navigation data.
   */
  @ObjectiveCName("valueOf:pageListNav:landmarksNav:")
  public static NavigationDocument valueOf(NavPoint tocNav, NavPoint pageListNav,
                                           NavPoint landmarksNav) {

    // Throws NullPointerException when tocNav is null; the page list and landmarks may be null.
    Preconditions.checkNotNull(tocNav);
    return new NavigationDocument(tocNav, pageListNav, landmarksNav);
  }

}
