package vn.com.mimenix.reader.epub.xml;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

/**
 * The list is stored as given, not copied.
 */
public class ContainerDocument {

  /**
   * Root files components of the OCF Container.
   */
  private List<RootFile> rootFiles;

  public ContainerDocument(List<RootFile> rootFiles) {
    this.rootFiles = rootFiles;
  }

  /**
   * Returns the main root file.
   *
   * @return The first root file of the container.
   */
  public RootFile getMainRootFile() {
    // Throws IndexOutOfBoundsException when the container lists no root file.
    return rootFiles.get(0);
  }

  /**
   * All root file elements on ePub container.
   *
   * @return The ePub root files.
   */
  public List<RootFile> getRootFiles() {
    return rootFiles;
  }

  /**
   * Represents the structure of the rootfile element.
   */
  public static class RootFile {

    private String fullPath;

    private String mediaType;

    private RootFile(String fullPath, String mediaType) {
      this.fullPath = fullPath;
      this.mediaType = mediaType;
    }

    public String getFullPath() {
      return fullPath;
    }

    public String getMediaType() {
      return mediaType;
    }

    /**
     * Null or empty arguments throw IllegalArgumentException.
     */
    public static RootFile valueOf(String fullPath, String mediaType) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(fullPath));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(mediaType));
      return new RootFile(fullPath, mediaType);
    }
  }

}
