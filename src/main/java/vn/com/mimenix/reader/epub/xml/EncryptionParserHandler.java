/*
 * Builds an EncryptionDocument from SAX events by tracking whether the parser is inside an
 * EncryptedKey or an EncryptedData element. Opening either element pushes a fresh mutable record
 * onto its stack. Inner EncryptionMethod, CipherReference and RetrievalMethod tags fill attributes
 * of the record on top, and CipherValue text is gathered into a char buffer. startDocument must
 * run before any element because it creates the stacks. endDocument converts every record into a
 * validated value object and hands the result to the handler.
 */
package vn.com.mimenix.reader.epub.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;

import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.xml.ReaderSAXParserHandler;

public class EncryptionParserHandler implements ReaderSAXParserHandler {

  private static class EncryptedKeyElement {

    String id;
    String algorithm;
    String cipherValue;

    public EncryptedKeyElement(String id) {
      this.id = id;
    }
  }

  private static class EncryptedDataElement {

    String algorithm;
    String cipherReferenceURI;
    String keyId;
  }

  /*
   * level1 is true while the parser is outside an EncryptedKey or
   * EncryptedData element; the stacks hold the elements found so far.
   */
  private boolean level1;
  private boolean belongsToEncryptedKey;
  private boolean belongsToEncryptedData;
  private Stack<EncryptedKeyElement> keyElements;
  private Stack<EncryptedDataElement> dataElements;
  /**
   * Accumulates character data only while the parser is inside an EncryptedKey. It is reset to
   * empty when a CipherValue element opens.
   */
  private char[] textContent;

  private EPubParser.DocumentParserHandler<EncryptionDocument> handler;

  public EncryptionParserHandler(EPubParser.DocumentParserHandler<EncryptionDocument> handler) {
    level1 = true;
    textContent = new char[0];
    this.handler = handler;
  }

  @SuppressWarnings({"ConstantConditions"})
  @Override
  public void characters(char[] characters, int start, int length) {
    if (belongsToEncryptedKey) {
      // Each call allocates a buffer of the old plus new length and copies both into it. Text
      // split across several SAX calls is therefore joined: "ab" then "cd" gives "abcd".
      char[] newTextContent = new char[textContent.length + length];
      if (textContent.length > 0) {
        System.arraycopy(textContent, 0, newTextContent, 0, textContent.length);
      }
      System.arraycopy(characters, start, newTextContent, textContent.length, length);
      textContent = newTextContent;
    }
  }

  @SuppressWarnings({"ConstantConditions"})
  @Override
  public void characters(String characters) {
    if (belongsToEncryptedKey) {
      char[] newTextContent = new char[textContent.length + characters.length()];
      if (textContent.length > 0) {
        System.arraycopy(textContent, 0, newTextContent, 0, textContent.length);
      }
      characters.getChars(0, characters.length(), newTextContent, textContent.length);
      textContent = newTextContent;
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void endDocument() {
    textContent = null;
    // The size is read once because pop shrinks the stack. Popping makes the list come out in
    // reverse document order, so keys K1 then K2 give [K2, K1].
    int keysSize = keyElements.size();
    List<EncryptionDocument.EncryptedKey> encryptedKeys = new ArrayList<>();
    for (int i = 0; i < keysSize; i++) {
      EncryptedKeyElement nextElement = keyElements.pop();
      // valueOf throws IllegalArgumentException if a key lacks an Id, an EncryptionMethod
      // Algorithm or CipherValue text.
      encryptedKeys.add(EncryptionDocument.EncryptedKey.valueOf(
          nextElement.id,
          nextElement.algorithm,
          nextElement.cipherValue));
    }

    int dataSize = dataElements.size();
    List<EncryptionDocument.EncryptedData> encryptedDatas = new ArrayList<>();
    for (int i = 0; i < dataSize; i++) {
      EncryptedDataElement nextElement = dataElements.pop();
      // Likewise, a kept data record needs an algorithm, a CipherReference URI and a key id from a
      // RetrievalMethod.
      encryptedDatas.add(EncryptionDocument.EncryptedData.valueOf(
          nextElement.algorithm,
          nextElement.cipherReferenceURI,
          nextElement.keyId));
    }

    keyElements.clear();
    dataElements.clear();
    EncryptionDocument encryptionDocument = new EncryptionDocument(encryptedKeys, encryptedDatas);
    handler.onParsed(encryptionDocument);
  }

  @Override
  public void endElement(String namespaceURI, String name, String qName) {
    // Only the closing EncryptedKey or EncryptedData tag returns the state to level1; other end
    // tags leave it unchanged.
    if (!level1) {
      if ("EncryptedKey".equals(name)) {
        belongsToEncryptedKey = false;
        level1 = true;
      } else if ("EncryptedData".equals(name)) {
        belongsToEncryptedData = false;
        level1 = true;
      } else if (belongsToEncryptedKey && textContent.length > 0) {
        // Any inner end tag inside an EncryptedKey that has pending text overwrites the cipher
        // value, so the last such tag wins.
        keyElements.peek().cipherValue = new String(textContent);
      }
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void startDocument() {
    keyElements = new Stack<>();
    dataElements = new Stack<>();
  }

  @Override
  public void startElement(
      String namespaceURI, String name, String qName,
      Attributes attrs) {

    if (level1) {
      if ("EncryptedKey".equals(name)) {
        String id = attrs.getValue("Id");
        EncryptedKeyElement nextEncryptedKey = new EncryptedKeyElement(id);
        keyElements.push(nextEncryptedKey);
        belongsToEncryptedKey = true;
        level1 = false;
      } else if ("EncryptedData".equals(name)) {
        EncryptedDataElement nextEncryptedData = new EncryptedDataElement();
        dataElements.push(nextEncryptedData);
        belongsToEncryptedData = true;
        level1 = false;
      }
    } else {
      if (belongsToEncryptedKey) {
        if ("EncryptionMethod".equals(name)) {
          keyElements.peek().algorithm = attrs.getValue("Algorithm");
        } else if ("CipherValue".equals(name)) {
          // Starting a fresh buffer drops any text gathered earlier in this EncryptedKey, such as
          // whitespace between tags.
          textContent = new char[0];
        }
      } else if (belongsToEncryptedData) {
        if ("EncryptionMethod".equals(name)) {
          dataElements.peek().algorithm = attrs.getValue("Algorithm");
        } else if ("CipherReference".equals(name)) {
          dataElements.peek().cipherReferenceURI = attrs.getValue("URI");
        } else if ("RetrievalMethod".equals(name)) {
          EncryptedDataElement dataElement = dataElements.peek();
          String uri = attrs.getValue("URI");
          // For the URI "#k1" the key id becomes "k1". A null URI also takes the drop branch.
          if (uri != null && uri.startsWith("#")) {
            dataElement.keyId = uri.substring(1);
          } else {
            // not a local key reference, so this data element is dropped
            dataElements.pop();
          }
        }
      }
    }
  }
}
