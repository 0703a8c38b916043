/*
 * Builds a tree of table-of-contents entries, each with a source path, a label and a depth, linked
 * through parent, first-child, last-child and next-sibling references. Nodes come only from
 * valueOf, which rejects a null or empty src or label and a negative depth. appendChild and
 * setNextSibling then link them together. getLabelWithIndent turns the stored depth into leading
 * indentation.
 */
package vn.com.mimenix.reader.epub.nav;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

/**
 * A nav:point in epub .ncx file
 */
@ObjectiveCName("NavPoint")
public class NavPoint {

  private String src;
  private String label;
  /**
   * Depth as given to valueOf; it is not checked against the node's real position in the tree.
   */
  private int deepLevel;
  private NavPoint nextSibling;
  private NavPoint firstChild;
  private NavPoint parent;
  /**
   * Kept next to firstChild so appendChild can add at the end without walking the sibling chain.
   */
  private NavPoint lastChild;

  private NavPoint(String src, String label, int deepLevel) {
    this.src = src;
    this.label = label;
    this.deepLevel = deepLevel;
  }

  @ObjectiveCName("getSrc")
  public String getSrc() {
    return this.src;
  }

  @ObjectiveCName("getLabel")
  public String getLabel() {
    return this.label;
  }

  @ObjectiveCName("getLabelWithIndent:")
  public String getLabelWithIndent(String indent) {
    final StringBuilder builder = new StringBuilder();
    // Adds one indent fewer than the depth, so depth 3 with indent "  " gives four spaces before
    // the label, and depths 0 and 1 give none.
    for (int i = 0; i < this.deepLevel - 1; i++) {
      builder.append(indent);
    }
    builder.append(this.label);
    return builder.toString();
  }

  @ObjectiveCName("getDeepLevel")
  public int getDeepLevel() {
    return this.deepLevel;
  }

  @ObjectiveCName("getNextSibling")
  public NavPoint getNextSibling() {
    return this.nextSibling;
  }

  @ObjectiveCName("getFirstChild")
  public NavPoint getFirstChild() {
    return this.firstChild;
  }

  /**
   * Note that this will return null only when the NavPoint is the root .
   * @return the parent NavPoint
   */
  @ObjectiveCName("getParent")
  public NavPoint getParent() {
    return this.parent;
  }

  @ObjectiveCName("appendChild:")
  public void appendChild(NavPoint navPoint) {
    navPoint.parent = this;
    // firstChild and lastChild are set together here, so lastChild is never null in the else
    // branch.
    if (this.firstChild == null) {
      this.firstChild = navPoint;
      this.lastChild = navPoint;
    } else {
      this.lastChild.nextSibling = navPoint;
      this.lastChild = navPoint;
    }
  }

  @ObjectiveCName("setNextSibling:")
  public void setNextSibling(NavPoint navPoint) {
    // Puts navPoint directly after this node and before any old next sibling, so A->C becomes
    // A->B->C after A.setNextSibling(B).
    navPoint.parent = this.parent;
    if (this.nextSibling == null) {
      this.nextSibling = navPoint;
    } else {
      navPoint.nextSibling = this.nextSibling;
      this.nextSibling = navPoint;
    }
  }

  @ObjectiveCName("valueOf:label:deepLevel:")
  public static NavPoint valueOf(String srcArg, String labelArg, int deepLevelArg) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(srcArg));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(labelArg));
    Preconditions.checkArgument(deepLevelArg >= 0);
    return new NavPoint(srcArg, labelArg, deepLevelArg);
  }
}
