package vn.com.mimenix.reader.epub.cfi;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds "#epubcfi(base!/A/B/C[:offset])" strings from DOM nodes, using the step numbering of
 * indexOfElementNode.
 */
public class NativeCFIHelper extends CFIHelper {

  /**
   * Build an epubCFI address
   * @param baseUrl the base url of this chapter
   * @param node the node at this coordinate (element, text or CDATA node)
   * @param parent the parent of node
   * @param offset the character offset, appended when greater than 0
   * @return a CFI identifying the node at this coordinate
   */
  public static String getEPubCFI(String baseUrl, Node node, Node parent, int offset) {
	  // #epubcfi(baseUrl!/A/B/C:offset) - A/B/C is the node path from the outermost element down to node
	  StringBuilder nodesCFI = new StringBuilder();
	  List<String> indexList = new ArrayList<String>();
	  // A text or CDATA node becomes the last step, numbered among its siblings. The walk then
	  // continues from its parent, so for these node types parent must not be null.
	  if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) { // add textNode's cfi position into the first of indexList
		  Node grandParent = parent.getParentNode();
		  indexList.add("" + indexOfElementNode(node));
		  node = parent;
		  parent = grandParent;
	  }

	  // Stops before the node whose parent is the document or a fragment. The root element itself
	  // is therefore never a step; the outermost step is its child.
	  while (node != null && parent != null && parent.getNodeType() != Node.DOCUMENT_NODE &&
			  parent.getNodeType() != Node.DOCUMENT_FRAGMENT_NODE) {
		  indexList.add("" + indexOfElementNode(node, parent)); // add cfi position of node in its parent
		  node = node.getParentNode();
		  parent = parent.getParentNode();
	  }
	  // At least one step is needed. A node that sits directly under the document leaves indexList
	  // empty, and this get throws.
	  nodesCFI.append(indexList.get(indexList.size() - 1)); // A
	  for (int i = indexList.size() - 2; i >= 0; i--) { // ascending A/B/C path, but added descending "indexList"
		  nodesCFI.append("/").append(indexList.get(i));
	  }
	  // Offset 0 and no offset produce the same CFI; only a positive offset adds ":offset".
	  if (offset > 0) {
		  nodesCFI.append(":").append(offset);
		  return "#epubcfi(" + baseUrl + "!/" + nodesCFI + ")";
	  }
	  return "#epubcfi(" + baseUrl + "!/" + nodesCFI + ")";
  }

  /**
   * Regen method of getting CFI node path
   * @param baseUrl the base url of this chapter
   * @param node the node at this coordinate (element, text or CDATA node)
   * @param offset the html offset
   * @return a CFI identifying the node at this coordinate
   */
  public static String getEPubCFI(String baseUrl, Node node, int offset) {
    // #epubcfi(baseUrl!/A/B/C:offset) - A/B/C is the node path from the outermost element down to node
    StringBuilder nodesCFI = new StringBuilder();
    List<String> indexList = new ArrayList<String>();
    // Same as the overload above, except that every parent is read from the DOM instead of being
    // passed in.
    if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) { // add textNode's cfi position into the first of indexList
      Node txtNode = node;
      node = txtNode.getParentNode();
      indexList.add("" + indexOfElementNode(txtNode));
    }

    while (node != null && node.getParentNode() != null &&
            node.getParentNode().getNodeType() != Node.DOCUMENT_NODE &&
            node.getParentNode().getNodeType() != Node.DOCUMENT_FRAGMENT_NODE) {
      indexList.add("" + indexOfElementNode(node)); // add cfi position of node in its parent
      node = node.getParentNode();
    }
    nodesCFI.append(indexList.get(indexList.size() - 1)); // A
    for (int i = indexList.size() - 2; i >= 0; i--) { // ascending A/B/C path, but added descending "indexList"
      nodesCFI.append("/").append(indexList.get(i));
    }
    if (offset > 0) {
      nodesCFI.append(":").append(offset);
      return "#epubcfi(" + baseUrl + "!/" + nodesCFI + ")";
    }
    return "#epubcfi(" + baseUrl + "!/" + nodesCFI + ")";
  }

  /**
   * Elements and CDATA count from 1 and take 2k. Any other child takes 2k+1, where k is the number
   * of elements before it. Children [text, p, text, div] get 1, 2, 3, 4. If node is not found, the
   * plain element count is returned, not doubled.
   */
  private static int indexOfElementNode(Node node, Node parentNode) {
    int index = 0;
    int elementIndex = 0;
    NodeList nodeList = parentNode.getChildNodes();
    if (nodeList == null) {
      return 0;
    }
    for (index = 0, elementIndex = 0; index < nodeList.getLength(); index++) {
      short nodeType = nodeList.item(index).getNodeType();
      if (nodeType == Node.ELEMENT_NODE || nodeType == Node.CDATA_SECTION_NODE) { // elements and CDATA get even indexes
        elementIndex++;
        if (node.isSameNode((nodeList.item(index)))) {
          return elementIndex * 2;
        }
      }
      if (node.isSameNode((nodeList.item(index)))) {
        return elementIndex * 2 + 1;
      }
    }
    return elementIndex;
  }
  
  private static int indexOfElementNode(Node node) {
	  int elementIndex = 0;
	  if (node == null) {
		  return 0;
	  }
	  // node must have a parent here, since its sibling list comes from getParentNode().
	  NodeList nodeList = node.getParentNode().getChildNodes();
	  if (nodeList == null) {
		  return 0;
	  }
	  for (int index = 0; index < nodeList.getLength(); index++) {
		  short nodeType = nodeList.item(index).getNodeType();
		  if (nodeType == Node.ELEMENT_NODE || nodeType == Node.CDATA_SECTION_NODE) { // elements and CDATA get even indexes
			  elementIndex++;
			  if (node.isSameNode((nodeList.item(index)))) {
				  return elementIndex * 2;
			  }
		  }
		  if (node.isSameNode((nodeList.item(index)))) {
			  return elementIndex * 2 + 1;
		  }
	  }
	  return elementIndex;
  }
}
