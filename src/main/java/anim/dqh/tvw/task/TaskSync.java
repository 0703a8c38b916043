/*
 * Keeps a reader's bookmarks, notes, reading position, reading time and listening time in step
 * between the local Realm store and the server. Each upload or fetch builds an ordered parameter
 * map, adds a secure code from StringUtil, sends it through a FaRequest, and reports back through
 * one of the listener interfaces declared below. Batch senders fan out one request per record and
 * count completed callbacks in static fields, so a batch must finish before the next one starts.
 * Failed reading-progress and reading-time uploads are kept in Realm and resent later by the
 * send-offline methods, which delete each record once the server accepts it.
 */
package anim.dqh.tvw.task;

import android.content.Context;
import android.os.Handler;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.ReadingContentOfflineRealm;
import anim.dqh.tvw.database.table.ReadingContentRealm;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.NoteForSync;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.reader.epub.bookmark.Bookmark;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.note.Note;
import vn.com.mimenix.reader.epub.note.NoteCollection;

/**
 * Only static members, and no instance state. The batch counters further down are shared by every
 * caller, so two batches of the same kind running at once would add to the same count.
 */
public class TaskSync {

    private static final String TAG = "TaskSync";

    /**
     * Values stored in BookmarkObj.status_action; the senders below set STATUS_DONE once the
     * server has accepted an add or update.
     */
    public static final int STATUS_DONE = 0;
    public static final int STATUS_NEED_ADD = 1;
    public static final int STATUS_NEED_DELETE = 2;
    public static final int STATUS_NEED_UPDATE = 3;

    /**
     * Number of fetches still outstanding in syncDataWithServer or syncDataOakWithServer; each of
     * them sets it to 2 and checkFinishMutilRequest counts it down.
     */
    private static int countRequestGetBookMarkNote;
    /**
     * Set to false when sendUpdateReadContent starts and to true once every queued
     * reading-progress upload has come back, or straight away when none were queued;
     * SYNC_SERVER_SUCCESS is posted together with the true value.
     */
    public static boolean isSyncServerSuccess = false;

    /**
     * Serializes each BookmarkObj with a new Gson using default field reflection, so every
     * non-transient field goes into the JSON array; used for the bookmarkObjects and
     * BookMarkArrayIDs parameters.
     */
    private static String listObjectsToJson(List<BookmarkObj> objectList) {
        Gson gson = new Gson();
        return gson.toJson(objectList);
    }

    /**
     * Produces the same JSON as listObjectsToJson, the full BookmarkObj objects and not just their
     * ids; removeNotes sends this string as NoteArrayIDs.
     */
    private static String getNoteArrayIDs(List<BookmarkObj> objectList) {
        Gson gson = new Gson();
        return gson.toJson(objectList);
    }

    /**
     * Wraps each BookmarkObj in a NoteForSync, keeping list order, one to one; an empty list gives
     * an empty list.
     */
    private static List<NoteForSync> convertToNoteForSync(List<BookmarkObj> bookmarkObjs) {
        List<NoteForSync> noteForSyncList = new ArrayList<>();
        for (int i = 0; i < bookmarkObjs.size(); i++) {
            noteForSyncList.add(new NoteForSync(bookmarkObjs.get(i)));
        }
        return noteForSyncList;
    }
    /**
     * Per-request callback for the add, update and remove calls; within onFinish each of those
     * calls exactly one of the two methods, according to whether the result code is 0.
     */
    public interface OnSyncListener {
        void onSyncSuccess(VegaObject response);

        void onSyncFail();
    }

    /**
     * Callback for a bookmark fetch; a response with no data, or an empty list, is reported as
     * onSyncFail and not as an empty success.
     */
    public interface OnSyncBookMarkListener {
        void onSyncSuccess(List<BookmarkObj> listBookMarks);

        void onSyncFail();
    }

    /**
     * Callback for a note fetch, with the server items still in their NoteForSync form; the sync
     * methods turn them into BookmarkObj through toBookmarkObj.
     */
    public interface OnSyncBookNoteListener {
        void onSyncSuccess(List<NoteForSync> listNotes);

        void onSyncFail();
    }

    /**
     * Combined result of the two parallel fetches; it is called once, with whatever each list
     * gathered, even if one or both fetches failed.
     */
    public interface OnSyncBookMarkAndNoteListener {
        void onSyncSuccess(List<BookmarkObj> listBookMarks, List<BookmarkObj> listNotes);

        void onSyncFail();
    }

    /**
     * Completion signal with no data, used both by the batch senders and by the note loaders after
     * their delay.
     */
    public interface OnSendDelayListener {
        void onSyncSuccess();
    }

    /**
     * Sorts the given list in place and returns the same list, so callers holding the reference
     * see the new order; null is passed straight back.
     */
    public static List<BookmarkObj> reSort(List<BookmarkObj> listBookmarkObj) {
        if (listBookmarkObj == null)
            return listBookmarkObj;
        Collections.sort(listBookmarkObj, new Comparator<BookmarkObj>() {
            @Override
            public int compare(BookmarkObj t1, BookmarkObj t2) {
                // Arguments compared in reverse order give a descending sort: items with sort keys
                // ordering 5 < 7 < 9 end up as 9, 7, 5.
                return t2.getTimeToSort().compareTo(t1.getTimeToSort());
            }
        });
        return listBookmarkObj;
    }


    /**
     * Timestamps and flags are stored under the constant plus "_" plus the account id, so each
     * account keeps its own value; an account with id 42 uses the constant's value followed by
     * "_42". "0" is returned when nothing has been saved for the account.
     */
    public static String getLastimeDeleteBook() {
        String cacheID = Const.LAST_TIME_DELETE_BOOK + "_" + AccountUtil.getInstance().getAccountId();
        return WakaAplication.get().getDataStore().getString(cacheID, "0");
    }

    /**
     * Same per-account key scheme as the delete timestamp, with its own constant; the default is
     * "0" as well.
     */
    public static String getLastTimeUpdateBook() {
        String cacheID = Const.LAST_TIME_UPDATE_BOOK + "_" + AccountUtil.getInstance().getAccountId();
        return WakaAplication.get().getDataStore().getString(cacheID, "0");
    }

    /**
     * Written to the key that getLastimeDeleteBook reads, so it must run under the same logged-in
     * account to be found again.
     */
    public static void saveLastTimeDeleteBook(String lastTime) {
        String cacheID = Const.LAST_TIME_DELETE_BOOK + "_" + AccountUtil.getInstance().getAccountId();
        WakaAplication.get().getDataStore().putString(cacheID, lastTime);
    }

    /**
     * Counterpart writer for getLastTimeUpdateBook; the value is stored as given, without any
     * check.
     */
    public static void saveLastTimeUpdateBook(String lastTime) {
        String cacheID = Const.LAST_TIME_UPDATE_BOOK + "_" + AccountUtil.getInstance().getAccountId();
        WakaAplication.get().getDataStore().putString(cacheID, lastTime);
    }

    /**
     * Adds every item to the reader's collection from just its cfi and chapter title; other fields
     * such as ids and status are not carried over.
     */
    public static void loadBookMark(List<BookmarkObj> listBookMark, BookmarkCollection bookmarkCollection) {
        for (int i = 0; i < listBookMark.size(); i++) {
            bookmarkCollection.loadBookmark(Bookmark.valueOf(listBookMark.get(i).cfi, listBookMark.get(i).chapter_title));
        }
    }

    /**
     * Per-account boolean flag; getSyncForceUpdate returns false until this has been called for
     * the current account.
     */
    public static void saveSyncForceUpdate(boolean isSyncForceUpdate) {
        String cacheID = Const.SYNC_FORCE_UPDATE + "_" + AccountUtil.getInstance().getAccountId();
        WakaAplication.get().getDataStore().putBoolean(cacheID, isSyncForceUpdate);
    }

    public static boolean getSyncForceUpdate() {
        String cacheID = Const.SYNC_FORCE_UPDATE + "_" + AccountUtil.getInstance().getAccountId();
        return WakaAplication.get().getDataStore().getBoolean(cacheID, false);
    }

    /**
     * Independent per-account flag under its own constant, read back by getRelateForceUpdate with
     * a default of false.
     */
    public static void saveRelateForceUpdate(boolean isSyncForceUpdate) {
        String cacheID = Const.RELATE_FORCE_UPDATE  + "_" + AccountUtil.getInstance().getAccountId();
        WakaAplication.get().getDataStore().putBoolean(cacheID, isSyncForceUpdate);
    }

    public static boolean getRelateForceUpdate() {
        String cacheID = Const.RELATE_FORCE_UPDATE  + "_" + AccountUtil.getInstance().getAccountId();
        return WakaAplication.get().getDataStore().getBoolean(cacheID, false);
    }

    /**
     * Like loadBookMark, but only items whose chapter_id equals the given chapter are loaded; with
     * chapterId 7, items with chapter_id 3 or 0 are skipped.
     */
    public static void loadBookMarkOak(List<BookmarkObj> listBookMark, BookmarkCollection bookmarkCollection, int chapterId) {
        for (int i = 0; i < listBookMark.size(); i++) {
            if (chapterId == listBookMark.get(i).chapter_id)
                bookmarkCollection.loadBookmark(Bookmark.valueOf(listBookMark.get(i).cfi, listBookMark.get(i).chapter_title));
        }
    }

    /**
     * Builds a Note for each item, mapping sdk_note_id to id, cfi and end_cfi to the range,
     * text_sample to the text and text_note to the comment, then signals completion.
     */
    public static void loadNote(List<BookmarkObj> listNote, NoteCollection noteCollection, final OnSendDelayListener onSendDelayListener) {
        for (int i = 0; i < listNote.size(); i++) {
            BookmarkObj bookmarkObj = listNote.get(i);
            noteCollection.loadNote(new Note.NoteBuilder().id(bookmarkObj.sdk_note_id).fromCFI(bookmarkObj.cfi).toCFI(bookmarkObj.end_cfi).
                    color(bookmarkObj.getColor()).text(bookmarkObj.text_sample).comment(bookmarkObj.text_note).build());
        }
        // The listener fires one second after the loop, not right after it; new Handler() binds to
        // the calling thread's Looper, so this method must be called from a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSendDelayListener.onSyncSuccess();
            }
        }, 1 * 1000);
    }

    /**
     * Chapter-filtered version of loadNote; the delayed completion signal is posted even when no
     * item matched the chapter.
     */
    public static void loadNoteOak(List<BookmarkObj> listNote, NoteCollection noteCollection, int chapterId, final OnSendDelayListener onSendDelayListener) {
        for (int i = 0; i < listNote.size(); i++) {
            if (chapterId == listNote.get(i).chapter_id) {
                BookmarkObj bookmarkObj = listNote.get(i);
                noteCollection.loadNote(new Note.NoteBuilder().id(bookmarkObj.sdk_note_id).fromCFI(bookmarkObj.cfi).toCFI(bookmarkObj.end_cfi).
                        color(bookmarkObj.getColor()).text(bookmarkObj.text_sample).comment(bookmarkObj.text_note).build());
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSendDelayListener.onSyncSuccess();
            }
        }, 1 * 1000);

    }

    /**
     * Total and completed request counts for the current sendDelayControl batch;
     * checkFinishSendDelay compares them.
     */
    private static int countRequestAll;
    private static int countRequestCurrent;

    /**
     * Uploads every pending local change for one book: bookmark adds and removes and note adds,
     * updates and removes, one request per item. The listener is called once, after every request
     * has answered, whether it succeeded or failed.
     */
    public static void sendDelayControl(final Context context, final BookObj bookObj, final OnSendDelayListener listener) {
        // Both counters are reset first, so a new batch wipes the count of any batch still in
        // flight.
        countRequestAll = 0;
        countRequestCurrent = 0;
        List<BookmarkObj> listBookMarksAdd = RealmUtil.newInstance().getListBookMarkAdd(bookObj);
        List<BookmarkObj> listBookMarksRemove = RealmUtil.newInstance().getListBookMarkRemove(bookObj);
        List<BookmarkObj> listNoteAdd = RealmUtil.newInstance().getListNoteAdd(bookObj);
        List<BookmarkObj> listNoteUpdate = RealmUtil.newInstance().getListNoteUpdate(bookObj);
        List<BookmarkObj> listNoteRemove = RealmUtil.newInstance().getListNoteRemove(bookObj);
        // With 2 bookmark adds, 0 removes, 1 note add, 0 updates and 1 note remove,
        // countRequestAll is 4 and the listener fires after the fourth callback.
        countRequestAll = listBookMarksAdd.size() + listBookMarksRemove.size() + listNoteAdd.size() + listNoteUpdate.size() + listNoteRemove.size();
        // No pending changes means no requests and no callbacks, so completion is reported here
        // directly.
        if (countRequestAll == 0)
            listener.onSyncSuccess();
        else {
            if (listBookMarksAdd.size() > 0)
                sendDelayBookMarkAdd(context, bookObj, listBookMarksAdd, listener);
            if (listBookMarksRemove.size() > 0)
                sendDelayBookMarkRemove(bookObj, listBookMarksRemove, listener);
            if (listNoteAdd.size() > 0)
                sendDelayNoteAdd(context, bookObj, listNoteAdd, listener);
            if (listNoteUpdate.size() > 0)
                sendDelayNoteUpdate(bookObj, listNoteUpdate, listener);
            if (listNoteRemove.size() > 0)
                sendDelayNoteRemove(bookObj, listNoteRemove, listener);
        }
    }

    /**
     * Items with a positive chapter_id are sent against their chapter; the rest are sent against
     * the whole book.
     */
    private static void sendDelayBookMarkAdd(final Context context, final BookObj bookObj, final List<BookmarkObj> listBookMarksAdd, final OnSendDelayListener listener) {
        for (int i = 0; i < listBookMarksAdd.size(); i++) {
            final BookmarkObj bookmarkObj = listBookMarksAdd.get(i);
            if (bookmarkObj.chapter_id > 0)
                TaskSync.addBookMarkOak(context, bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        // addBookMarks declares its data as a list of Integer, so the first
                        // element is the server id of the single bookmark sent in this request.
                        List<Integer> listBookMarkID = (List<Integer>) response.getData();
                        bookmarkObj.bookmark_id = String.valueOf(listBookMarkID.get(0).intValue());
                        bookmarkObj.status_action = STATUS_DONE;
                        // The server id and STATUS_DONE are written back to Realm so that the item
                        // is recorded as synced.
                        RealmUtil.newInstance().saveBookMark(bookmarkObj, bookObj.getIdString());
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        // A failure still counts toward the batch total, otherwise the listener
                        // would never be called; the item keeps its old status in Realm.
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            else
                TaskSync.addBookMark(context, bookObj, bookmarkObj, new OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                    countRequestCurrent++;
                    List<Integer> listBookMarkID = (List<Integer>) response.getData();
                    bookmarkObj.bookmark_id = String.valueOf(listBookMarkID.get(0).intValue());
                    bookmarkObj.status_action = STATUS_DONE;
                    RealmUtil.newInstance().saveBookMark(bookmarkObj, bookObj.getIdString());
                    checkFinishSendDelay(listener);
                }

                @Override
                public void onSyncFail() {
                    countRequestCurrent++;
                    checkFinishSendDelay(listener);
                }
            });
        }
    }

    /**
     * Removes each pending bookmark on the server, chapter-level when chapter_id is positive and
     * book-level otherwise.
     */
    private static void sendDelayBookMarkRemove(final BookObj bookObj, final List<BookmarkObj> listBookMarksRemove, final OnSendDelayListener listener) {
        for (int i = 0; i < listBookMarksRemove.size(); i++) {
            final BookmarkObj bookmarkObj = listBookMarksRemove.get(i);
            if (bookmarkObj.chapter_id > 0)
                TaskSync.removeBookMarkOak(bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        // The local row is deleted only after the server confirms the removal; on
                        // failure it stays in Realm.
                        RealmUtil.newInstance().deleteBookMark(bookmarkObj, bookObj.getIdString());
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            else
                TaskSync.removeBookMark(bookObj, bookmarkObj, new OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                    countRequestCurrent++;
                    RealmUtil.newInstance().deleteBookMark(bookmarkObj, bookObj.getIdString());
                    checkFinishSendDelay(listener);
                }

                @Override
                public void onSyncFail() {
                    countRequestCurrent++;
                    checkFinishSendDelay(listener);
                }
            });
        }
    }

    /**
     * Uploads each new note and stores the server id it gets back; the routing by chapter_id
     * matches the bookmark senders.
     */
    private static void sendDelayNoteAdd(final Context context, final BookObj bookObj, final List<BookmarkObj> listNoteAdd, final OnSendDelayListener listener) {
        for (int i = 0; i < listNoteAdd.size(); i++) {
            final BookmarkObj bookmarkObj = listNoteAdd.get(i);
            if (bookmarkObj.chapter_id > 0)
                TaskSync.addNoteOak(context, bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        // addNotes parses the response into a raw VegaObject, so Gson turns the
                        // numbers in the data list into Double; 57.0 becomes (int) 57 and is
                        // stored as "57".
                        double noteId = (Double) ((List<?>) response.getData()).get(0);
                        bookmarkObj.note_id = String.valueOf((int)noteId);
                        bookmarkObj.status_action = STATUS_DONE;
                        RealmUtil.newInstance().saveBookNote(bookmarkObj, String.valueOf(bookObj.getId()));
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            else {
                TaskSync.addNote(context, bookObj, bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        double noteId = (Double) ((List<?>) response.getData()).get(0);
                        bookmarkObj.note_id = String.valueOf((int)noteId);
                        bookmarkObj.status_action = STATUS_DONE;
                        RealmUtil.newInstance().saveBookNote(bookmarkObj, String.valueOf(bookObj.getId()));
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            }
        }
    }

    /**
     * Sends each edited note; success marks it STATUS_DONE and saves it through updateBookNote.
     */
    private static void sendDelayNoteUpdate(final BookObj bookObj, final List<BookmarkObj> listBookMarksUpdate, final OnSendDelayListener listener) {
        for (int i = 0; i < listBookMarksUpdate.size(); i++) {
            final BookmarkObj bookmarkObj = listBookMarksUpdate.get(i);
            if (bookmarkObj.chapter_id > 0)
                TaskSync.updateNoteOak(bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        bookmarkObj.status_action = STATUS_DONE;
                        // The book id is passed as a string from getId(), as in the note add path.
                        RealmUtil.newInstance().updateBookNote(bookmarkObj, String.valueOf(bookObj.getId()));
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            else {
                TaskSync.updateNote(bookObj, bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        bookmarkObj.status_action = STATUS_DONE;
                        RealmUtil.newInstance().updateBookNote(bookmarkObj, String.valueOf(bookObj.getId()));
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            }
        }
    }

    /**
     * Removes each deleted note on the server and drops the local row only after the server
     * accepts it.
     */
    private static void sendDelayNoteRemove(final BookObj bookObj, final List<BookmarkObj> listBookMarksRemove, final OnSendDelayListener listener) {
        for (int i = 0; i < listBookMarksRemove.size(); i++) {
            final BookmarkObj bookmarkObj = listBookMarksRemove.get(i);
            if (bookmarkObj.chapter_id > 0)
                TaskSync.removeNoteOak(bookmarkObj, new OnSyncListener() {
                    @Override
                    public void onSyncSuccess(VegaObject response) {
                        countRequestCurrent++;
                        RealmUtil.newInstance().deleteNote(bookmarkObj);
                        checkFinishSendDelay(listener);
                    }

                    @Override
                    public void onSyncFail() {
                        countRequestCurrent++;
                        checkFinishSendDelay(listener);
                    }
                });
            else
                TaskSync.removeNote(bookObj, bookmarkObj, new OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                    countRequestCurrent++;
                    RealmUtil.newInstance().deleteNote(bookmarkObj);
                    checkFinishSendDelay(listener);
                }

                @Override
                public void onSyncFail() {
                    countRequestCurrent++;
                    checkFinishSendDelay(listener);
                }
            });
        }
    }


    /**
     * Every success or failure callback of the batch goes through here; it returns early until the
     * completed count reaches the total, so with a total of 4 only the fourth call reaches the
     * listener.
     */
    private static synchronized void checkFinishSendDelay(OnSendDelayListener listener) {
        if (countRequestCurrent < countRequestAll)
            return;
        if (listener != null)
            listener.onSyncSuccess();
    }

    /**
     * Fetches all bookmarks and all notes for the book in parallel and hands both lists to the
     * listener once, after both requests have answered.
     */
    public static void syncDataWithServer(Context context, final BookObj bookObj, final OnSyncBookMarkAndNoteListener onSyncListener) {
        // Reset to 2 for this pair of fetches; it is shared with syncDataOakWithServer, so only
        // one of them should run at a time.
        countRequestGetBookMarkNote = 2;
        // Final lists filled by the callbacks; they are handed to the listener as they are, so a
        // failed fetch leaves its list empty.
        final List<BookmarkObj> listBookMark = new ArrayList<>();
        final List<BookmarkObj> listNote = new ArrayList<>();
        getAllBookMark(context, bookObj, new OnSyncBookMarkListener() {
            @Override
            public void onSyncSuccess(List<BookmarkObj> listBookMarks) {
                listBookMark.addAll(listBookMarks);
                checkFinishMutilRequest(listBookMark, listNote, onSyncListener);
            }

            @Override
            public void onSyncFail() {
                // A failure is still counted so that the listener fires once the other fetch also
                // answers.
                checkFinishMutilRequest(listBookMark, listNote, onSyncListener);
            }
        });
        getAllNote(context, bookObj, new OnSyncBookNoteListener() {
            @Override
            public void onSyncSuccess(List<NoteForSync> listResult) {
                // Each server note is turned into a BookmarkObj so that bookmarks and notes reach
                // the listener in the same type.
                for (int i = 0; i < listResult.size(); i++) {
                    listNote.add(listResult.get(i).toBookmarkObj());
                }
                checkFinishMutilRequest(listBookMark, listNote, onSyncListener);
            }

            @Override
            public void onSyncFail() {
                checkFinishMutilRequest(listBookMark, listNote, onSyncListener);
            }
        });
    }

    /**
     * Same parallel fetch as syncDataWithServer, but through the chapter-level endpoints.
     */
    public static void syncDataOakWithServer(Context context, final BookObj bookObj, final OnSyncBookMarkAndNoteListener onSyncListener) {
        countRequestGetBookMarkNote = 2;
        final List<BookmarkObj> listBookMarkAdd = new ArrayList<>();
        final List<BookmarkObj> listNoteAdd = new ArrayList<>();
        getAllBookMarkOak(context, bookObj, new OnSyncBookMarkListener() {
            @Override
            public void onSyncSuccess(List<BookmarkObj> listBookMarks) {
                listBookMarkAdd.addAll(listBookMarks);
                checkFinishMutilRequest(listBookMarkAdd, listNoteAdd, onSyncListener);
            }

            @Override
            public void onSyncFail() {
                checkFinishMutilRequest(listBookMarkAdd, listNoteAdd, onSyncListener);
            }
        });
        getAllNoteOak(context, bookObj, new OnSyncBookNoteListener() {
            @Override
            public void onSyncSuccess(List<NoteForSync> listResult) {
                for (int i = 0; i < listResult.size(); i++) {
                    listNoteAdd.add(listResult.get(i).toBookmarkObj());
                }
                checkFinishMutilRequest(listBookMarkAdd, listNoteAdd, onSyncListener);
            }

            @Override
            public void onSyncFail() {
                checkFinishMutilRequest(listBookMarkAdd, listNoteAdd, onSyncListener);
            }
        });
    }


    /**
     * Requests every bookmark of the book. An empty list counts as a failure, and result codes 100
     * and 101 also post SESSIONTIMEOUT.
     */
    public static void getAllBookMark(final Context context, final BookObj bookObj, final OnSyncBookMarkListener listener) {
        final String nameCate = bookObj.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code combines the login token, user, content id and content type with an
        // empty trailing value.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getIdString(), bookObj.getContent_type(), "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        // An empty chapter_cfi is sent, so the request is not narrowed to one chapter.
        params.put("chapter_cfi", "");
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_GETBOOKMARK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookmarkObj>>>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookmarkObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookmarkObj>> result) {
                        // Success needs a non-null result with a non-empty data list; the listener
                        // is called before the analytics event is sent.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            listener.onSyncSuccess(result.getData());
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData().size());
                        } else {
                            listener.onSyncFail();
                            if (result != null) {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Load bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage());
                                // These two codes post a SESSIONTIMEOUT event in addition to the
                                // failure callback; other codes only log.
                                if(result.getCode() == 101 || result.getCode() == 100)
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener is failed before the message is read, so a null message
                        // only skips the analytics event.
                        listener.onSyncFail();
                        String msg = e.getMessage();
                        if (msg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + "FAIL" + msg);
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Identical to getAllBookMark except for the POST_GETBOOKMARKOAK request type; parameters,
     * success rule and session handling match.
     */
    public static void getAllBookMarkOak(final Context context, final BookObj bookObj, final OnSyncBookMarkListener listener) {
        final String nameCate = bookObj.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getIdString(), bookObj.getContent_type(), "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        params.put("chapter_cfi", "");
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_GETBOOKMARKOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookmarkObj>>>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookmarkObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookmarkObj>> result) {
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            listener.onSyncSuccess(result.getData());
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData().size());
                        } else {
                            listener.onSyncFail();
                            if (result != null) {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Load bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage());
                                if(result.getCode() == 101 || result.getCode() == 100)
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                        String msg = e.getMessage();
                        if (msg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + "FAIL" + msg);
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Fetches notes through POST_GETNOTEOAK. Unlike the bookmark fetches it posts no
     * SESSIONTIMEOUT event for any result code.
     */
    public static void getAllNoteOak(final Context context, final BookObj bookObj, final OnSyncBookNoteListener listener) {
        final String nameCate = bookObj.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getIdString(), bookObj.getContent_type(), "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        params.put("chapter_cfi", "");
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_GETNOTEOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<NoteForSync>>>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<NoteForSync>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<NoteForSync>> result) {
                        // As with bookmarks, an empty note list goes to onSyncFail.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            listener.onSyncSuccess(result.getData());
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load note - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData().size());
                        } else {
                            listener.onSyncFail();
                            if (result != null) {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Load note - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                        String msg = e.getMessage();
                        if (msg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load note - Sau API", nameCate + "-" + bookObj.getId() + "-" + "FAIL" + msg);
                        }
                    }
                });
        request.doRequest();
    }


    /**
     * Book-level note fetch through POST_GETNOTE, with the same parameters and success rule as
     * getAllNoteOak.
     */
    public static void getAllNote(final Context context, final BookObj bookObj, final OnSyncBookNoteListener listener) {
        final String nameCate = bookObj.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getIdString(), bookObj.getContent_type(), "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        params.put("chapter_cfi", "");
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_GETNOTE)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<NoteForSync>>>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<NoteForSync>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<NoteForSync>> result) {
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            listener.onSyncSuccess(result.getData());
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load note - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData().size());
                        } else {
                            listener.onSyncFail();
                            if (result != null) {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Load note - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                        String msg = e.getMessage();
                        if (msg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Load note - Sau API", nameCate + "-" + bookObj.getId() + "-" + "FAIL" + msg);
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Trace with the counter at 2: the first finished fetch sees 2 > 1, drops it to 1 and returns;
     * the second sees 1, skips the early return and calls the listener.
     */
    private static void checkFinishMutilRequest(List<BookmarkObj> listBookMarks, List<BookmarkObj> listNotes, OnSyncBookMarkAndNoteListener onSyncListener) {
        if (countRequestGetBookMarkNote > 1) {
            countRequestGetBookMarkNote--;
            return;
        }
        if (onSyncListener != null)
            onSyncListener.onSyncSuccess(listBookMarks, listNotes);
    }

    /**
     * Sends the current reading position and progress of one item. Any non-null response clears
     * the FERENCES_CFI preference; a network error keeps the data locally for a later resend.
     */
    public static void updateContentRead(final Context context, final ReadedContent itemRead, String deviceID, boolean isSendBack) {
        if (isSendBack) {
            // isSendBack only selects the suffix "BACK" or "THOAT" of the analytics label; the
            // request itself is the same either way.
            GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Trước API", " " + itemRead.item_id + "-" + itemRead.cfi + "-" + "BACK");
        } else {
            GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Trước API", " " + itemRead.item_id + "-" + itemRead.cfi + "-" + "THOAT");
        }
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers the token, user, account type, item id, total read time and read
        // percentage, so these values must match the parameters sent below.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, itemRead.getItem_id(), itemRead.total_read_time, itemRead.read_percentages);
        // "book" is used whenever the item has no content type set.
        String contentType = "book";
        if (!StringUtil.isEmpty(itemRead.getContent_type())) {
            contentType = itemRead.getContent_type();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", itemRead.getItem_id());
        params.put("cfi", itemRead.getCfi());
        params.put("end_read_time", itemRead.getEnd_read_time());
        params.put("total_read_time", itemRead.getTotal_read_time());
        params.put("read_percentages", itemRead.getRead_percentages());
        params.put("pages_read", itemRead.getPages_read());
        params.put("total_pages", itemRead.getTotal_pages());
        params.put("device", itemRead.getDevice());
        params.put("interaction", itemRead.getInteraction());
        // OFFLINE is sent as "false" here and also in both offline resend paths below.
        params.put("OFFLINE", "false");
        params.put("content_type", contentType);
        params.put("secure_code", secure_code);
        params.put("client_time_now", itemRead.getClient_time_now());
        params.put("version", "7.6.9");
        params.put("os", "android");
        params.put("id", deviceID);
        FaRequest request = WakaRequestFactory
                .getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATECONTENTREAD)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Any non-null result counts as delivered, whatever its code, so the
                        // preference is cleared and nothing is stored for resend.
                        if (result != null) {
                            SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_CFI", "");
                            if (isSendBack) {
                                GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.item_id + "-" + itemRead.cfi + "-" + "BACK-" + result.getCode() + "-" + result.getMessage());
                            } else {
                                GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.item_id + "-" + itemRead.cfi + "-" + "THOAT-" + result.getCode() + "-" + result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the item is saved through RealmUtil.saveReadContent so that
                        // sendUpdateReadContent can send it later; the preference is cleared in
                        // this case too.
                        RealmUtil.newInstance().saveReadContent(itemRead);
                        SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_CFI", "");
                        String exceptionMsg = e.getMessage();
                        if (exceptionMsg != null) {
                            if (isSendBack) {
                                GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.item_id + "-" + itemRead.cfi + "-" + "BACK-" + "FAIL:" + exceptionMsg);
                            } else {
                                GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.item_id + "-" + itemRead.cfi + "-" + "THOAT-" + "FAIL:" + exceptionMsg);
                            }
                        }
                    }
                });
        request.doRequest();
    }


    /**
     * Sends the reading time of one content item; only a result code of 0 clears
     * FERENCES_READING_TIME and asks the UI to reload personal time.
     */
    public static void updateReadTime(final Context context, final ReadingContentOffline readingContentOffline, boolean isSendBack) {
        if (isSendBack) {
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Trước API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "BACK");
        } else {
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Trước API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "THOAT");
        }
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code here adds the read time, read date and device id to the token, user,
        // content id and content type.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, readingContentOffline.getContent_id(),
                readingContentOffline.getContent_type(), readingContentOffline.getRead_time(), readingContentOffline.getDate_read(), DeviceUtil.getDeviceId(context));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_type", readingContentOffline.getContent_type());
        params.put("content_id", readingContentOffline.getContent_id());
        params.put("content_name", readingContentOffline.getContent_name());
        params.put("secure_code", secure_code);
        params.put("read_time", readingContentOffline.getRead_time());
        params.put("listen_time", readingContentOffline.getListen_time());
        params.put("date_read", readingContentOffline.getDate_read());
        params.put("version", "7.6.9");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATEREADTIME)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        if (result != null) {
                            // A non-zero code leaves FERENCES_READING_TIME set and stores nothing,
                            // unlike the network-error path.
                            if (result.getCode() == 0) {
                                SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_READING_TIME", "");
                                if (isSendBack) {
                                    GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "BACK-" + result.getCode() + "-" + result.getMessage());
                                } else {
                                    GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "THOAT-" + result.getCode() + "-" + result.getMessage());
                                }
                                // RELOAD_PERSONAL_TIME is posted only after a successful upload.
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.RELOAD_PERSONAL_TIME));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error moves the record into Realm through saveReadTimeContent,
                        // where sendUpdateReadTimeContent finds it later.
                        RealmUtil.newInstance().saveReadTimeContent(readingContentOffline);
                        SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_READING_TIME", "");
                        String exceptionMsg = e.getMessage();
                        if (exceptionMsg != null) {
                            if (isSendBack) {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "BACK-" + "FAIL:" + exceptionMsg);
                            } else {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "THOAT-" + "FAIL:" + exceptionMsg);
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Resends every stored reading-progress record of the current account, then any position left
     * in FERENCES_CFI. SYNC_SERVER_SUCCESS is posted when the count of answered uploads reaches
     * the number of stored records, or at once when there are none.
     */
    public static void sendUpdateReadContent(final Context context) {
        // The flag and the shared counter are reset before any request goes out, so callbacks of
        // an earlier run would add to the new count.
        isSyncServerSuccess = false;
        countRequestSendReadContent = 0;
        // Only records whose userId matches the logged-in account are sent.
        RealmResults<ReadingContentRealm> listRealms = RealmUtil.newInstance().getRealm().where(ReadingContentRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .findAll();
        if (listRealms != null && listRealms.size() > 0) {
            for (final ReadingContentRealm itemRead : listRealms) {
                // Each request gets the total record count, for example 3, so the third answer to
                // arrive posts the success event.
                sendOfflineReadContent(context, itemRead, DeviceUtil.getDeviceId(context), listRealms.size(), false);
            }
        } else {
            // With no stored records the success event is posted at once, before the FERENCES_CFI
            // check below runs.
            isSyncServerSuccess = true;
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SYNC_SERVER_SUCCESS));
        }
        // Content progress saved before a crash is resent separately
        String cfiPrefer = SharePreferenceUtils.getSharedPreferences(context, "FERENCES_CFI");
        if (!StringUtil.isEmpty(cfiPrefer)) {
            Gson gson = new Gson();
            ReadedContent itemRead = gson.fromJson(cfiPrefer, ReadedContent.class);
            sendOfflineReadContentApterCrash(context, itemRead, DeviceUtil.getDeviceId(context), 1);
        }
    }

    /**
     * Answers counted across sendOfflineReadContent and sendOfflineReadContentApterCrash; it is
     * reset only by sendUpdateReadContent.
     */
    private static int countRequestSendReadContent = 0;

    /**
     * Sends one stored record with the same parameters as updateContentRead, deletes it from Realm
     * once the server answers, and advances the shared count toward the batch total.
     */
    public static void sendOfflineReadContent(final Context context, final ReadingContentRealm itemRead, String deviceID, final int totalRequestSendReadContent, final boolean isRetry) {
        GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Trước API", " " + itemRead.getItem_id() + "-" + itemRead.getCfi() + "-" + "OFFLINE");
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Values are read from the Realm object through getters, and the secure code uses the same
        // fields in the same order as updateContentRead.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, itemRead.getItem_id(), itemRead.getTotal_read_time(), itemRead.getRead_percentages());
        String contentType = "book";
        if (!StringUtil.isEmpty(itemRead.getContent_type())) {
            contentType = itemRead.getContent_type();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", itemRead.getItem_id());
        params.put("cfi", itemRead.getCfi());
        params.put("end_read_time", itemRead.getEnd_read_time());
        params.put("total_read_time", itemRead.getTotal_read_time());
        params.put("read_percentages", itemRead.getRead_percentages());
        params.put("pages_read", itemRead.getPages_read());
        params.put("total_pages", itemRead.getTotal_pages());
        params.put("device", itemRead.getDevice());
        params.put("interaction", itemRead.getInteraction());
        params.put("OFFLINE", "false");
        params.put("content_type", contentType);
        params.put("secure_code", secure_code);
        params.put("client_time_now", itemRead.getClient_time_now());
        params.put("version", "7.6.9");
        params.put("os", "android");
        params.put("id", deviceID);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATECONTENTREAD)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        try {
                            // A null result is neither counted nor deleted, so the batch total is
                            // not reached and the record stays for the next run.
                            if (result != null) {
                                countRequestSendReadContent++;
                                SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_CFI", "");
                                // A non-null answer with any code deletes the local record.
                                RealmUtil.newInstance().deleteReadContent(itemRead);

                                // The >= test also covers the crash resend adding to the same
                                // counter, which can push the count past the total.
                                if (countRequestSendReadContent >= totalRequestSendReadContent) {
                                    isSyncServerSuccess = true;
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SYNC_SERVER_SUCCESS));
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            String exceptionMsg = e.getMessage();
                            if (exceptionMsg != null) {
                                GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.getItem_id() + "-" + itemRead.getCfi() + "-" + "OFFLINE-" + "FAIL:" + exceptionMsg);
                            }
                            // Errors are counted as answered but the record is not deleted, so it
                            // is resent on the next call to sendUpdateReadContent.
                            countRequestSendReadContent++;
                            if (countRequestSendReadContent >= totalRequestSendReadContent) {
                                isSyncServerSuccess = true;
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SYNC_SERVER_SUCCESS));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Resends a position read back from FERENCES_CFI; nothing is stored in or removed from Realm,
     * and success clears the preference.
     */
    public static void sendOfflineReadContentApterCrash(final Context context, final ReadedContent itemRead, String deviceID, final int totalRequestSendReadContent) {
        GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Trước API", " " + itemRead.getItem_id() + "-" + itemRead.getCfi() + "-" + "OFFLINE");
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, itemRead.getItem_id(), itemRead.getTotal_read_time(), itemRead.getRead_percentages());
        String contentType = "book";
        if (!StringUtil.isEmpty(itemRead.getContent_type())) {
            contentType = itemRead.getContent_type();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", itemRead.getItem_id());
        params.put("cfi", itemRead.getCfi());
        params.put("end_read_time", itemRead.getEnd_read_time());
        params.put("total_read_time", itemRead.getTotal_read_time());
        params.put("read_percentages", itemRead.getRead_percentages());
        params.put("pages_read", itemRead.getPages_read());
        params.put("total_pages", itemRead.getTotal_pages());
        params.put("device", itemRead.getDevice());
        params.put("interaction", itemRead.getInteraction());
        params.put("OFFLINE", "false");
        params.put("content_type", contentType);
        params.put("secure_code", secure_code);
        params.put("client_time_now", itemRead.getClient_time_now());
        params.put("version", "7.6.9");
        params.put("os", "android");
        params.put("id", deviceID);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATECONTENTREAD)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Adds to the same counter as the offline batch; with a total of 1 passed
                        // in, the first answer counted from either path reaches the threshold.
                        if (result != null) {
                            countRequestSendReadContent++;
                            // Clearing the preference stops the same position from being sent
                            // again on the next call to sendUpdateReadContent.
                            SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_CFI", "");
                            GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.getItem_id() + "-" + itemRead.getCfi() + "-" + "CRASH-" + result.getCode() + "-" + result.getMessage());
                            if (countRequestSendReadContent >= totalRequestSendReadContent) {
                                isSyncServerSuccess = true;
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SYNC_SERVER_SUCCESS));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String exceptionMsg = e.getMessage();
                        if (exceptionMsg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, " Đẩy CFI - Sau API", " " + itemRead.getItem_id() + "-" + itemRead.getCfi() + "-" + "OFFLINE-" + "FAIL:" + exceptionMsg);
                        }
                        countRequestSendReadContent++;
                        if (countRequestSendReadContent >= totalRequestSendReadContent) {
                            isSyncServerSuccess = true;
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SYNC_SERVER_SUCCESS));
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Resends each stored reading-time record (typeContentLog 0) of the current account;
     * listening-time records use type 1 and are handled by sendUpdateListentTimeContent.
     */
    public static void sendUpdateReadTimeContent(final Context context) {
        RealmResults<ReadingContentOfflineRealm> listRealms = RealmUtil.newInstance().getRealm().where(ReadingContentOfflineRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("typeContentLog", Integer.valueOf(0))
                .findAll();
        if (listRealms != null && listRealms.size() > 0) {
            for (final ReadingContentOfflineRealm readingContentOfflineRealm : listRealms) {
                sendOfflinetReadTime(context, readingContentOfflineRealm, DeviceUtil.getDeviceId(context), false);
            }
        }
        String timePrefer = SharePreferenceUtils.getSharedPreferences(context, "FERENCES_READING_TIME");
    }

    /**
     * Sends one stored reading-time record, which is deleted after the server answers with code 0;
     * on other codes or errors it stays for the next run.
     */
    public static void sendOfflinetReadTime(final Context context, final ReadingContentOfflineRealm readingContentOffline, String deviceID,boolean isRetry) {
        // Records whose stored hash does not match are discarded instead of being sent
        if (StringUtil.getSecureCode(readingContentOffline.getUserId(), readingContentOffline.getRead_time()).equalsIgnoreCase(readingContentOffline.getHashCode())) {
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Trước API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "OFFLINE");
        } else {
            RealmUtil.newInstance().deleteReadTime(readingContentOffline);
            return;
        }
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Built from the current login and device id, not from the values stored with the record,
        // so it reflects the account that is logged in at send time.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, readingContentOffline.getContent_id(),
                readingContentOffline.getContent_type(), readingContentOffline.getRead_time(), readingContentOffline.getDate_read(), DeviceUtil.getDeviceId(context));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_type", readingContentOffline.getContent_type());
        params.put("content_id", readingContentOffline.getContent_id());
        params.put("content_name", readingContentOffline.getContent_name());
        params.put("secure_code", secure_code);
        params.put("read_time", readingContentOffline.getRead_time());
        params.put("listen_time", readingContentOffline.getListen_time());
        params.put("date_read", readingContentOffline.getDate_read());
        params.put("version", "7.6.9");
        params.put("os", "android");
        params.put("id", deviceID);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATEREADTIME)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        try {
                            if (result != null) {
                                // Only code 0 deletes the record and clears FERENCES_READING_TIME;
                                // any other code leaves both as they are.
                                if (result.getCode() == 0) {
                                    SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_READING_TIME", "");
                                    RealmUtil.newInstance().deleteReadTime(readingContentOffline);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only log; the record stays in Realm.
                        try {
                            String exceptionMsg = e.getMessage();
                            if (exceptionMsg != null) {
                                GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getId() + "-" + readingContentOffline.getRead_time() + "-" + "OFFLINE-" + "FAIL" + exceptionMsg);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Sends a reading-time value given by the caller, with no Realm record; code 0 clears
     * FERENCES_READING_TIME and logs the response, including its data.
     */
    public static void sendOfflinetReadTimeApterCrash(final Context context, final ReadingContentOffline readingContentOffline, String deviceID) {
        GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Trước API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "OFFLINE");
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, readingContentOffline.getContent_id(),
                readingContentOffline.getContent_type(), readingContentOffline.getRead_time(), readingContentOffline.getDate_read(), DeviceUtil.getDeviceId(context));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_type", readingContentOffline.getContent_type());
        params.put("content_id", readingContentOffline.getContent_id());
        params.put("content_name", readingContentOffline.getContent_name());
        params.put("secure_code", secure_code);
        params.put("read_time", readingContentOffline.getRead_time());
        params.put("listen_time", readingContentOffline.getListen_time());
        params.put("date_read", readingContentOffline.getDate_read());
        params.put("version", "7.6.9");
        params.put("os", "android");
        params.put("id", deviceID);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATEREADTIME)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_READING_TIME", "");
                                GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "CRASH-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String exceptionMsg = e.getMessage();
                        if (exceptionMsg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy thời gian đọc - Sau API", readingContentOffline.getContent_name() + "-" + readingContentOffline.getContent_id() + "-" + readingContentOffline.getRead_time() + "-" + "OFFLINE-" + "FAIL" + exceptionMsg);
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Resends each stored listening-time record (typeContentLog 1) of the current account, one
     * request per record.
     */
    public static void sendUpdateListentTimeContent(final Context context) {
        RealmResults<ReadingContentOfflineRealm> listRealms = RealmUtil.newInstance().getRealm().where(ReadingContentOfflineRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("typeContentLog", Integer.valueOf(1))
                .findAll();
        if (listRealms != null && listRealms.size() > 0) {
            for (final ReadingContentOfflineRealm readingContentOfflineRealm : listRealms) {
                sendOfflinetListentTime(readingContentOfflineRealm, DeviceUtil.getDeviceId(context));
            }
        }
    }

    /**
     * Sends one listening record to GET_UPDATELISTENTIME and deletes it from Realm when the server
     * answers with code 0.
     */
    public static void sendOfflinetListentTime(final ReadingContentOfflineRealm readingContentOffline, String deviceID) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // This secure code uses only the token, user, content id and listen time, fewer fields
        // than the reading-time upload.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, readingContentOffline.getContent_id(),
                readingContentOffline.getListen_time());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_type", readingContentOffline.getContent_type());
        params.put("content_id", readingContentOffline.getContent_id());
        params.put("content_name", readingContentOffline.getContent_name());
        params.put("secure_code", secure_code);
        // The record's read_time goes out as current_time and its date_read as date_listen, since
        // listening records reuse the reading-time fields.
        params.put("current_time", readingContentOffline.getRead_time());
        params.put("listen_time", readingContentOffline.getListen_time());
        params.put("date_listen", readingContentOffline.getDate_read());
        params.put("current_chapter_id", readingContentOffline.getCurrent_chapter_id());
        params.put("os", "android");
        params.put("id", deviceID);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATELISTENTIME)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                RealmUtil.newInstance().deleteReadTime(readingContentOffline);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        request.doRequest();
    }

    /**
     * Logs an event labelled OFFLINE when the item is not yet STATUS_DONE and ONLINE otherwise,
     * then uploads it as a one-item list against the whole book.
     */
    public static void addBookMark(final Context context, BookObj bookObj, final BookmarkObj item, OnSyncListener listener) {
        String nameCate = bookObj.getTitle();
        if (item.status_action != STATUS_DONE)
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Trước API", nameCate + "-" + bookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() +  "-OFFLINE");
        else
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Trước API", nameCate + "-" + bookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-ONLINE");


        List<BookmarkObj> listBookMarks = new ArrayList<>();
        listBookMarks.add(item);
        addBookMarks(context, bookObj, listBookMarks, listener);
    }

    /**
     * Builds a BookObj from the chapter: chapter_id as id, "retail_book_chapter" as content type,
     * and the chapter title or "" as title; the bookmark is then uploaded through addBookMarks.
     */
    public static void addBookMarkOak(final Context context, final BookmarkObj item, OnSyncListener listener) {
        BookObj bookObj = new BookObj();
        bookObj.setId(item.chapter_id);
        bookObj.setContent_type("retail_book_chapter");
        if (!StringUtil.isEmpty(item.chapter_title)) {
            bookObj.setTitle(item.chapter_title);
        } else {
            bookObj.setTitle("");
        }
        String nameCate = bookObj.getTitle();
        if (item.status_action != STATUS_DONE)
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Trước API", nameCate + "-" + bookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() +  "-OFFLINE");
        else
            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Trước API", nameCate + "-" + bookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-ONLINE");


        List<BookmarkObj> listBookMarks = new ArrayList<>();
        listBookMarks.add(item);
        addBookMarks(context, bookObj, listBookMarks, listener);
    }

    /**
     * Uploads the given bookmarks in one request; code 0 calls onSyncSuccess with the response,
     * whose data is read as a list of Integer ids.
     */
    public static void addBookMarks(final Context context, BookObj bookObj, List<BookmarkObj> listBookMarks, final OnSyncListener listener) {
        final String nameCate = bookObj.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, content id and content type; the bookmark JSON is
        // not part of it.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj.getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        params.put("bookmarkObjects", listObjectsToJson(listBookMarks));
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_ADDBOOKMARK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Integer>>>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Integer>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<Integer>> result) {
                        // The failure branch and the success branch below have opposite
                        // conditions, so exactly one listener method runs per response.
                        if (result == null || result.getCode() != 0)
                            listener.onSyncFail();
                        if (result != null && result.getCode() == 0) {
                            listener.onSyncSuccess(result);
                            // One analytics event per uploaded bookmark, logged after the listener
                            // has been called.
                            for (int i = 0; i < listBookMarks.size(); i++)
                                GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + listBookMarks.get(i).getBookMarkCFI() + "-" + listBookMarks.get(i).getChapter_cfi() +  "-ONLINE");
                        } else if (result != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + "FAIL-" + result.getMessage());
                            // Codes 100 and 101 post SESSIONTIMEOUT after onSyncFail has been
                            // called.
                            if(result.getCode() == 101 || result.getCode() == 100)
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                        String msg = e.getMessage();
                        if (msg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy bookmark - Sau API", nameCate + "-" + bookObj.getId() + "-FAIL-" + msg);
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Wraps one bookmark in a list and removes it against the whole book.
     */
    public static void removeBookMark(BookObj bookObj, BookmarkObj item, final OnSyncListener listener) {
        List<BookmarkObj> listBookMarks = new ArrayList<>();
        listBookMarks.add(item);
        removeBookMarks(bookObj, listBookMarks, listener);
    }

    /**
     * Same chapter-level BookObj as addBookMarkOak, used for the removal.
     */
    public static void removeBookMarkOak(BookmarkObj item, final OnSyncListener listener) {
        BookObj bookObj = new BookObj();
        bookObj.setId(item.chapter_id);
        bookObj.setContent_type("retail_book_chapter");
        if (!StringUtil.isEmpty(item.chapter_title)) {
            bookObj.setTitle(item.chapter_title);
        } else {
            bookObj.setTitle("");
        }
        List<BookmarkObj> listBookMarks = new ArrayList<>();
        listBookMarks.add(item);
        removeBookMarks(bookObj, listBookMarks, listener);
    }

    /**
     * Removes the given bookmarks in one request and reports by the result code, with no analytics
     * events.
     */
    public static void removeBookMarks(BookObj bookObj, List<BookmarkObj> listBookMarks, final OnSyncListener listener) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj.getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        // The full bookmark objects are serialized under BookMarkArrayIDs, not only their ids.
        params.put("BookMarkArrayIDs", listObjectsToJson(listBookMarks));
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_REMOVE_BOOKMARK)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Code 0 calls success; any other code or null calls failure, and codes
                        // 100 and 101 also post SESSIONTIMEOUT.
                        if (result == null || result.getCode() != 0)
                            listener.onSyncFail();
                        if (result != null && result.getCode() == 0) {
                            listener.onSyncSuccess(result);
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                    }
                });
        request.doRequest();
    }

    /**
     * Wraps one note in a list and uploads it against the whole book.
     */
    public static void addNote(final Context context, BookObj bookObj, final BookmarkObj item, OnSyncListener listener) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        listNotes.add(item);
        addNotes(context, bookObj, listNotes, listener);
    }

    /**
     * Uploads one note against a BookObj built from its chapter, as in addBookMarkOak.
     */
    public static void addNoteOak(final Context context, final BookmarkObj item, OnSyncListener listener) {
        BookObj bookObj = new BookObj();
        bookObj.setId(item.chapter_id);
        bookObj.setContent_type("retail_book_chapter");
        if (!StringUtil.isEmpty(item.chapter_title)) {
            bookObj.setTitle(item.chapter_title);
        } else {
            bookObj.setTitle("");
        }
        List<BookmarkObj> listNotes = new ArrayList<>();
        listNotes.add(item);
        addNotes(context, bookObj, listNotes, listener);
    }

    /**
     * Uploads notes in one request; the response is parsed as a raw VegaObject, so numeric ids in
     * its data arrive as Double.
     */
    public static void addNotes(final Context context, BookObj bookObj, List<BookmarkObj> listNotes, final OnSyncListener listener) {
        final String nameCate = bookObj.getTitle();
        // Notes are sent as NoteForSync JSON, not as BookmarkObj JSON like bookmarks.
        List<NoteForSync> notes = convertToNoteForSync(listNotes);
        String noteTextObjects = new Gson().toJson(notes);
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj.getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        // Add requests use the parameter name NoteObjects, while updateNotes uses NoteTextObjects.
        params.put("NoteObjects", noteTextObjects);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_ADDNOTE)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Same rule as addBookMarks: code 0 means success, anything else or a null
                        // result means failure, and 100 or 101 also post SESSIONTIMEOUT.
                        if (result == null || result.getCode() != 0)
                            listener.onSyncFail();
                        if (result != null && result.getCode() == 0) {
                            listener.onSyncSuccess(result);
                            for (int i = 0; i < listNotes.size(); i++)
                                GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy note - Sau API", nameCate + "-" + bookObj.getId() + "-" + listNotes.get(i).getBookMarkCFI() + "-" + listNotes.get(i).getChapter_cfi() +  "-ONLINE");
                        } else if (result != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy note - Sau API", nameCate + "-" + bookObj.getId() + "-" + result.getCode() + "-" + "FAIL-" + result.getMessage());
                            if(result.getCode() == 101 || result.getCode() == 100)
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                        String msg = e.getMessage();
                        if (msg != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context, "Đẩy note - Sau API", nameCate + "-" + bookObj.getId() + "-FAIL-" + msg);
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Wraps one edited note and sends it against the whole book.
     */
    public static void updateNote(BookObj bookObj, BookmarkObj item, final OnSyncListener listener) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        listNotes.add(item);
        updateNotes(bookObj, listNotes, listener);
    }

    /**
     * Chapter-level update; the BookObj is built from chapter_id and chapter title as in the other
     * chapter variants.
     */
    public static void updateNoteOak(BookmarkObj item, final OnSyncListener listener) {
        BookObj bookObj = new BookObj();
        bookObj.setId(item.chapter_id);
        bookObj.setContent_type("retail_book_chapter");
        if (!StringUtil.isEmpty(item.chapter_title)) {
            bookObj.setTitle(item.chapter_title);
        } else {
            bookObj.setTitle("");
        }
        List<BookmarkObj> listNotes = new ArrayList<>();
        listNotes.add(item);
        updateNotes(bookObj, listNotes, listener);
    }

    /**
     * Sends edited notes as NoteForSync JSON under NoteTextObjects; the result code decides
     * success or failure.
     */
    public static void updateNotes(BookObj bookObj, List<BookmarkObj> listNotes, final OnSyncListener listener) {
        List<NoteForSync> notes = convertToNoteForSync(listNotes);
        String noteTextObjects = new Gson().toJson(notes);
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj.getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        // The parameter name differs from addNotes, which uses NoteObjects.
        params.put("NoteTextObjects", noteTextObjects);
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_UPDATENOTE)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        if (result == null || result.getCode() != 0)
                            listener.onSyncFail();
                        if (result != null && result.getCode() == 0) {
                            listener.onSyncSuccess(result);
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                    }
                });
        request.doRequest();
    }

    /**
     * Wraps one note in a list and removes it against the whole book.
     */
    public static void removeNote(BookObj bookObj, BookmarkObj item, final OnSyncListener listener) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        listNotes.add(item);
        removeNotes(bookObj, listNotes, listener);
    }

    /**
     * Chapter-level removal using a BookObj built from the note's chapter.
     */
    public static void removeNoteOak(BookmarkObj item, final OnSyncListener listener) {
        BookObj bookObj = new BookObj();
        bookObj.setId(item.chapter_id);
        bookObj.setContent_type("retail_book_chapter");
        if (!StringUtil.isEmpty(item.chapter_title)) {
            bookObj.setTitle(item.chapter_title);
        } else {
            bookObj.setTitle("");
        }
        List<BookmarkObj> listNotes = new ArrayList<>();
        listNotes.add(item);
        removeNotes(bookObj, listNotes, listener);
    }

    /**
     * Removes notes in one request; the outcome rule is the same as removeBookMarks.
     */
    public static void removeNotes(BookObj bookObj, List<BookmarkObj> listNotes, final OnSyncListener listener) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj.getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("content_id", "" + bookObj.getId());
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secure_code);
        // getNoteArrayIDs serializes the whole BookmarkObj list, so complete objects are sent
        // under NoteArrayIDs.
        params.put("NoteArrayIDs", getNoteArrayIDs(listNotes));
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_REMOVENOTE)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .type(RequestType.POST)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        if (result == null || result.getCode() != 0)
                            listener.onSyncFail();
                        if (result != null && result.getCode() == 0) {
                            listener.onSyncSuccess(result);
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSyncFail();
                    }
                });
        request.doRequest();
    }


    /**
     * Syncs DRM keys for the books one at a time by recursion: each finished call moves on to the
     * next index, so for a list of 3 starting at 0 it handles 0, 1 and 2 and stops when the index
     * reaches 3.
     */
    public static void syncDRMFromServer(final Context context, final List<BookObj> listBookObj, final int indexBookObj) {
        if (indexBookObj < listBookObj.size()) {
            // If the user is not logged in, no call is made, so the chain stops at this index and
            // the remaining books are not processed.
            if (AccountUtil.getInstance().isLogin())
                DRMTool.syncDrmKeyStore(context, listBookObj.get(indexBookObj), new DRMTool.OnGetDRMToolListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // The next book is started whether or not this one succeeded, so one
                        // failure does not stop the chain.
                        syncDRMFromServer(context, listBookObj, indexBookObj + 1);
                    }
                });
        }
    }

}
