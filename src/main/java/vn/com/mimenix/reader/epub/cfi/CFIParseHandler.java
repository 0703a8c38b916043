package vn.com.mimenix.reader.epub.cfi;

/**
 * a handler for parsing CFI
 *
 */
public interface CFIParseHandler {
  /**
   * Receives parse events; every method takes the index of the event.
   */
  public void node(int index, String code, String id, String assertion);
  public void start(int index);
  public void end(int index);

}
