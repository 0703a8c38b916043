/*
 * Callback interface for listeners told when a note is added, updated or removed; removal passes
 * only the note's id.
 */
package vn.com.mimenix.reader.epub.note;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("NoteEventHandler")
public interface NoteEventHandler {

  @ObjectiveCName("onNoteAdded:")
  public void onNoteAdded(Note note);

  @ObjectiveCName("onNoteUpdated:")
  public void onNoteUpdated(Note note);

  @ObjectiveCName("onNoteRemoved:")
  public void onNoteRemoved(String noteId);

}
