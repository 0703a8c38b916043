package vn.com.mimenix.reader.epub.note;

import com.google.common.io.BaseEncoding;
import com.google.j2objc.annotations.ObjectiveCName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.digests.MD5Digest;

import vn.com.mimenix.reader.epub.cfi.CFIHelper;
import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * List of notes (actually it is a note layering), grouped by chapter.
 *
 */
@ObjectiveCName("NoteCollection")
public class NoteCollection {

	/**
	 * Handlers are notified in list order, and index 0 is notified first. Notes are grouped by the
	 * chapter position parsed from a CFI or id, and a parse failure files them under -1.
	 */
	protected List<NoteEventHandler> noteEventHandlers;
	protected Map<Integer, List<Note>> chaptersNotes;
	/**
	 * Once set, every method that checks it becomes a no-op. close also sets both fields to null.
	 */
	private boolean closed;

	public NoteCollection() {
		this.closed = false;
		this.noteEventHandlers = new LinkedList<NoteEventHandler>();
		this.chaptersNotes = new HashMap<Integer, List<Note>>();
	}

	@ObjectiveCName("registerNoteEventHandler:highestPriority:")
	public void registerNoteEventHandler(final NoteEventHandler noteEventHandler, final boolean forceTopLevel) {
		// A handler already registered keeps its place, even when forceTopLevel is true.
		if (!this.noteEventHandlers.contains(noteEventHandler)) {
			if (forceTopLevel) {
				this.noteEventHandlers.add(0, noteEventHandler);
			} else {
				this.noteEventHandlers.add(noteEventHandler);
			}
		}
	}

	/**
	 * Only add when this fromCFI-toCFI pair does not intervene with any other
	 * note added previously
	 */
	@ObjectiveCName("loadNote:")
	public void loadNote(Note note) {
		if (this.closed) {
			return;
		}
		final String id = Note.standardizeId(note.getId());
		// The chapter comes from the id, not from fromCFI. Ids built by addNote start with the
		// base CFI, so the chapter can be read back from them.
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(id);
		List<Note> notes = this.chaptersNotes.get(chapterNum);
		if (notes == null) {
			notes = new ArrayList<Note>();
			this.chaptersNotes.put(chapterNum, notes);
		}
		// A note whose start or end falls inside an existing note is silently dropped. loadNote
		// never fires events.
		if (!doesNoteInterveneNotes(notes, note.getFromCFI(), note.getToCFI())) {
			if (!id.equals(note.getId())) {
				note = new Note.NoteBuilder().id(id)
						.text(note.getText())
						.fromCFI(note.getFromCFI())
						.toCFI(note.getToCFI())
						.comment(note.getComment())
						.color(note.getColor())
						.build();
			}
			// The note is inserted after every note whose fromCFI is strictly greater by compare.
			// An equal start goes before, which keeps the list sorted by fromCFI.
			int index = 0;
			for (final Note oldNote : notes) {
				if (oldNote.getId().equals(id)) {
					return; // Duplicate note handle
				}
				if (CFIHelper.compare(note.getFromCFI(), oldNote.getFromCFI()) > 0) {
					index++;
				} else {
					break;
				}
			}
			notes.add(index, note);
		}
	}

	@ObjectiveCName("addNote:fromCFI:toCFI:comment:color:")
	public void addNote(final String text, final String from, final String to,
						final String comment, final String color) {
		if (this.closed) {
			return;
		}
		ReaderLogger.debug("NoteCollection", "add note with text " + text);
		// Unlike loadNote, the note is appended at the end rather than inserted in order.
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(from);
		List<Note> notes = this.chaptersNotes.get(chapterNum);
		if (notes == null) {
			notes = new ArrayList<Note>();
			this.chaptersNotes.put(chapterNum, notes);
		}
		// Same overlap rule as loadNote. A rejected note is dropped with no event.
		if (!doesNoteInterveneNotes(notes, from, to)) {
			// Note id: the base CFI up to and including '!' followed by the MD5 of the range in hex
			StringBuilder builder = new StringBuilder();
			final MD5Digest digester = new MD5Digest();
			// Same from and to always give the same id. from must start with "#epubcfi(" and
			// contain '!'. From "#epubcfi(/6/4[ch1]!/4/2:3)" the id is "/6/4[ch1]!" followed by 32
			// uppercase hex digits. getBytes uses the platform default charset.
			String rangeCFI = from + "|" + to;
			final byte[] rangeCFIByte = rangeCFI.getBytes();
			digester.update(rangeCFIByte, 0, rangeCFIByte.length);
			final byte[] rangeCFIHashed = new byte[16];
			digester.doFinal(rangeCFIHashed, 0);
			builder.append(from.substring("#epubcfi(".length(), from.indexOf('!') + 1))
					.append(BaseEncoding.base16().encode(rangeCFIHashed));
			String standardizedId = builder.toString();
			Note note = new Note.NoteBuilder().id(Note.standardizeId(standardizedId))
					.text(text)
					.fromCFI(from)
					.toCFI(to)
					.comment(comment)
					.color(color)
					.build();
			notes.add(note);
			for (NoteEventHandler noteEventHandler : this.noteEventHandlers) {
				noteEventHandler.onNoteAdded(note);
			}
		}
	}

	@ObjectiveCName("updateNote:")
	public void updateNote(Note note) {
		if (this.closed) {
			return;
		}
		// The note is found by id and replaced at the same index. Its new CFIs are neither checked
		// for overlap nor re-sorted.
		final String id = Note.standardizeId(note.getId());
		ReaderLogger.debug("NoteCollection", "update note comment with id " + id);
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(id);
		final List<Note> notes = this.chaptersNotes.get(chapterNum);
		if (notes == null) {
			return;
		}
		for (final Note note0 : notes) {
			if (note0.getId().equals(id)) {
				final int index = notes.indexOf(note0);
				// Rebuilding through NoteBuilder applies the field checks again.
				note = new Note.NoteBuilder().id(id)
						.text(note.getText())
						.fromCFI(note.getFromCFI())
						.toCFI(note.getToCFI())
						.color(note.getColor())
						.comment(note.getComment())
						.build();
				notes.set(index, note);
				for (NoteEventHandler noteEventHandler : this.noteEventHandlers) {
					noteEventHandler.onNoteUpdated(note);
				}
				break;
			}
		}
	}

	@ObjectiveCName("removeNote:")
	public void removeNote(final String id) {
		if (this.closed) {
			return;
		}
		final String noteId = Note.standardizeId(id);
		ReaderLogger.debug("NoteCollection", "remove note with id " + noteId);
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(noteId);
		final List<Note> notes = this.chaptersNotes.get(chapterNum);
		if (notes == null) {
			return;
		}
		for (final Note note : notes) {
			if (note.getId().equals(noteId)) {
				// Removing inside the for-each is only safe because the loop breaks right after.
				notes.remove(note);
				for (NoteEventHandler noteEventHandler : this.noteEventHandlers) { // Broadcast note removal
					noteEventHandler.onNoteRemoved(noteId);
				}
				break;
			}
		}
	}

	/**
	 * Check whether this collection (or page) has some notes from point 'from' to point 'to'
	 * @param from CFI of the start point
	 * @param to CFI of the end point
	 * @return true if a note starts or ends between 'from' and 'to'
	 */
	@ObjectiveCName("hasNotes:toCFI:")
	public boolean hasNotes(final String from, final String to) {
		if (this.closed) {
			return false;
		}
		ReaderLogger.debug("NoteCollection", "has notes from " + from + " to " + to);
		// Only notes in the chapter of from are checked. A note that starts before from and ends
		// after to is not reported, since neither of its ends lies in the range.
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(from);
		final List<Note> notes = this.chaptersNotes.get(chapterNum);
		if (notes != null) {
			for (final Note note : notes) {
				if (CFIHelper.between(note.getFromCFI(), from, to) // Condition for 'fromCFI' is between 'from' and 'to'
                        || CFIHelper.between(note.getToCFI(), from, to)) { // Condition for 'toCFI' is between 'from' and 'to'
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Return the notes of the chapter that the given CFI belongs to
	 * @param from a CFI inside the chapter
	 * @return the notes of that chapter, or an empty list
	 */
	@ObjectiveCName("getNotesOfChapter:")
	public List<Note> getNotesOfChapter(final String from) {
		// Returns the live internal list, so changes to it change the collection. The empty result
		// cannot be modified.
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(from);
		if (chaptersNotes.get(chapterNum) != null) {
			return chaptersNotes.get(chapterNum);
		}
		return Collections.emptyList();
	}

	@ObjectiveCName("getNotes")
	public List<Note> getNotes() {
		final List<Note> notes = new ArrayList<Note>();
		if (this.closed) {
			return notes;
		}
		Integer[] chapterNums = new Integer[chaptersNotes.size()];
		int i = 0;
		for (Map.Entry<Integer, List<Note>> entry : chaptersNotes.entrySet()) {
			chapterNums[i++] = entry.getKey();
		}
		// Chapters are sorted ascending, so the result is in chapter order, then in each chapter's
		// list order.
		Arrays.sort(chapterNums, new Comparator<Integer>() {
			@Override
			public int compare(Integer integer, Integer integer2) {
				return integer - integer2;
			}
		});
		for (i = 0; i < chapterNums.length; i++) {
			Integer chapterNum = chapterNums[i];
			List<Note> notesByChapter = chaptersNotes.get(chapterNum);
			for (Note note : notesByChapter) {
				notes.add(note);
			}
		}
		return notes;
	}

	@ObjectiveCName("getNote:")
	public Note getNote(final String id) {
		if (this.closed) {
			return null;
		}
		final String noteId = Note.standardizeId(id);
		Integer chapterNum = CFIHelper.getChapterPositionFromEPubCFI(noteId);
		final List<Note> notes = this.chaptersNotes.get(chapterNum);
		if (notes != null) {
			for (final Note note : notes) {
				if (note.getId().equals(noteId)) {
					return note;
				}
			}
		}
		return null;
	}

	@ObjectiveCName("close")
	public void close() {
		// Cannot be undone. Notes and handlers are dropped without any events.
		this.closed = true;
		if (this.chaptersNotes != null) {
			this.chaptersNotes.clear();
		}
		this.chaptersNotes = null;
		if (this.noteEventHandlers != null) {
			this.noteEventHandlers.clear();
		}
		this.noteEventHandlers = null;
	}

	/**
	 * Check that fromCFI-toCFI pair does intervene with notes added previously or not
	 *
	 * @param notes the notes to check against
	 * @param fromCFI CFI of the start point
	 * @param toCFI CFI of the end point
	 * @return true if either point lies inside an existing note
	 */
	@ObjectiveCName("doesNoteInterveneNotes:fromCFI:toCFI:")
	private boolean doesNoteInterveneNotes(List<Note> notes, final String fromCFI, final String toCFI) {
		for (final Note note : notes) {
			// Bounds are inclusive. A new note that starts exactly where an existing note ends
			// counts as overlapping.
			if (CFIHelper.between(fromCFI, note.getFromCFI(), note.getToCFI())
					|| CFIHelper.between(toCFI, note.getFromCFI(), note.getToCFI())) {
				return true;
			}
		}
		return false;
	}
}
