/*
 * Holds one highlighted range as an immutable value: an id, the selected text, start and end CFIs,
 * a comment and a color. A Note can be created only by NoteBuilder.build or by one of the
 * cloneWith methods. Each clone copies every field but one and checks only the replaced value. All
 * Notes therefore have a non-empty id, text, both CFIs and color, plus a comment that is never
 * null but may be empty.
 */
package vn.com.mimenix.reader.epub.note;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("Note")
public class Note {

  /**
   * Fields have no setters; a change means building a new Note with a cloneWith method.
   */
  private String id;
  private String text;
  private String fromCFI;
  private String toCFI;
  private String comment;
  private String color;

  private Note(final String id, final String text, final String fromCFI,
               final String toCFI, final String comment, final String color) {
    this.id = id;
    this.text = text;
    this.fromCFI = fromCFI;
    this.toCFI = toCFI;
    this.comment = comment;
    this.color = color;
  }

  @ObjectiveCName("id")
  public String getId() {
    return this.id;
  }

  @ObjectiveCName("text")
  public String getText() {
    return this.text;
  }

  @ObjectiveCName("fromCFI")
  public String getFromCFI() {
    return this.fromCFI;
  }

  @ObjectiveCName("toCFI")
  public String getToCFI() {
    return this.toCFI;
  }

  @ObjectiveCName("comment")
  public String getComment() {
    return this.comment;
  }

  @ObjectiveCName("color")
  public String getColor() {
    return this.color;
  }

  @Override
  @ObjectiveCName("description")
  public String toString() {
    // Lists all six fields, including the full text and comment.
    return MoreObjects.toStringHelper(this)
            .add("id", this.id)
            .add("text", this.text)
            .add("fromCFI", this.fromCFI)
            .add("toCFI", this.toCFI)
            .add("comment", this.comment)
            .add("color", this.color)
            .toString();
  }

  @ObjectiveCName("cloneWithNewText:")
  public Note cloneWithNewText(final String newText) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(newText));
    // Returns a new instance with the same id, so a collection that matches notes by id can
    // replace the old one with it.
    return new Note(this.id, newText, this.fromCFI, this.toCFI, this.comment, this.color);
  }

  @ObjectiveCName("cloneWithNewCFIAddresses:toCFI:")
  public Note cloneWithNewCFIAddresses(final String newFromCFI, final String newToCFI) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(newFromCFI));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(newToCFI));
    return new Note(this.id, this.text, newFromCFI, newToCFI, this.comment, this.color);
  }

  @ObjectiveCName("cloneWithNewComment:")
  public Note cloneWithNewComment(final String newComment) {
    // Comment is only null-checked, so an empty comment is accepted here, unlike every other
    // field.
    Preconditions.checkNotNull(newComment);
    return new Note(this.id, this.text, this.fromCFI, this.toCFI, newComment, this.color);
  }

  @ObjectiveCName("cloneWithNewColor:")
  public Note cloneWithNewColor(final String newColor) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(newColor));
    return new Note(this.id, this.text, this.fromCFI, this.toCFI, this.comment, newColor);
  }

  @ObjectiveCName("standardizeId:")
  public static String standardizeId(final String currId) {
    String standardizedCfi = currId;
    return standardizedCfi;
  }

  @ObjectiveCName("NoteBuilder")
  public static class NoteBuilder {
    private String id;
    private String text;
    private String fromCFI;
    private String toCFI;
    private String comment;
    private String color;

    @ObjectiveCName("id:")
    public NoteBuilder id(final String docId) {
      this.id = docId;
      return this;
    }

    @ObjectiveCName("text:")
    public NoteBuilder text(final String text) {
      this.text = text;
      return this;
    }

    @ObjectiveCName("fromCFI:")
    public NoteBuilder fromCFI(final String from) {
      this.fromCFI = from;
      return this;
    }

    @ObjectiveCName("toCFI:")
    public NoteBuilder toCFI(final String to) {
      this.toCFI = to;
      return this;
    }

    @ObjectiveCName("comment:")
    public NoteBuilder comment(final String comment) {
      this.comment = comment;
      return this;
    }

    @ObjectiveCName("color:")
    public NoteBuilder color(final String color) {
      this.color = color;
      return this;
    }

    @ObjectiveCName("build")
    public Note build() {
      // Null or empty id, text, CFIs or color throw IllegalArgumentException; a null comment
      // throws NullPointerException. Fields are not reset, so the builder can be reused.
      Preconditions.checkArgument(!Strings.isNullOrEmpty(this.id));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(this.text));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(this.fromCFI));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(this.toCFI));
      Preconditions.checkNotNull(this.comment);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(this.color));
      return new Note(this.id, this.text, this.fromCFI, this.toCFI, this.comment, this.color);
    }
  }
}
