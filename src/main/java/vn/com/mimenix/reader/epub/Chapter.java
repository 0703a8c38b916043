/*
 * Describes one reading-order entry of an EPUB book and builds it through a validating builder.
 * Builder collects the values and build() rejects missing or out-of-range ones before calling the
 * private constructor. After construction every field is read-only except the title, which callers
 * may set later. getFullCFI gives a CFI that is always in the "#epubcfi(...)" form, whether or not
 * the stored one was already wrapped.
 */
package vn.com.mimenix.reader.epub;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("Chapter")
public class Chapter {

    /**
     * Holds either a bare CFI or one already wrapped as "#epubcfi(...)"; getBaseCFI returns it
     * unchanged.
     */
    private String cfi;
    private String href;
    private String id;
    private boolean linear;
    private String mediaType;
    private EPubMetadata.PageSpread pageSpread;
    /**
     * build() only lets through values greater than zero.
     */
    private double size;
    /**
     * The constructor does not set this, so it stays null until setTitle is called.
     */
    private String title;

    /**
     * Private so that instances come only from Builder.build(), which checks the arguments first.
     */
    private Chapter(String id,
                    String href,
                    boolean linear,
                    String mediaType,
                    double size,
                    String cfi,
                    EPubMetadata.PageSpread pageSpread) {
        this.id = id;
        this.href = href;
        this.linear = linear;
        this.mediaType = mediaType;
        this.size = size;
        this.pageSpread = pageSpread;
        this.cfi = cfi;
    }

    @ObjectiveCName("getId")
    public String getId() {
        return id;
    }

    @ObjectiveCName("getHref")
    public String getHref() {
        return href;
    }

    @ObjectiveCName("isLinear")
    public boolean isLinear() {
        return linear;
    }

    @ObjectiveCName("getMediaType")
    public String getMediaType() {
        return mediaType;
    }

    @ObjectiveCName("getSize")
    public double getSize() {
        return size;
    }

    @ObjectiveCName("getPageSpread")
    public EPubMetadata.PageSpread getPageSpread() {
        return pageSpread;
    }

    @ObjectiveCName("getBaseCFI")
    public String getBaseCFI() {
        return cfi;
    }

    /**
     * Wraps a bare CFI: "/6/4!/2" becomes "#epubcfi(/6/4!/2)", while "#epubcfi(/6/4)" is returned
     * as is. The prefix test is case-sensitive, and the stored CFI is non-null only because
     * build() checks it.
     */
    @ObjectiveCName("getFullCFI")
    public String getFullCFI() {
        if (cfi.startsWith("#epubcfi")) {
            return cfi;
        } else {
            return "#epubcfi(" + cfi + ")";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mutable and not thread-safe; each setter returns the same builder so calls can be chained,
     * and one builder can call build() more than once.
     */
    public static class Builder {

        private String cfi;
        private String href;
        private String id;
        /**
         * A chapter is linear unless the caller sets linear(false).
         */
        private boolean linear = true;
        private String mediaType;
        private EPubMetadata.PageSpread pageSpread;
        private double size;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder href(String href) {
            this.href = href;
            return this;
        }

        public Builder linear(boolean linear) {
            this.linear = linear;
            return this;
        }

        public Builder mediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder size(double size) {
            this.size = size;
            return this;
        }

        public Builder pageSpread(EPubMetadata.PageSpread pageSpread) {
            this.pageSpread = pageSpread;
            return this;
        }

        public Builder cfi(String cfi) {
            this.cfi = cfi;
            return this;
        }

        /**
         * Guava's checkArgument throws IllegalArgumentException when id, href, mediaType or cfi is
         * null or empty, or when size is not above zero; a null pageSpread gives
         * NullPointerException from checkNotNull. Title is not part of the builder.
         */
        public Chapter build() {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
            Preconditions.checkArgument(!Strings.isNullOrEmpty(href));
            Preconditions.checkArgument(!Strings.isNullOrEmpty(mediaType));
            Preconditions.checkArgument(size > 0);
            Preconditions.checkArgument(!Strings.isNullOrEmpty(cfi));
            Preconditions.checkNotNull(pageSpread);
            return new Chapter(id, href, linear, mediaType, size, cfi, pageSpread);
        }

    }

}
