/*
 * Resolves a src reference against the path of the document that contains it; absolute URLs come
 * back unchanged.
 */
package vn.com.mimenix.reader.epub;

public class EPubURIResolver {

    public static String resolve(String base, String src) {
        // check full url
        if (src.contains("://") || src.startsWith("blob:http")) {
            return src;
        } else {
            String delim = "../";
            if (src.startsWith("\"") || src.startsWith("'")) {
                src = src.substring(1);
            }
            if (src.endsWith("\"") || src.endsWith("'")) {
                src = src.substring(0, src.length() - 1);
            }

            // Example: with base OEBPS/Text/ch1.xhtml and src ../Images/a.png, the prefix first
            // ends after OEBPS/Text/. The single ../ steps it back to OEBPS/, giving
            // OEBPS/Images/a.png. Extra ../ beyond the root leave an empty prefix.
            int endIndexBase = base.lastIndexOf('/') + 1;
            int beginIndex = 0;
            int d = base.lastIndexOf('/');
            while (src.startsWith(delim, beginIndex)) {
                beginIndex += 3;
                endIndexBase = base.lastIndexOf('/', d - 1) + 1;
                d = base.lastIndexOf('/', d - 1);
            }

            String path = base.substring(0, endIndexBase) + src.substring(beginIndex);

            return path;
        }
    }
}
