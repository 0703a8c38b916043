/*
 * Enums for EPUB layout properties, with case-insensitive conversion from their property strings.
 * Each valueOf method compares the text with the matching constants and falls back to a default
 * for any other value, including null, because equalsIgnoreCase returns false for a null argument.
 * The defaults are LTR for direction, AUTO for orientation and spread, and REFLOWABLE for layout.
 * The private constructor means the class is only used through its static members.
 */
package vn.com.mimenix.reader.epub;

public class EPubMetadata {

    public enum PageSpread {

        LEFT,
        RIGHT,
        AUTO

    }

    public enum Direction {

        LTR,
        RTL

    }

    public enum RenditionOrientation {

        AUTO,
        LANDSCAPE,
        PORTRAIT

    }

    public enum RenditionLayout {

        REFLOWABLE,
        PRE_PAGINATED

    }

    public enum RenditionSpread {

        NONE,
        LANDSCAPE,
        PORTRAIT,
        BOTH,
        AUTO

    }

    public static final String PAGE_SPREAD_LEFT = "page-spread-left";
    public static final String PAGE_SPREAD_RIGHT = "page-spread-right";
    public static final String DIR_LTR = "ltr";
    public static final String DIR_RTL = "rtl";
    public static final String RENDITION_ORIENTATION_LANDSCAPE = "landscape";
    public static final String RENDITION_ORIENTATION_PORTRAIT = "portrait";
    public static final String RENDITION_LAYOUT_PRE_PAGINATED = "pre-paginated";
    public static final String RENDITION_SPREAD_NONE = "none";
    public static final String RENDITION_SPREAD_LANDSCAPE = "landscape";
    public static final String RENDITION_SPREAD_PORTRAIT = "portrait";
    public static final String RENDITION_SPREAD_BOTH = "both";

    private EPubMetadata() {
    }

    /**
     * Only "rtl", in any letter case, gives RTL; anything else, including null or "auto", gives
     * LTR.
     */
    public static Direction valueOfDirection(String text) {
        return DIR_RTL.equalsIgnoreCase(text) ? Direction.RTL : Direction.LTR;
    }

    public static RenditionOrientation valueOfRenditionOrientation(String text) {
        if (RENDITION_ORIENTATION_LANDSCAPE.equalsIgnoreCase(text)) {
            return RenditionOrientation.LANDSCAPE;
        } else if (RENDITION_ORIENTATION_PORTRAIT.equalsIgnoreCase(text)) {
            return RenditionOrientation.PORTRAIT;
        } else {
            return RenditionOrientation.AUTO;
        }
    }

    /**
     * "Pre-Paginated" gives PRE_PAGINATED; any other text gives REFLOWABLE.
     */
    public static RenditionLayout valueOfRenditionLayout(String text) {
        return RENDITION_LAYOUT_PRE_PAGINATED.equalsIgnoreCase(text) ?
                RenditionLayout.PRE_PAGINATED : RenditionLayout.REFLOWABLE;
    }

    /**
     * The text is compared with each spread constant in turn, so "BOTH" gives BOTH, and an unknown
     * value such as "auto" or null gives AUTO.
     */
    public static RenditionSpread valueOfRenditionSpread(String text) {
        if (RENDITION_SPREAD_LANDSCAPE.equalsIgnoreCase(text)) {
            return RenditionSpread.LANDSCAPE;
        } else if (RENDITION_SPREAD_PORTRAIT.equalsIgnoreCase(text)) {
            return RenditionSpread.PORTRAIT;
        } else if (RENDITION_SPREAD_BOTH.equalsIgnoreCase(text)) {
            return RenditionSpread.BOTH;
        } else if (RENDITION_SPREAD_NONE.equalsIgnoreCase(text)) {
            return RenditionSpread.NONE;
        } else {
            return RenditionSpread.AUTO;
        }
    }

}
