/*
 * Bookmark holding a CFI location and a title, with no setters, created only through valueOf and
 * given Objective-C names for j2objc translation.
 */
package vn.com.mimenix.reader.epub.bookmark;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("Bookmark")
public class Bookmark {

    private String cfi;

    private String title;

    private Bookmark(String cfi, String title) {
        super();
        this.cfi = cfi;
        this.title = title;
    }

    @ObjectiveCName("cfi")
    public String getCFI() {
        return cfi;
    }

    @ObjectiveCName("title")
    public String getTitle() {
        return title;
    }

    @Override
    @ObjectiveCName("description")
    public String toString() {
        return MoreObjects.toStringHelper(this).add("cfi", cfi).add("title", title)
                .toString();
    }

    @ObjectiveCName("valueOf:title:")
    public static Bookmark valueOf(String cfi, String title) {
        // Rejects a null or empty CFI with IllegalArgumentException and a null title with
        // NullPointerException; an empty title is allowed.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(cfi));
        Preconditions.checkNotNull(title);
        return new Bookmark(cfi, title);
    }
}
