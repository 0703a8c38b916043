package vn.com.mimenix.reader.epub.cfi;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

@ObjectiveCName("CFIHelper")
/**
 * Super base class of CFI treatment handlers. Subclasses overide this
 * base class so that their objects can be of type CFIHelper.
 *
 */
public class CFIHelper {

  /**
   * Splits on any of "(/!:)" and drops empty pieces. So "#epubcfi(a!/4/2:5)" becomes [#epubcfi, a,
   * 4, 2, 5], which the private compare walks part by part.
   */
  private static final Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)"))
      .trimResults()
      .omitEmptyStrings();

  private static final Splitter EXCLAMATION_SPLITTER = Splitter.on(CharMatcher.anyOf("!"))
          .trimResults()
          .omitEmptyStrings();

  private static final Splitter FORWARD_SLASH_SPLITTER = Splitter.on(CharMatcher.anyOf("/"))
          .trimResults()
          .omitEmptyStrings();
  
  private static final Splitter BRACKET_SPLITTER = Splitter.on(CharMatcher.anyOf("[]"))
          .trimResults()
          .omitEmptyStrings();

  /**
   * Build a CFI address
   * @param index the 0-based index of the chapter
   * @param y the 0-based position within the chapter
   * @param provider an id appended in brackets, or null for none
   * @return a CFI in the form /chapter/position[id]
   */
  public static String calculateChapterCFI(int index, int y, String provider) {
    // Steps are even and 1-based. index 1 and y 0 give "/4/2", and with provider "x" they give
    // "/4/2[x]".
    String chapterCFI = "/" + ((index + 1) * 2) + "/";
    String pageCFI = chapterCFI + ((y + 1) * 2);
    if(provider != null) {
      pageCFI =  pageCFI + "[" + provider + "]";
    }
    return pageCFI;
  }

  /**
   * Compare 2 CFIs
   * NEVER use this to compare 2 CFI's which belongs to different chapters(!)
   */
  @ObjectiveCName("compare:cfi2:")
  public static int compare(String cfi1, String cfi2) {
    final List<String> cfi1Parts = CFI_SPLITTER.splitToList(cfi1);
    final List<String> cfi2Parts = CFI_SPLITTER.splitToList(cfi2);

    return compare(cfi1Parts, cfi2Parts);
  }

  /**
   * Check if a CFI x lies between 2 CFIs of lower and upper bounds
   * NEVER use this to compare 2 CFI's which belongs to different chapters(!)
   * @param x CFI of a certain point to be tested
   * @param lowerBound CFI of the lower bound
   * @param upperBound CFI of the upper bound
   * @return true or false
   */
  @ObjectiveCName("between:beginCFI:endCFI:")
  public static boolean between(String x, String lowerBound, String upperBound) {
    // Both bounds are inclusive, so x equal to either bound counts as between.
    if (compare(lowerBound, x) <= 0 && compare(x, upperBound) <= 0) {
      return true;
    }
    return false;
  }

  private static int compare(final List<String> cfi1Parts, final List<String> cfi2Parts) {
    // Parts are compared pairwise up to the shorter list, and only the text before '[' counts. So
    // "2[ch2]" equals "2".
    final int len = Math.min(cfi1Parts.size(), cfi2Parts.size());
    int i = 0;
    while (i < len) {
      String part1 = cfi1Parts.get(i);
      if (part1.contains("[")) {
        part1 = part1.substring(0, part1.indexOf("["));
      }
      String part2 = cfi2Parts.get(i);
      if (part2.contains("[")) {
        part2 = part2.substring(0, part2.indexOf("["));
      }
      // shorter numeric parts are smaller, so compare lengths before the text
      if (part1.length() < part2.length()) {
        return -1;
      } else if (part1.length() > part2.length()) {
        return 1;
      }
      int result = part1.compareTo(part2);
      if (result != 0) { // In case, the results are not equal, returns it!
        return result;
      }
      i++;
    }
    // When one list is a prefix of the other, the longer one is greater, so "/4/2" sorts before
    // "/4/2/1".
    if (cfi1Parts.size() == cfi2Parts.size()) {
      return 0;
    } else if (cfi1Parts.size() > cfi2Parts.size()) {
      return 1;
    }
    return -1;
  }

  public static int getChapterPosition(String regexPath, int total) {
    // "::first" maps to 0 and "::last" to total - 1, so total 0 gives -1. Any other prefix also
    // gives -1.
    if (regexPath.startsWith("::first")) {
      return 0;
    } else if (regexPath.startsWith("::last")) {
      return total - 1;
    } else if (regexPath.startsWith("#epubcfi(")) {
    	return getChapterPositionFromEPubCFI(regexPath);
    } else if (regexPath.startsWith("#percent(")) {
    	return getChapterPositionFromPercent(regexPath);
    }
    return -1;
  }

  /**
   * Get the implied chapter CFI position from the current EPubCFI: /4/2[ch2-5]/8/2/1/7
   * @param epubCFI the epubCFI in format of /4/2[ch2-5]/8/2/1/7
   * @return the implied chapter CFI position, ex: 1
   */
  public static int getChapterPositionFromEPubCFI(String epubCFI) {
	  // Strips the 9-character "#epubcfi(" and the last character, which is taken to be ')'. Ids
	  // built by NoteCollection.addNote have no such prefix and are parsed as they are.
	  String variableVal = epubCFI;
	  if (epubCFI.startsWith("#epubcfi")) {
		  variableVal = epubCFI.substring(9, epubCFI.length() - 1);
	  }
	  final List<String> exclamationGroups = EXCLAMATION_SPLITTER.splitToList(variableVal);
	  if (exclamationGroups.size() == 0) {
		  return -1;
	  }
	  // The chapter is read from the second step before the first '!'. "#epubcfi(/6/4[ch1]!/4/2)"
	  // gives step "4", so 4 / 2 - 1 = 1. A base with fewer than two steps, such as a bare file
	  // name, gives -1.
	  final List<String> slashGroups = FORWARD_SLASH_SPLITTER.splitToList(exclamationGroups.get(0));
	  if (slashGroups.size() < 2) {
		  return -1;
	  }
	  final List<String> bracketGroups = BRACKET_SPLITTER.splitToList(slashGroups.get(1));
	  if (bracketGroups.size() == 0) {
		  return -1;
	  }
	  int chapterPosition;
	  try {
		  // Integer division, so an odd step 5 also yields chapter 1. Step "0" yields -1, the same
		  // value as a parse failure.
		  chapterPosition = Integer.valueOf(bracketGroups.get(0)) / 2;  // storing even values for current version
	  } catch (NumberFormatException e) {
		  return -1;
	  }
	  return chapterPosition - 1;  // need position from chapter 0 (not 1)
  }

  private static int getChapterPositionFromPercent(String regexPath) {
    // Strips "#percent(" and the last character. The text before the first '!' is then split at
    // most 3 ways on '/'. The third piece must be the whole chapter step: "/6/4[ch1]" gives 1, but
    // "/6/4/2" leaves "4/2", which fails to parse and gives -1.
    final String bangExpr = regexPath.substring("#percent(".length(), regexPath.length() - 1);
    final String[] bangGroups = bangExpr.split("!");
    if (bangGroups.length != 2 && bangGroups.length != 1) {
      return -1;
    }
    final String bangGroupOne = bangGroups[0];
    final String[] slashGroups = bangGroupOne.split("/", 3);
    if (slashGroups.length < 3) return -1;
    final String clockIndexExpr = slashGroups[2];
    String chapterIndexExpr;
    int bracketIndex = clockIndexExpr.indexOf("[");
    if (bracketIndex != -1) {
      chapterIndexExpr = clockIndexExpr.substring(0, bracketIndex);
    } else {
      chapterIndexExpr = clockIndexExpr;
    }
    int chapterPosition;
    try {
        chapterPosition = Integer.valueOf(chapterIndexExpr) / 2;  // storing even values for current version
    } catch (NumberFormatException e) {
        return -1;
    }
    return chapterPosition - 1;  // need position from chapter 0 (not 1)
}
}
