package vn.com.mimenix.reader.epub.cfi;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("CFI")
/**
 * A plain wrapper take only one input: a full url path to a certain point/range.
 * It's provided as a client friendly tool to extract base CFI and path CFI
 * from a full url-formed path.
 *
 */
public class CFI {

  private String path; // full path CFI

  @ObjectiveCName("initWithPath:")
  /**
   * A plain wrapper take only one input: a full url path to a certain point/range.
   * It's provided as a client friendly tool to extract base CFI and path CFI
   * from a full url-formed path.
   *
   * @param path a full url-formed path to a certain point/range
   */
  public CFI(String path) {
    this.path = path;
  }

  @ObjectiveCName("getBaseCFI")
  public String getBaseCFI() {
    // The base CFI is the text between the first '(' and the next '!', so
    // "#epubcfi(/6/4[ch1]!/4/2)" gives "/6/4[ch1]". With no '(' it starts at 0. The path must hold
    // a '!' after that point, or substring throws.
    final int openIndex = this.path.indexOf('(');
    final int startIndex = openIndex + 1;
    final int endIndex = this.path.indexOf('!', startIndex);
    return this.path.substring(startIndex, endIndex);
  }

  @ObjectiveCName("getPathCFI")
  public String getPathCFI() {
    // The path CFI is the text between the first '!' and the next ')'. The same example gives
    // "/4/2". The path must have a ')' after the '!'.
    final int startIndex = this.path.indexOf('!') + 1;
    final int endIndex = this.path.indexOf(')', startIndex);
    return this.path.substring(startIndex, endIndex);
  }
}
