/*
 * Holds the parsed parts of an EPUB package: version, unique identifier, dir, metadata, manifest
 * and spine. A PackageDocument is made only through its Builder, which rejects missing parts
 * before calling the private constructor. Nested value types such as ManifestItem, SpineItemRef
 * and Metadata check their own required fields, either through Guava Preconditions or through the
 * unchecked PackageDocumentException subclasses. After building, callers read the parts through
 * getters, and helper methods search the manifest and metadata for the main title, the identifier
 * content and the navigation item. The manifest and spine lists are kept as given, so their add
 * methods change the caller's list.
 */
package vn.com.mimenix.reader.epub.xml;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.mimenix.reader.epub.EPubMetadata;

public class PackageDocument {

  /**
   * Collects the six parts in any order; nothing is checked until build.
   */
  public static class Builder {
    private String dir;
    private Manifest manifest;
    private Metadata metadata;
    private Spine spine;
    private String uniqueIdentifier;
    private String version;

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder uniqueIdentifier(String uniqueIdentifier) {
      this.uniqueIdentifier = uniqueIdentifier;
      return this;
    }

    public Builder dir(String dir) {
      this.dir = dir;
      return this;
    }

    public Builder metadata(Metadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Builder manifest(Manifest manifest) {
      this.manifest = manifest;
      return this;
    }

    public Builder spine(Spine spine) {
      this.spine = spine;
      return this;
    }

    /**
     * Checks fail in field order: an empty or null version, unique identifier or dir throws
     * IllegalArgumentException, and a null metadata, manifest or spine throws
     * NullPointerException. The package is only created when all six checks pass.
     */
    public PackageDocument build() {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(uniqueIdentifier));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(dir));
      Preconditions.checkNotNull(metadata);
      Preconditions.checkNotNull(manifest);
      Preconditions.checkNotNull(spine);
      return new PackageDocument(version, uniqueIdentifier, dir, metadata, manifest, spine);
    }
  }

  /**
   * The list passed in is stored as it is, not copied, so addManifestItem writes into the caller's
   * list. An unmodifiable list makes it throw UnsupportedOperationException.
   */
  public static class Manifest {
    private List<ManifestItem> items;

    public Manifest(List<ManifestItem> items) {
      this.items = items;
    }

    public List<ManifestItem> getItems() {
      return items;
    }

    public void addManifestItem(ManifestItem item) {
      items.add(item);
    }
  }

  /**
   * One manifest entry. href, id and mediaType are never null once built, while properties,
   * fallback and mediaOverlay may be null.
   */
  public static class ManifestItem {
    private String href;
    private String id;
    private String mediaType;
    private List<String> properties;
    private String fallback;
    private String mediaOverlay;

    public static class Builder {
      private String href;
      private String id;
      private String mediaType;
      private List<String> properties;
      private String fallback;
      private String mediaOverlay;

      public Builder href(String href) {
        this.href = href;
        return this;
      }

      public Builder id(String id) {
        this.id = id;
        return this;
      }

      public Builder mediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
      }

      public Builder properties(List<String> properties) {
        this.properties = properties;
        return this;
      }

      public Builder fallback(String fallback) {
        this.fallback = fallback;
        return this;
      }

      public Builder mediaOverlay(String mediaOverlay) {
        this.mediaOverlay = mediaOverlay;
        return this;
      }

      /**
       * Fields left unset stay null. The private constructor then throws the unchecked
       * MissingFieldManifestItemException if href, id or mediaType is null. Empty strings pass the
       * check.
       */
      public ManifestItem build() {
        return new ManifestItem(href, id, mediaType, properties, fallback, mediaOverlay);
      }
    }

    private ManifestItem(String href, String id, String mediaType, List<String> properties, String fallback,
        String mediaOverlay) throws MissingFieldManifestItemException {
      if (href == null || id == null || mediaType == null) {
        throw new MissingFieldManifestItemException("href, id and media-type are required.");
      }
      this.href = href;
      this.id = id;
      this.mediaType = mediaType;
      this.properties = properties;
      this.fallback = fallback;
      this.mediaOverlay = mediaOverlay;
    }

    public String getHref() {
      return href;
    }

    public String getId() {
      return id;
    }

    public String getMediaType() {
      return mediaType;
    }

    public List<String> getProperties() {
      return properties;
    }

    public String getFallback() {
      return fallback;
    }

    public String getMediaOverlay() {
      return mediaOverlay;
    }

    /**
     * Case-sensitive prefix test: "image/png" is true and "Image/png" is false. mediaType is
     * non-null by the constructor rule, so this cannot throw.
     */
    public boolean isImage() {
      return mediaType.startsWith("image/");
    }

    public boolean isVideo() {
      return mediaType.startsWith("video/");
    }

    /**
     * href is the only field that can change after construction; this setter does no null check,
     * unlike the constructor.
     */
    public void setHref(String href) {
      this.href = href;
    }
  }

  public static class Spine {
    private String toc;
    private EPubMetadata.Direction direction;
    private List<SpineItemRef> itemRefs;
    private int index;

    /**
     * Reached only through valueOf, which passes its arguments through without any checks.
     */
    private Spine(String toc, EPubMetadata.Direction direction, List<SpineItemRef> itemRefs, int index) {
      this.toc = toc;
      this.direction = direction;
      this.itemRefs = itemRefs;
      this.index = index;
    }

    public String getToc() {
      return toc;
    }

    public EPubMetadata.Direction getDirection() {
      return direction;
    }

    public List<SpineItemRef> getItemRefs() {
      return itemRefs;
    }

    /**
     * Adds to the list given to valueOf, so a null or unmodifiable list makes this throw.
     */
    public void addItemRef(SpineItemRef itemRef) {
      itemRefs.add(itemRef);
    }

    public int getIndex() {
      return index;
    }

    public static Spine valueOf(String toc, EPubMetadata.Direction direction, List<SpineItemRef> itemRefs,
        int index) {
      return new Spine(toc, direction, itemRefs, index);
    }
  }

  public static class SpineItemRef {
    private String idRef;
    private boolean linear;
    private EPubMetadata.PageSpread pageSpread;

    private SpineItemRef(String idRef, boolean linear, EPubMetadata.PageSpread pageSpread) {
      this.idRef = idRef;
      this.linear = linear;
      this.pageSpread = pageSpread;
    }

    public String getIdRef() {
      return idRef;
    }

    public boolean isLinear() {
      return linear;
    }

    public EPubMetadata.PageSpread getPageSpread() {
      return pageSpread;
    }

    /**
     * idRef must be non-null and non-empty, or IllegalArgumentException is thrown. A null
     * pageSpread throws NullPointerException. linear is taken as it is.
     */
    public static SpineItemRef valueOf(String idRef, boolean linear, EPubMetadata.PageSpread pageSpread) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(idRef));
      Preconditions.checkNotNull(pageSpread);
      return new SpineItemRef(idRef, linear, pageSpread);
    }
  }

  public static class Metadata {
    private MetadataDCIdentifier identifier;
    private List<MetadataDCLanguage> languages;
    private List<MetadataDCElement> titles;
    private List<MetadataDCElement> creators;
    private List<MetadataDCElement> contributors;
    private Date publicationDate;
    private Date lastModifiedDate;
    private String publisher;
    private EPubMetadata.RenditionLayout renditionLayout;
    private EPubMetadata.RenditionOrientation renditionOrientation;
    private EPubMetadata.RenditionSpread renditionSpread;

    public static class Builder {
      private MetadataDCIdentifier identifier;
      /**
       * The lists start as empty ArrayLists, so the add methods work without a setter call first.
       * After a list setter such as languages(...), later adds write into the caller's list.
       */
      private List<MetadataDCLanguage> languages = new ArrayList<>();
      private List<MetadataDCElement> titles = new ArrayList<>();
      private List<MetadataDCElement> creators = new ArrayList<>();
      private List<MetadataDCElement> contributors = new ArrayList<>();
      private Date publicationDate;
      private Date lastModifiedDate;
      private String publisher;
      /**
       * Used when the matching setter is never called; passing null to a setter replaces the
       * default with null.
       */
      private EPubMetadata.RenditionLayout renditionLayout = EPubMetadata.RenditionLayout.REFLOWABLE;
      private EPubMetadata.RenditionOrientation renditionOrientation = EPubMetadata.RenditionOrientation.AUTO;
      private EPubMetadata.RenditionSpread renditionSpread = EPubMetadata.RenditionSpread.AUTO;

      public Builder identifier(MetadataDCIdentifier identifier) {
        this.identifier = identifier;
        return this;
      }

      public Builder languages(List<MetadataDCLanguage> languages) {
        this.languages = languages;
        return this;
      }

      public Builder addLanguage(MetadataDCLanguage language) {
        this.languages.add(language);
        return this;
      }

      public Builder titles(List<MetadataDCElement> titles) {
        this.titles = titles;
        return this;
      }

      public Builder addTitles(MetadataDCElement title) {
        this.titles.add(title);
        return this;
      }

      public Builder creators(List<MetadataDCElement> creators) {
        this.creators = creators;
        return this;
      }

      public Builder addCreator(MetadataDCElement creator) {
        this.creators.add(creator);
        return this;
      }

      public Builder contributors(List<MetadataDCElement> contributors) {
        this.contributors = contributors;
        return this;
      }

      public Builder addContributor(MetadataDCElement contributor) {
        this.contributors.add(contributor);
        return this;
      }

      public Builder publicationDate(Date publicationDate) {
        // A null argument stores the current time rather than null; a non-null argument is copied,
        // so later changes to the caller's Date are not seen here.
        this.publicationDate = publicationDate != null ? new Date(publicationDate.getTime()) : new Date();
        return this;
      }

      public Builder lastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate != null ? new Date(lastModifiedDate.getTime()) : new Date();
        return this;
      }

      public Builder publisher(String publisher) {
        this.publisher = publisher;
        return this;
      }

      public Builder renditionLayout(EPubMetadata.RenditionLayout renditionLayout) {
        this.renditionLayout = renditionLayout;
        return this;
      }

      public Builder renditionOrientation(EPubMetadata.RenditionOrientation renditionOrientation) {
        this.renditionOrientation = renditionOrientation;
        return this;
      }

      public Builder renditionSpread(EPubMetadata.RenditionSpread renditionSpread) {
        this.renditionSpread = renditionSpread;
        return this;
      }

      /**
       * Only the identifier is checked. Empty title or language lists are allowed, which makes
       * getMainTitle throw later.
       */
      public Metadata build() {
        Preconditions.checkNotNull(identifier);
        return new Metadata(identifier, languages, titles, creators, contributors, publicationDate, lastModifiedDate,
            publisher, renditionLayout, renditionOrientation, renditionSpread);
      }
    }

    public Metadata(MetadataDCIdentifier identifier, List<MetadataDCLanguage> languages,
        List<MetadataDCElement> titles, List<MetadataDCElement> creators, List<MetadataDCElement> contributors,
        Date publicationDate, Date lastModifiedDate, String publisher, EPubMetadata.RenditionLayout renditionLayout,
        EPubMetadata.RenditionOrientation renditionOrientation, EPubMetadata.RenditionSpread renditionSpread) {
      this.identifier = identifier;
      this.languages = languages;
      this.titles = titles;
      this.creators = creators;
      this.contributors = contributors;
      // The constructor also turns null dates into the current time, so a Builder that never set a
      // date still yields non-null dates, and the getters below cannot throw on a null field.
      this.publicationDate = publicationDate != null ? new Date(publicationDate.getTime()) : new Date();
      this.lastModifiedDate = lastModifiedDate != null ? new Date(lastModifiedDate.getTime()) : new Date();
      this.publisher = publisher;
      this.renditionLayout = renditionLayout;
      this.renditionOrientation = renditionOrientation;
      this.renditionSpread = renditionSpread;
    }

    public MetadataDCIdentifier getIdentifier() {
      return identifier;
    }

    public List<MetadataDCLanguage> getLanguages() {
      return languages;
    }

    public List<MetadataDCElement> getTitles() {
      return titles;
    }

    public List<MetadataDCElement> getCreators() {
      return creators;
    }

    public List<MetadataDCElement> getContributors() {
      return contributors;
    }

    /**
     * Returns a fresh copy, so callers cannot change the stored date through the result.
     */
    public Date getPublicationDate() {
      return new Date(publicationDate.getTime());
    }

    public Date getLastModifiedDate() {
      return new Date(lastModifiedDate.getTime());
    }

    public String getPublisher() {
      return publisher;
    }

    public EPubMetadata.RenditionLayout getRenditionLayout() {
      return renditionLayout;
    }

    public EPubMetadata.RenditionOrientation getRenditionOrientation() {
      return renditionOrientation;
    }

    public EPubMetadata.RenditionSpread getRenditionSpread() {
      return renditionSpread;
    }
  }

  public static class MetadataDCIdentifier {
    private String id;
    private String content;

    public MetadataDCIdentifier(String id, String content) {
      this.id = id;
      this.content = content;
    }

    public String getId() {
      return id;
    }

    public String getContent() {
      return content;
    }
  }

  public static class MetadataDCLanguage {
    private String id;
    private String content;

    public MetadataDCLanguage(String id, String content) {
      this.id = id;
      this.content = content;
    }

    public String getId() {
      return id;
    }

    public String getContent() {
      return content;
    }
  }

  public static class MetadataDCElement {
    private String id;
    private String xmlLang;
    private String dir;
    private String content;

    public MetadataDCElement(String id, String xmlLang, String dir, String content) {
      this.id = id;
      this.xmlLang = xmlLang;
      // Default value of dir attribute is ltr. If the dir argument of this constructor is "rtl"
      // in any case, assign with "rtl" otherwise assign with "ltr".
      if ("rtl".equalsIgnoreCase(dir)) {
        this.dir = "rtl";
      } else {
        this.dir = "ltr";
      }
      this.content = content;
    }

    public String getId() {
      return id;
    }

    public String getXmlLang() {
      return xmlLang;
    }

    public String getDir() {
      return dir;
    }

    public String getContent() {
      return content;
    }
  }

  private String version;
  private String uniqueIdentifier;
  private String dir;
  private Metadata metadata;
  private Manifest manifest;
  private Spine spine;

  public static abstract class PackageDocumentException extends RuntimeException {
    public PackageDocumentException(String message) {
      super(message);
    }
  }

  public static class MissingFieldManifestItemException extends PackageDocumentException {
    public MissingFieldManifestItemException(String message) {
      super(message);
    }
  }

  public static class MissingFieldMetadataException extends PackageDocumentException {
    public MissingFieldMetadataException(String message) {
      super(message);
    }
  }

  private PackageDocument(String version, String uniqueIdentifier, String dir, Metadata metadata, Manifest manifest,
      Spine spine) {
    this.version = version;
    this.uniqueIdentifier = uniqueIdentifier;
    this.dir = dir;
    this.metadata = metadata;
    this.manifest = manifest;
    this.spine = spine;
  }

  public String getVersion() {
    return version;
  }

  public String getUniqueIdentifier() {
    return uniqueIdentifier;
  }

  public String getDir() {
    return dir;
  }

  public Metadata getMetadata() {
    return metadata;
  }

  public Manifest getManifest() {
    return manifest;
  }

  public Spine getSpine() {
    return spine;
  }

  /**
   * Returns the content of the first title in list order. An empty title list throws
   * IllegalArgumentException rather than returning null.
   */
  public String getMainTitle() {
    Preconditions.checkArgument(metadata.getTitles().size() > 0);
    return metadata.getTitles().get(0).content;
  }

  /**
   * The public Metadata constructor accepts a null identifier, unlike Metadata.Builder, so this
   * guards that case and returns null.
   */
  public String getUniqueIdentifierContent() {
    if (metadata.getIdentifier() != null) {
      return metadata.getIdentifier().getContent();
    }
    return null;
  }

  public ManifestItem getCoverImageItem() {
    // Only matches an item whose media type is empty.
    for (ManifestItem item : manifest.getItems()) {
      // getMediaType is never null, because the ManifestItem constructor rejects null. The first
      // match in manifest order is returned, and null when there is none.
      if (item.getMediaType().equalsIgnoreCase("")) {
        return item;
      }
    }
    return null;
  }

  /**
   * Manifest order matters in different ways for the two cases. The first item whose properties
   * contain "nav" is returned at once. Without one, the last item with the NCX media type wins.
   * Example: [ncxA, ncxB] gives ncxB, and [ncxA, navItem] gives navItem. If neither is present the
   * result is null.
   */
  public ManifestItem getNavItem() {
    ManifestItem tocItem = null;
    for (ManifestItem item : manifest.getItems()) {
      List<String> properties = item.getProperties();
      if (properties != null && properties.contains("nav")) {
        return item;
      } else if (item.getMediaType().equals("application/x-dtbncx+xml")) {
        tocItem = item;
      }
    }
    return tocItem;
  }
}
