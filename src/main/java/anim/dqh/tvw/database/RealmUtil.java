/*
 * Reads and writes the app's local Realm database for one account at a time: book shelves,
 * retail-book and comic chapters, bookmarks and notes, reading logs and reader backgrounds. Most
 * reads run a query filtered by AccountUtil's current account id, then copy each matching row
 * field by field into a plain model object (BookObj, BookChapter, ComicChapter, BookmarkObj,
 * BgReaderObject), so the lists handed out do not change when the database does. Writes look up an
 * existing row by id and either update chosen fields or create a row inside executeTransaction;
 * several skip their work when the shared handle is already in a transaction, because Realm cannot
 * nest write transactions. Book and chapter ordering rests on last_read, kept in seconds, which
 * the save methods stamp and the list methods sort on.
 */
package anim.dqh.tvw.database;

import android.os.Handler;

import anim.dqh.tvw.database.table.BgReaderRealm;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.BookmarkRealm;
import anim.dqh.tvw.database.table.ComicChapterRealm;
import anim.dqh.tvw.database.table.KeyStoreRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.database.table.ReadingContentOfflineRealm;
import anim.dqh.tvw.database.table.ReadingContentRealm;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Callers normally reach this class through newInstance. The constructor is public, so code that
 * calls it directly gets a second object that opens its own Realm reference; rows and live results
 * from either object belong to the thread that opened that reference.
 */
public class RealmUtil {
    public static final String TAG = RealmUtil.class.getName();
    /**
     * Lazily created shared object. Only newInstance writes it, and it does so under the class
     * lock, so two threads making the first call at the same moment still end up with one
     * instance.
     */
    private static RealmUtil instance;
    /**
     * Opened once in the constructor and neither replaced nor closed by this class. A Realm handle
     * is confined to the thread that opened it, so the methods of the shared instance have to run
     * on the thread that made the first newInstance call; queries, transactions and the managed
     * rows they return are tied to that thread.
     */
    private Realm realm;

    /**
     * Returns the shared object, constructing it on the first call. The synchronized modifier
     * keeps two threads from both passing the null check and building two instances. Whichever
     * thread makes that first call fixes the thread on which the held Realm handle may be used
     * from then on.
     */
    public static synchronized RealmUtil newInstance() {
        if (instance == null) {
            instance = new RealmUtil();
        }
        return instance;
    }

    /**
     * Takes a reference to the default Realm for the calling thread and keeps it for the object's
     * whole life; every query and transaction in this class goes through it except getReadRealm,
     * which asks for its own.
     */
    public RealmUtil() {
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Moves this handle forward to the newest committed version, so rows written through other
     * threads' handles become visible to the next query here.
     */
    public void refresh() {
        realm.refresh();
    }

    //lấy toàn bộ sách có trong csdl
    public List<BookObj> getListBookAll() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                findAllSorted("last_read", Sort.DESCENDING);
        // Shelf of every book row for the current account, whatever its content_type, newest
        // last_read first. The copy takes identity, file, ownership, bit_code and hashCode fields,
        // but not total_unread, category or the xbol fields, so BookObjs from this list carry none
        // of those.
        List<BookObj> listBook = new ArrayList<>();
        // The size check only decides whether the loop runs; an account with no books gets an
        // empty list back, never null.
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                listBook.add(bookObj);
            }
        }
        if (listBook.size() > 0) {
            String currentTime = "Time:" + listBook.get(0).getLast_read() + "Title:" + listBook.get(0).getTitle();
        }
        return listBook;
    }

    /**
     * Builds the VIP shelf from content_type "book" rows with status_xbol 1 whose owner is exactly
     * 1 or below 0. Inside the group, the conditions after or() form a second alternative that is
     * ANDed on its own, which is why userId, content_type, status_xbol and the unread test are
     * restated on both sides. Two queries are run so the result is split by unread count before
     * ordering by time.
     */
    public List<BookObj> getListBookVIP() {
        List<BookObj> listBook = new ArrayList<>();

        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").equalTo("owner", 1).equalTo("status_xbol", 1).
                greaterThan("total_unread", 0).or()
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").lessThan("owner", 0).
                        equalTo("status_xbol", 1).
                        greaterThan("total_unread", 0).endGroup().
                findAllSorted("last_read", Sort.DESCENDING);
        // First pass: only rows whose total_unread is above zero, newest last_read first, so books
        // carrying unread counts head the returned list.
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                // Unlike getListBookAll, this copy includes total_unread, category, sub_category
                // and the xbol fields, so callers of this shelf can show counts and group
                // membership.
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }

        // Second pass repeats the filter with total_unread exactly 0 and appends those rows after
        // the first pass, each group keeping its own last_read order. Example: A (unread 2,
        // last_read 50), B (unread 0, last_read 90), C (unread 1, last_read 10) come back as A, C,
        // B, because B belongs to the second pass even though it was read most recently.
        RealmResults<BookRealm> listRealm1 = realm.where(BookRealm.class).beginGroup().
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").equalTo("owner", 1).
                        equalTo("status_xbol", 1).
                        equalTo("total_unread", 0).or()
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book")
                .lessThan("owner", 0).
                        equalTo("status_xbol", 1).
                        equalTo("total_unread", 0).endGroup().
                findAllSorted("last_read", Sort.DESCENDING);
        if (listRealm1.size() > 0) {
            for (BookRealm bookRealm : listRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }

        return listBook;
    }

    /**
     * Free shelf: same two-pass layout as getListBookVIP but for owner exactly 0, with no OR
     * group. Rows with unread counts come first, then rows with total_unread 0, each block ordered
     * by last_read descending.
     */
    public List<BookObj> getListBookFree() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "book").
                equalTo("owner", 0).
                equalTo("status_xbol", 1).
                greaterThan("total_unread", 0).
                findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }

        // All conditions here are ANDed, so their order in the chain does not change the result;
        // this second block is appended after the unread block built above.
        RealmResults<BookRealm> listRealm1 = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "book").
                equalTo("owner", 0).
                equalTo("total_unread", 0).
                equalTo("status_xbol", 1).
                findAllSorted("last_read", Sort.DESCENDING);
        if (listRealm1.size() > 0) {
            for (BookRealm bookRealm : listRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }

        return listBook;
    }

    /**
     * Shelf of "book_retail" rows for the current account, with no owner or status_xbol filter.
     * Unlike the other shelves it sorts in one query on two keys, and it copies label and
     * type_label, which saveBookRealm and saveFirstBookRetailDb write for these rows.
     */
    public List<BookObj> getListBookOak() {
        // Parallel arrays: entry i of sort pairs with entry i of type. total_unread decides first
        // and last_read only breaks ties. Example: rows (unread 3, read 10), (unread 0, read 99),
        // (unread 3, read 40) come back in the order read 40, read 10, read 99.
        String[] sort = {"total_unread", "last_read"};
        Sort[] type = {Sort.DESCENDING, Sort.DESCENDING};
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "book_retail").
                findAllSorted(sort, type);
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setLabel(bookRealm.getLabel());
                bookObj.setType_label(bookRealm.getType_label());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Magazine rows for the current account, newest last_read first, filtered by content_type
     * alone with no owner or status_xbol check; total_unread and the xbol fields are not copied.
     */
    public List<BookObj> getListBookMagazine() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "magazine").
                findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Audio-book rows, newest last_read first. This copy leaves out owner, bit_code and hashCode,
     * which the text-book shelves do carry.
     */
    public List<BookObj> getListBookAudio() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "audio_book").
                findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Comic rows, newest last_read first; the copy includes bit_code but not owner or hashCode.
     * saveFirstComicDb creates these rows the first time a comic chapter is opened, and moves them
     * to the top afterwards by stamping last_read.
     */
    public List<BookObj> getListComic() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "comic").
                findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Shelf for content_type "book" rows with status_xbol 1 whose owner is 3 or 4. As in
     * getListBookVIP, each side of or() restates userId, content_type, status_xbol and the unread
     * test, because the conditions after or() make up their own ANDed alternative. Rows with
     * total_unread above 0 come first.
     */
    public List<BookObj> getListBookReceive() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").equalTo("owner", 3).
                        equalTo("status_xbol", 1).
                        greaterThan("total_unread", 0).or()
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").greaterThan("total_unread", 0).equalTo("status_xbol", 1).equalTo("owner", 4).endGroup().
                findAllSorted("last_read", Sort.DESCENDING);

        // The list is built fresh on each call, so callers may sort or trim it without affecting
        // later calls.
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }

        // Second pass: the same owner 3 or 4 rows with total_unread 0, appended after the unread
        // ones and ordered by last_read descending within this block.
        RealmResults<BookRealm> listRealm1 = realm.where(BookRealm.class).beginGroup().
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").equalTo("owner", 3).equalTo("status_xbol", 1).equalTo("total_unread", 0).or()
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("content_type", "book").equalTo("total_unread", 0).equalTo("status_xbol", 1).
                        equalTo("owner", 4).endGroup().
                findAllSorted("last_read", Sort.DESCENDING);
        if (listRealm1.size() > 0) {
            for (BookRealm bookRealm : listRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Shelf for owner 2 book rows with status_xbol 1, split the same way as the other owner-based
     * shelves: unread rows first, then rows whose total_unread is 0.
     */
    public List<BookObj> getListBookRetail() {
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "book").equalTo("owner", 2).equalTo("status_xbol", 1).
                greaterThan("total_unread", 0).findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        // Appended after the unread rows; a book whose unread count changes between the two
        // queries could move from one block to the other but is read once per query.
        RealmResults<BookRealm> listRealm1 = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "book").equalTo("owner", 2).equalTo("status_xbol", 1).
                equalTo("total_unread", 0).findAllSorted("last_read", Sort.DESCENDING);
        if (listRealm1.size() > 0) {
            for (BookRealm bookRealm : listRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                bookObj.setCategory_name(bookRealm.getCategory_name());
                bookObj.setSub_category(bookRealm.getSub_category());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    //Get Book cuối cùng được đọc trong Xbol
    public BookObj getBookLastInXbol(int parent_xbol_id) {
        // Finds the most recently read row whose parent_xbol_id equals the argument, for the
        // current account. Content type and status_xbol are not filtered, so any member row of the
        // group qualifies. Returns null when the group has no rows.
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("parent_xbol_id", parent_xbol_id).
                findAllSorted("last_read", Sort.DESCENDING);

        List<BookObj> listBook = new ArrayList<>();
        String kick = "" + listRealm.size();

        if (listRealm.size() > 0) {
            // Index 0 of a last_read-descending result is the newest read; the rest of the group
            // is ignored.
            BookRealm bookRealm = listRealm.get(0);
            BookObj bookObj = new BookObj();
            bookObj.setTitle(bookRealm.getTitle());
            bookObj.setId(bookRealm.getId());
            bookObj.setAuthor(bookRealm.getAuthor());
            bookObj.setBook_path(bookRealm.getBook_path());
            bookObj.setAudio_id(bookRealm.getAudio_id());
            bookObj.setThumb(bookRealm.getThumb());
            bookObj.setDuration(bookRealm.getDuration());
            bookObj.setBought(bookRealm.isBought());
            bookObj.setOwner(bookRealm.getOwner());
            bookObj.setContent_type(bookRealm.getContent_type());
            bookObj.setUpdated_time(bookRealm.getUpdated_time());
            bookObj.setFile_version(bookRealm.getFile_version());
            bookObj.setLast_read(bookRealm.getLast_read());
            bookObj.setBit_code(bookRealm.getBit_code());
            bookObj.setHashCode(bookRealm.getHashCode());
            bookObj.setTotal_unread(bookRealm.getTotal_unread());
            bookObj.setCategory_name(bookRealm.getCategory_name());
            bookObj.setSub_category(bookRealm.getSub_category());
            bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
            bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
            return bookObj;
        }
        return null;
    }

    /**
     * Rows of one group, ordered by id ascending rather than by reading time, so the order stays
     * stable as books are reopened. A row for which StringUtil.isEmpty reports an empty book_path
     * is dropped, which is how removeBookPath takes a book out of this list. An empty list comes
     * back when nothing qualifies.
     */
    public List<BookObj> getAllBookInXbol(int parent_xbol_id) {
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("parent_xbol_id", parent_xbol_id).
                findAllSorted("id", Sort.ASCENDING);

        List<BookObj> listBook = new ArrayList<>();
        String kick = "" + listRealm.size();

        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                if (!StringUtil.isEmpty(bookRealm.getBook_path())) {
                    BookObj bookObj = new BookObj();
                    bookObj.setTitle(bookRealm.getTitle());
                    bookObj.setId(bookRealm.getId());
                    bookObj.setAuthor(bookRealm.getAuthor());
                    bookObj.setBook_path(bookRealm.getBook_path());
                    bookObj.setAudio_id(bookRealm.getAudio_id());
                    bookObj.setThumb(bookRealm.getThumb());
                    bookObj.setDuration(bookRealm.getDuration());
                    bookObj.setBought(bookRealm.isBought());
                    bookObj.setOwner(bookRealm.getOwner());
                    bookObj.setContent_type(bookRealm.getContent_type());
                    bookObj.setUpdated_time(bookRealm.getUpdated_time());
                    bookObj.setFile_version(bookRealm.getFile_version());
                    bookObj.setLast_read(bookRealm.getLast_read());
                    bookObj.setBit_code(bookRealm.getBit_code());
                    bookObj.setHashCode(bookRealm.getHashCode());
                    bookObj.setTotal_unread(bookRealm.getTotal_unread());
                    bookObj.setCategory_name(bookRealm.getCategory_name());
                    bookObj.setSub_category(bookRealm.getSub_category());
                    bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                    bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                    listBook.add(bookObj);
                }
            }
        }
        return listBook;
    }

    //lấy toàn bộ sách đã tải xuống
    public List<BookObj> getListBookDownload() {

        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "book").isNotNull("book_path").isNotEmpty("book_path").
                findAllSorted("last_read", Sort.DESCENDING);
        // Download list: content_type "book" rows whose book_path is both non-null and non-empty,
        // newest last_read first. removeBookPath writes "" into book_path, which drops a row from
        // this list without deleting the book.
        List<BookObj> listBook = new ArrayList<>();
        String kick = "" + listRealm.size();

        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setTotal_unread(bookRealm.getTotal_unread());
                listBook.add(bookObj);
            }
        }
        if (listBook.size() > 0) {
            String currentTime = "Time:" + listBook.get(0).getLast_read() + "Title:" + listBook.get(0).getTitle();
        }
        return listBook;
    }

    /**
     * Records that a retail-book chapter was opened. It updates the chapter row matched by current
     * account and chapter id, or creates one, stamping last_read with the current time in seconds
     * so getBookChapterNew returns it next. bookChapter.getParent() must be non-null, because its
     * id is read for the parent lookup before either branch runs.
     */
    public void saveBookChapterRealm(BookChapter bookChapter, String parent_id) {
        BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getId())
                .findFirst();
        // Parent book row is fetched outside the transaction on the same handle, so the
        // transaction body can link to it; it is used only when a new chapter row is created.
        BookRealm bookRealmKit = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("id", bookChapter.getParent().getId()).findFirst();
        // Existing chapter: only book_path, show_watermark, file_version, last_read and cfi
        // change; title, price, order and the parent link stay as first stored.
        if (bookChapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An empty incoming book_path keeps the stored one, and cfi below follows the
                    // same rule; file_version and show_watermark are overwritten unconditionally.
                    if (!StringUtil.isEmpty(bookChapter.book_path)) {
                        bookChapterRealm.realmSet$book_path(bookChapter.book_path);
                    }
                    bookChapterRealm.setShow_watermark(bookChapter.getShow_watermark());
                    bookChapterRealm.realmSet$file_version(bookChapter.file_version);
                    // Seconds, not milliseconds: currentTimeMillis()/1000, so 1234567 ms becomes
                    // 1234 s, the same unit book rows use for last_read.
                    bookChapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000);
                    if (!StringUtil.isEmpty(bookChapter.getCfi())) {
                        bookChapterRealm.realmSet$cfi(bookChapter.getCfi());
                    }
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // createObject is only allowed inside a write transaction; executeTransaction
                    // opens one, commits when the body returns, and cancels it if the body throws,
                    // so a half-filled row is not kept.
                    BookChapterRealm bookChapterRealm = realm.createObject(BookChapterRealm.class);
                    bookChapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                    bookChapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000);
                    bookChapterRealm.realmSet$id(bookChapter.id);
                    bookChapterRealm.realmSet$title(bookChapter.getName());
                    bookChapterRealm.realmSet$book_path(bookChapter.book_path);
                    bookChapterRealm.realmSet$content_type(bookChapter.content_type);
                    bookChapterRealm.realmSet$our_price(bookChapter.our_price);
                    bookChapterRealm.realmSet$cfi(bookChapter.cfi);
                    bookChapterRealm.realmSet$isBought(bookChapter.isBought);
                    bookChapterRealm.realmSet$file_version(bookChapter.file_version);
                    bookChapterRealm.realmSet$thumb(bookChapter.thumb);
                    bookChapterRealm.realmSet$chapter_order(bookChapter.getChapter_order());
                    bookChapterRealm.setShow_watermark(bookChapter.getShow_watermark());
                    // With the parent book row present the chapter links to it as well as storing
                    // parent_id; without it only parent_id is stored, which is still enough for
                    // the chapter queries, all of which filter on parent_id.
                    if (bookRealmKit != null) {
                        bookChapterRealm.realmSet$parent(bookRealmKit);
                        bookChapterRealm.realmSet$parent_id(parent_id);
                    } else {
                        bookChapterRealm.realmSet$parent_id(parent_id);
                    }
                }
            });
        }
    }

    /**
     * Stamps a book row, found by id for the current account, with the current time in seconds and
     * overwrites total_unread with numberNotify. Nothing happens when the row is missing or when
     * the handle is already inside a transaction, since executeTransaction cannot be nested.
     */
    public void saveTimeBookOak(int BookId, int numberNotify) {
        final BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", BookId)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        findFirst();
        if (bookRealm != null && !realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Moving last_read to now lifts the book to the top of the last_read-sorted
                    // shelves; getListBookOak sorts on total_unread first, so there the new unread
                    // count decides the position before the time does.
                    bookRealm.setLast_read(System.currentTimeMillis() / 1000);
                    bookRealm.setTotal_unread(numberNotify);
                }
            });
        }

    }

    /**
     * Returns the chapter of the given book with the highest chapter-row last_read, or null when
     * the book has no chapter rows for this account. Matching uses parent_id against
     * mBookObj.getIdString(), so the string written as parent_id by the save methods has to be the
     * same form.
     */
    public BookChapter getBookChapterNew(BookObj mBookObj){
        RealmResults<BookChapterRealm> listBookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", mBookObj.getIdString())
                .findAllSorted("last_read", Sort.DESCENDING);
        // An empty result means no chapter of this book has been saved for the account, and the
        // caller gets null rather than an empty chapter.
        if (listBookChapterRealm == null || listBookChapterRealm.size() <= 0) {
            return null;
        }
        BookChapterRealm bookChapterRealm = listBookChapterRealm.get(0);
        if (bookChapterRealm != null) {
            BookChapter bookChapter = new BookChapter();
            // convertRealmObject copies six fields of the linked book row. A chapter saved without
            // a parent link passes null there, the getter call fails inside its try block, and the
            // chapter's parent ends up null.
            bookChapter.parent = convertRealmObject(bookChapterRealm.realmGet$parent());
            bookChapter.id = bookChapterRealm.realmGet$id();
            bookChapter.title = bookChapterRealm.realmGet$title();
            bookChapter.book_path = bookChapterRealm.realmGet$book_path();
            bookChapter.content_type = bookChapterRealm.realmGet$content_type();
            bookChapter.our_price = bookChapterRealm.realmGet$our_price();
            bookChapter.cfi = bookChapterRealm.realmGet$cfi();
            bookChapter.isBought = bookChapterRealm.realmGet$isBought();
            bookChapter.thumb = bookChapterRealm.realmGet$thumb();
            bookChapter.file_version = bookChapterRealm.realmGet$file_version();
            bookChapter.setChapter_order(bookChapterRealm.realmGet$chapter_order());
            bookChapter.setShow_watermark(bookChapterRealm.getShow_watermark());
            return bookChapter;

        }
        return null;
    }
    /**
     * Walks the book's chapters from most to least recently read and returns the first whose
     * book_path is non-empty, passing over chapters whose path was never set or was cleared by
     * removeBookOakPath. Example: last_read order C3 (no path), C1 (path), C2 (path) returns C1.
     * Null when no chapter has a path.
     */
    public BookChapter getBookChapterPathNew(BookObj mBookObj) {
        RealmResults<BookChapterRealm> listBookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", mBookObj.getIdString())
                .findAllSorted("last_read", Sort.DESCENDING);
        if (listBookChapterRealm == null || listBookChapterRealm.size() <= 0) {
            return null;
        }
        for (int i = 0; i < listBookChapterRealm.size(); i++) {
            // get(i) is called twice for the same index; both calls read the same row, and the
            // null check below guards the copy.
            if (!StringUtil.isEmpty(listBookChapterRealm.get(i).realmGet$book_path())) {
                BookChapterRealm bookChapterRealm = listBookChapterRealm.get(i);
                if (bookChapterRealm != null) {
                    BookChapter bookChapter = new BookChapter();
                    bookChapter.parent = convertRealmObject(bookChapterRealm.realmGet$parent());
                    bookChapter.id = bookChapterRealm.realmGet$id();
                    bookChapter.title = bookChapterRealm.realmGet$title();
                    bookChapter.book_path = bookChapterRealm.realmGet$book_path();
                    bookChapter.content_type = bookChapterRealm.realmGet$content_type();
                    bookChapter.our_price = bookChapterRealm.realmGet$our_price();
                    bookChapter.cfi = bookChapterRealm.realmGet$cfi();
                    bookChapter.isBought = bookChapterRealm.realmGet$isBought();
                    bookChapter.thumb = bookChapterRealm.realmGet$thumb();
                    bookChapter.file_version = bookChapterRealm.realmGet$file_version();
                    bookChapter.setChapter_order(bookChapterRealm.realmGet$chapter_order());
                    bookChapter.setShow_watermark(bookChapterRealm.getShow_watermark());
                    return bookChapter;

                }
            }
        }

        return null;
    }

    /**
     * Upserts a book row keyed by id and current account. An update refreshes reading, ownership,
     * label and group fields but keeps title, author and content_type as stored, and replaces
     * book_path only with a non-empty value. For "book_retail" books that carry a last-read
     * chapter, the chapter is then written through syncBookChapterRealm with the book's last_read
     * as fallback.
     */
    public void saveBookRealm(final BookObj mBookObj) {
        final BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", mBookObj.getId())
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        findFirst();
        if (bookRealm != null) {
            // An existing row is left unchanged when the handle is already inside a transaction,
            // because executeTransaction cannot nest; the retail chapter sync below sits under the
            // same guard and is skipped with it.
            if (!realm.isInTransaction()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // last_read comes from mBookObj, not from the clock, so a synced older
                        // value can move a book down the shelves as well as up.
                        bookRealm.setLast_read(mBookObj.getLast_read());
                        bookRealm.setUpdated_time(mBookObj.getUpdated_time());
                        bookRealm.setCfi(mBookObj.getCfi());
                        bookRealm.setFile_version(mBookObj.file_version);
                        bookRealm.setBit_code(mBookObj.getBit_code());
                        bookRealm.setOwner(mBookObj.getOwner());
                        bookRealm.setThumb(mBookObj.getThumb());
                        bookRealm.setTotal_unread(mBookObj.getTotal_unread());
                        // An empty label is stored as "" rather than null, so later reads of label
                        // get a string either way.
                        bookRealm.setLabel(!StringUtil.isEmpty(mBookObj.getLabel()) ? mBookObj.getLabel() : "");
                        bookRealm.setType_label(mBookObj.getType_label());
                        // hashCode is recomputed from the current account id and the owner value
                        // on every update, so a changed owner is stored with a code derived from
                        // the new value; the shelf methods copy it back out.
                        bookRealm.setHashCode(StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(mBookObj.getOwner())));
                        // A missing incoming path keeps the downloaded file reference;
                        // removeBookPath is the way this class clears it.
                        if (!StringUtil.isEmpty(mBookObj.getBook_path())) {
                            bookRealm.setBook_path(mBookObj.getBook_path());
                        }
                        // Group membership (parent_xbol_id) and status_xbol are overwritten on
                        // each update; the shelves filter on status_xbol 1, so this value decides
                        // whether the book stays visible on them.
                        bookRealm.setParent_xbol_id(mBookObj.getParent_xbol_id());
                        bookRealm.setStatus_xbol(mBookObj.getStatus_xbol());
                    }
                });
                // Runs after the transaction above has committed, because syncBookChapterRealm
                // skips its writes while a transaction is open. setParent comes first since the
                // sync reads getParent().getId() to find the parent row.
                if (mBookObj.getContent_type().equalsIgnoreCase("book_retail") && mBookObj.getChapter_last_read() != null) {
                    mBookObj.getChapter_last_read().setParent(mBookObj);
                    syncBookChapterRealm(mBookObj.getChapter_last_read(), mBookObj.getIdString(), mBookObj.getLast_read());
                }
            }
        } else {
            // New row: all listed fields come from mBookObj, including content_type, category_name
            // and sub_category, which the update branch does not change later.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    BookRealm bookRealm = realm.createObject(BookRealm.class);
                    bookRealm.setAcc_id(AccountUtil.getInstance().getAccountId());
                    bookRealm.setTitle(mBookObj.getTitle());
                    bookRealm.setId(mBookObj.getId());
                    bookRealm.setUpdated_time(mBookObj.getUpdated_time());
                    bookRealm.setAuthor(mBookObj.getAuthor());
                    bookRealm.setBook_path(mBookObj.getBook_path());
                    bookRealm.setAudio_id(mBookObj.getAudio_id());
                    bookRealm.setThumb(mBookObj.getThumb());
                    bookRealm.setDuration(mBookObj.getDuration());
                    bookRealm.setBought(mBookObj.isBought());
                    bookRealm.setOwner(mBookObj.getOwner());
                    bookRealm.setContent_type(mBookObj.getContent_type());
                    bookRealm.setCategory_name(mBookObj.getCategory_name());
                    bookRealm.setSub_category(mBookObj.getSub_category());
                    bookRealm.setLast_read(mBookObj.getLast_read());
                    bookRealm.setFile_version(mBookObj.getFile_version());
                    bookRealm.setBit_code(mBookObj.getBit_code());
                    bookRealm.setTotal_unread(mBookObj.getTotal_unread());
                    // titleAccent and authorAccent hold TaskAction.unAccent copies of title and
                    // author; the keyword searches match against these fields, not against title
                    // or author. A null author is stored as "" so the search field holds a string.
                    bookRealm.setAuthorAccent(mBookObj.getAuthor() != null ? TaskAction.unAccent(mBookObj.getAuthor()) : "");
                    bookRealm.setTitleAccent(TaskAction.unAccent(mBookObj.getTitle()));
                    // Same account-and-owner derivation as on update, so a row's hashCode matches
                    // whichever path wrote it last.
                    bookRealm.setHashCode(StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(mBookObj.getOwner())));
                    bookRealm.setLabel(!StringUtil.isEmpty(mBookObj.getLabel()) ? mBookObj.getLabel() : "");
                    bookRealm.setType_label(mBookObj.getType_label());
                    bookRealm.setStatus_xbol(mBookObj.getStatus_xbol());
                    bookRealm.setParent_xbol_id(mBookObj.getParent_xbol_id());
                }
            });
            // Same retail chapter sync as the update branch, placed after the new row's
            // transaction has committed so the sync can open its own.
            if (mBookObj.getContent_type().equalsIgnoreCase("book_retail") && mBookObj.getChapter_last_read() != null) {
                mBookObj.getChapter_last_read().setParent(mBookObj);
                syncBookChapterRealm(mBookObj.getChapter_last_read(), mBookObj.getIdString(), mBookObj.getLast_read());
            }
        }
    }

    /**
     * Makes sure the parent book row of a retail chapter exists. The argument must really be a
     * BookChapter, because the cast throws ClassCastException otherwise. An existing parent row
     * gets label, type_label and a fresh last_read; a missing one is created from the parent's
     * metadata.
     */
    public void saveFirstBookRetailDb(BookObj mBookObj) {
        final BookChapter bookChapter = (BookChapter) mBookObj;
        // Without a parent there is no book id to look up, so nothing is written.
        if (bookChapter.getParent() == null) return;

        final BookRealm bookRealm = realm.where(BookRealm.class).
                equalTo("id", bookChapter.getParent().getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();

        // Existing parent row: only label, type_label and last_read change; ownership and file
        // fields are left to saveBookRealm.
        if (bookRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setLabel(!StringUtil.isEmpty(bookChapter.getParent().getLabel()) ? bookChapter.getParent().getLabel() : "");
                    bookRealm.setType_label(bookChapter.getParent().getType_label());
                    // Now in seconds, the same unit as chapter last_read, which lifts the book to
                    // the top of last_read-sorted shelves.
                    bookRealm.setLast_read(System.currentTimeMillis() / 1000);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // New row carries only display metadata and last_read; book_path, owner and
                    // status_xbol are not set here and keep their field defaults.
                    BookRealm bookRealm = realm.createObject(BookRealm.class);
                    bookRealm.setAcc_id(AccountUtil.getInstance().getAccountId());
                    bookRealm.setTitle(bookChapter.getParent().getTitle());
                    bookRealm.setId(bookChapter.getParent().getId());
                    bookRealm.setUpdated_time(bookChapter.getParent().getUpdated_time());
                    bookRealm.setAuthor(bookChapter.getParent().getAuthor());
                    bookRealm.setThumb(bookChapter.getParent().getThumb());
                    bookRealm.setContent_type(bookChapter.getParent().getContent_type());
                    // Places the new book just above the current newest one: getTimeReadNewest() +
                    // 10. Example: newest last_read 5000 gives 5010, so the book heads
                    // last_read-descending lists. With no books the helper falls back to now in
                    // seconds. The read query runs inside the open transaction, which Realm
                    // permits.
                    bookRealm.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                    bookRealm.setAuthorAccent(bookChapter.getParent().getAuthor() != null ? TaskAction.unAccent(bookChapter.getParent().getAuthor()) : "");
                    bookRealm.setTitleAccent(TaskAction.unAccent(bookChapter.getParent().getTitle()));
                    bookRealm.setLabel(!StringUtil.isEmpty(bookChapter.getParent().getLabel()) ? bookChapter.getParent().getLabel() : "");
                    bookRealm.setType_label(bookChapter.getParent().getType_label());
                }
            });
        }
    }

    /**
     * Comic counterpart of saveFirstBookRetailDb. The argument is cast to ComicChapter and its
     * parent_id text parsed as an int id; a wrong type, non-numeric text or a null parent object
     * throws, and the catch below prints the trace and returns with nothing written, because an
     * exception inside executeTransaction cancels that write.
     */
    public void saveFirstComicDb(BookObj mBookObj) {
        try {
            final ComicChapter comicChapter = (ComicChapter) mBookObj;
            // A null parent_id returns before Integer.parseInt could throw.
            if (comicChapter.getParent_id() == null) return;

            // The lookup also requires content_type "comic", so a row with the same id but another
            // content type is not treated as existing and the create branch runs.
            final BookRealm bookRealm = realm.where(BookRealm.class).
                    equalTo("id", Integer.parseInt(comicChapter.getParent_id())).
                    equalTo("content_type", "comic").equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
            if (bookRealm != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Existing comic row: only last_read moves to now in seconds, bringing the
                        // comic to the top of getListComic.
                        bookRealm.setLast_read(System.currentTimeMillis() / 1000);
                    }
                });
            } else {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // comicChapter.getParent() is dereferenced for each metadata field; if it
                        // is null the body throws, the write is cancelled and the outer catch
                        // handles it.
                        BookRealm bookRealm = realm.createObject(BookRealm.class);
                        bookRealm.setAcc_id(AccountUtil.getInstance().getAccountId());
                        bookRealm.setTitle(comicChapter.getParent().getTitle());
                        bookRealm.setId(Integer.parseInt(comicChapter.getParent_id()));
                        bookRealm.setUpdated_time(comicChapter.getParent().getUpdated_time());
                        bookRealm.setAuthor(comicChapter.getParent().getAuthor());
                        bookRealm.setThumb(comicChapter.getParent().getThumb());
                        bookRealm.setContent_type(comicChapter.getParent().getContent_type());
                        // Same +10 second placement above the newest book as in
                        // saveFirstBookRetailDb.
                        bookRealm.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                        bookRealm.setAuthorAccent(comicChapter.getParent().getAuthor() != null ? TaskAction.unAccent(comicChapter.getParent().getAuthor()) : "");
                        bookRealm.setTitleAccent(TaskAction.unAccent(comicChapter.getParent().getTitle()));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Variant of saveBookChapterRealm that leaves last_read and show_watermark alone. An update
     * touches only book_path, file_version and cfi, so saving does not change which chapter
     * getBookChapterNew picks. New rows are created without last_read, leaving that field at its
     * default. getParent() must be non-null, as in the other chapter savers.
     */
    public void saveBookChapterRealmNotTime(BookChapter bookChapter, String parent_id) {
        BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getId())
                .findFirst();
        BookRealm bookRealmKit = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("id", bookChapter.getParent().getId()).findFirst();
        if (bookChapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An empty incoming path or cfi keeps the stored value, matching the rule in
                    // saveBookChapterRealm.
                    if (!StringUtil.isEmpty(bookChapter.book_path)) {
                        bookChapterRealm.realmSet$book_path(bookChapter.book_path);
                    }
                    bookChapterRealm.realmSet$file_version(bookChapter.file_version);
                    if (!StringUtil.isEmpty(bookChapter.getCfi())) {
                        bookChapterRealm.realmSet$cfi(bookChapter.getCfi());
                    }
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    BookChapterRealm bookChapterRealm = realm.createObject(BookChapterRealm.class);
                    bookChapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                    bookChapterRealm.realmSet$id(bookChapter.id);
                    bookChapterRealm.realmSet$title(bookChapter.getName());
                    bookChapterRealm.realmSet$book_path(bookChapter.book_path);
                    bookChapterRealm.realmSet$content_type(bookChapter.content_type);
                    bookChapterRealm.realmSet$our_price(bookChapter.our_price);
                    bookChapterRealm.realmSet$cfi(bookChapter.cfi);
                    bookChapterRealm.realmSet$isBought(bookChapter.isBought);
                    bookChapterRealm.realmSet$file_version(bookChapter.file_version);
                    bookChapterRealm.realmSet$thumb(bookChapter.thumb);
                    bookChapterRealm.realmSet$chapter_order(bookChapter.getChapter_order());
                    // Parent link is set only when the parent book row exists; parent_id is
                    // written in both cases because the chapter queries filter on it.
                    if (bookRealmKit != null) {
                        bookChapterRealm.realmSet$parent(bookRealmKit);
                        bookChapterRealm.realmSet$parent_id(parent_id);
                    } else {
                        bookChapterRealm.realmSet$parent_id(parent_id);
                    }
                }
            });
        }
    }

    /**
     * Writes a chapter row from synced data. An update keeps the stored book_path and cfi when the
     * incoming ones are empty, and takes last_read from the chapter when positive, otherwise from
     * the last_read argument. All writes are skipped while the handle is inside a transaction,
     * which is why saveBookRealm calls this only after committing its own.
     */
    public void syncBookChapterRealm(final BookChapter bookChapter, String parent_id, final long last_read) {
        final BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getId())
                .findFirst();
        BookRealm bookRealmKit = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("id", bookChapter.getParent().getId()).findFirst();
        // Both branches share the same transaction guard; whether the chapter row exists only
        // decides between update and create.
        if (bookChapterRealm != null) {
            if (!realm.isInTransaction()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (!StringUtil.isEmpty(bookChapter.book_path)) {
                            bookChapterRealm.realmSet$book_path(bookChapter.book_path);
                        }
                        bookChapterRealm.setShow_watermark(bookChapter.getShow_watermark());
                        bookChapterRealm.realmSet$file_version(bookChapter.file_version);
                        // Example: chapter last_read 0 with argument 1500 stores 1500; chapter
                        // last_read 1800 stores 1800 and ignores the argument.
                        if (bookChapter.getLast_read() > 0) {
                            bookChapterRealm.realmSet$last_read(bookChapter.getLast_read());
                        } else {
                            bookChapterRealm.realmSet$last_read(last_read);
                        }
                        if (!StringUtil.isEmpty(bookChapter.getCfi())) {
                            bookChapterRealm.realmSet$cfi(bookChapter.getCfi());
                        }
                    }
                });
            }
        } else {
            if (!realm.isInTransaction()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        BookChapterRealm bookChapterRealm = realm.createObject(BookChapterRealm.class);
                        bookChapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                        // On creation the chapter's own last_read is stored directly, without the
                        // fallback used on update, so a chapter carrying 0 is stored with 0 and
                        // sorts last in getBookChapterNew.
                        bookChapterRealm.realmSet$last_read(bookChapter.getLast_read());
                        bookChapterRealm.realmSet$id(bookChapter.id);
                        bookChapterRealm.realmSet$title(bookChapter.getName());
                        bookChapterRealm.realmSet$book_path(bookChapter.book_path);
                        bookChapterRealm.realmSet$content_type(bookChapter.content_type);
                        bookChapterRealm.realmSet$our_price(bookChapter.our_price);
                        bookChapterRealm.realmSet$cfi(bookChapter.cfi);
                        bookChapterRealm.realmSet$file_version(bookChapter.file_version);
                        bookChapterRealm.realmSet$isBought(bookChapter.isBought);
                        bookChapterRealm.realmSet$thumb(bookChapter.thumb);
                        bookChapterRealm.realmSet$chapter_order(bookChapter.getChapter_order());
                        bookChapterRealm.setShow_watermark(bookChapter.getShow_watermark());
                        if (bookRealmKit != null) {
                            // The link to the parent book lets the chapter readers fill
                            // BookChapter.parent through convertRealmObject; parent_id is what the
                            // chapter queries match.
                            bookChapterRealm.realmSet$parent(bookRealmKit);
                            bookChapterRealm.realmSet$parent_id(parent_id);
                        } else {
                            bookChapterRealm.realmSet$parent_id(parent_id);
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists a comic's saved chapters ordered by chapter_no ascending. It returns null, not an
     * empty list, when the comic has none, so callers must check for null; getListBookChapter
     * returns an empty list in the same situation.
     */
    public List<ComicChapter> getListComicChapter(BookObj mBookObj) {
        List<ComicChapter> listComics = new ArrayList<>();
        RealmResults<ComicChapterRealm> listComicChapterRealm = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", mBookObj.getIdString())
                .findAllSorted("chapter_no", Sort.ASCENDING);
        // Null for an empty result, checked before the list above is filled, so the allocated
        // empty list is not returned in this case.
        if (listComicChapterRealm == null || listComicChapterRealm.size() <= 0)
            return null;

        // Each row is copied in chapter_no order; parent_id comes from the chapter row itself
        // rather than from mBookObj.
        for (int i = 0; i < listComicChapterRealm.size(); i++) {
            ComicChapterRealm comicChapterRealm = listComicChapterRealm.get(i);
            ComicChapter comicChapter = new ComicChapter();
            comicChapter.parent_id = comicChapterRealm.realmGet$parent_id();
            comicChapter.id = comicChapterRealm.realmGet$id();
            comicChapter.title = comicChapterRealm.realmGet$title();
            comicChapter.book_path = comicChapterRealm.realmGet$book_path();
            comicChapter.content_type = comicChapterRealm.realmGet$content_type();
            comicChapter.our_price = comicChapterRealm.realmGet$our_price();
            comicChapter.cfi = comicChapterRealm.realmGet$cfi();
            comicChapter.isBought = comicChapterRealm.realmGet$isBought();
            comicChapter.thumb = comicChapterRealm.realmGet$thumb();
            comicChapter.view = comicChapterRealm.realmGet$view();
            comicChapter.chapter_no = comicChapterRealm.realmGet$chapter_no();
            listComics.add(comicChapter);
        }
        return listComics;
    }

    /**
     * Upserts a comic chapter by current account and chapter id. A new row records book_id as
     * parent_id, which getListComicChapter and getComicChapterNew filter on, and stamps last_read
     * with now in seconds.
     */
    public void saveChapterRealm(final ComicChapter comicChapter, final String book_id) {
        final ComicChapterRealm comicChapterRealm = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", comicChapter.getId()).
                        findFirst();
        if (comicChapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An update replaces book_path with the incoming value even when it is empty
                    // or null, unlike the book-chapter savers, and moves last_read to now so
                    // getComicChapterNew returns this chapter next.
                    comicChapterRealm.realmSet$book_path(comicChapter.book_path);
                    comicChapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ComicChapterRealm comicChapterRealm = realm.createObject(ComicChapterRealm.class);
                    comicChapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                    comicChapterRealm.realmSet$parent_id(book_id);
                    comicChapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000);
                    comicChapterRealm.realmSet$id(comicChapter.id);
                    comicChapterRealm.realmSet$title(comicChapter.title);
                    comicChapterRealm.realmSet$book_path(comicChapter.book_path);
                    comicChapterRealm.realmSet$content_type(comicChapter.content_type);
                    comicChapterRealm.realmSet$our_price(comicChapter.our_price);
                    comicChapterRealm.realmSet$cfi(comicChapter.cfi);
                    comicChapterRealm.realmSet$isBought(comicChapter.isBought);
                    comicChapterRealm.realmSet$thumb(comicChapter.thumb);
                    comicChapterRealm.realmSet$view(comicChapter.view);
                    comicChapterRealm.realmSet$chapter_no(comicChapter.chapter_no);
                }
            });
        }
    }

    /**
     * Most recently read comic chapter of the book by last_read, or null when none is stored.
     * saveChapterRealm stamps last_read in seconds on every save, so this is the chapter saved
     * last.
     */
    public ComicChapter getComicChapterNew(BookObj mBookObj){
        RealmResults<ComicChapterRealm> listComicChapterRealm = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", mBookObj.getIdString())
                .findAllSorted("last_read", Sort.DESCENDING);
        if (listComicChapterRealm == null || listComicChapterRealm.size() <= 0) {
            return null;
        }
        ComicChapterRealm comicChapterRealm = listComicChapterRealm.get(0);
        if (comicChapterRealm != null) {
            ComicChapter comicChapter = new ComicChapter();
            comicChapter.parent_id = comicChapterRealm.realmGet$parent_id();
            comicChapter.id = comicChapterRealm.realmGet$id();
            comicChapter.title = comicChapterRealm.realmGet$title();
            comicChapter.book_path = comicChapterRealm.realmGet$book_path();
            comicChapter.content_type = comicChapterRealm.realmGet$content_type();
            comicChapter.our_price = comicChapterRealm.realmGet$our_price();
            comicChapter.cfi = comicChapterRealm.realmGet$cfi();
            comicChapter.isBought = comicChapterRealm.realmGet$isBought();
            comicChapter.thumb = comicChapterRealm.realmGet$thumb();
            comicChapter.view = comicChapterRealm.realmGet$view();
            comicChapter.chapter_no = comicChapterRealm.realmGet$chapter_no();
            return comicChapter;

        }

        return null;
    }

    /**
     * Upserts a reading-progress row keyed by current account and item_id. The update replaces the
     * progress fields but keeps userId, content_type and device from creation. On insert, userId
     * comes from readedContent rather than AccountUtil, so later lookups find the row only when
     * the caller passed the current account's id.
     */
    public void saveReadContent(final ReadedContent readedContent) {
        final ReadingContentRealm readingContentRealm = realm.where(ReadingContentRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("item_id", readedContent.getItem_id()).findFirst();
        if (readingContentRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Totals such as total_read_time and pages_read are replaced with the incoming
                    // values, not added to the stored ones, so the caller must pass running
                    // totals.
                    readingContentRealm.setTotal_read_time(readedContent.getTotal_read_time());
                    readingContentRealm.setRead_percentages(readedContent.getRead_percentages());
                    readingContentRealm.setPages_read(readedContent.getPages_read());
                    readingContentRealm.setTotal_pages(readedContent.getTotal_pages());
                    readingContentRealm.setInteraction(readedContent.getInteraction());
                    readingContentRealm.setTokenTime(readedContent.getTokenTime());
                    readingContentRealm.setEnd_read_time(readedContent.getEnd_read_time());
                    readingContentRealm.setCfi(readedContent.getCfi());
                    // client_time_now is reset from StringUtil.getTimeNowZ() on every save rather
                    // than taken from the caller.
                    readingContentRealm.setClient_time_now(StringUtil.getTimeNowZ());

                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // New row: device is recorded only here, on first save.
                    ReadingContentRealm readingContentRealm = realm.createObject(ReadingContentRealm.class);
                    readingContentRealm.setUserId(readedContent.getUserId());
                    readingContentRealm.setItem_id(readedContent.getItem_id());
                    readingContentRealm.setContent_type(readedContent.getContent_type());
                    readingContentRealm.setTotal_read_time(readedContent.getTotal_read_time());
                    readingContentRealm.setRead_percentages(readedContent.getRead_percentages());
                    readingContentRealm.setPages_read(readedContent.getPages_read());
                    readingContentRealm.setTotal_pages(readedContent.getTotal_pages());
                    readingContentRealm.setDevice(readedContent.getDevice());
                    readingContentRealm.setInteraction(readedContent.getInteraction());
                    readingContentRealm.setTokenTime(readedContent.getTokenTime());
                    readingContentRealm.setEnd_read_time(readedContent.getEnd_read_time());
                    readingContentRealm.setCfi(readedContent.getCfi());
                    readingContentRealm.setClient_time_now(StringUtil.getTimeNowZ());
                    String kick = "" + StringUtil.getTimeNowZ() + " Id: " + readedContent.getItem_id();
                }
            });
        }
    }

    /**
     * Newest book row of the current account by last_read, of any content type, or null if the
     * account has none. getTimeReadNewest reads the same top row but returns only its time.
     */
    public BookObj getBookLastRead() {
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                findAllSorted("last_read", Sort.DESCENDING);
        // The copy includes the xbol fields but not total_unread or category fields.
        if (listRealm.size() > 0) {
            BookRealm bookRealm = listRealm.get(0);
            BookObj bookObj = new BookObj();
            bookObj.setTitle(bookRealm.getTitle());
            bookObj.setId(bookRealm.getId());
            bookObj.setAuthor(bookRealm.getAuthor());
            bookObj.setBook_path(bookRealm.getBook_path());
            bookObj.setAudio_id(bookRealm.getAudio_id());
            bookObj.setThumb(bookRealm.getThumb());
            bookObj.setDuration(bookRealm.getDuration());
            bookObj.setBought(bookRealm.isBought());
            bookObj.setOwner(bookRealm.getOwner());
            bookObj.setFile_version(bookRealm.getFile_version());
            bookObj.setContent_type(bookRealm.getContent_type());
            bookObj.setUpdated_time(bookRealm.getUpdated_time());
            bookObj.setLast_read(bookRealm.getLast_read());
            bookObj.setBit_code(bookRealm.getBit_code());
            bookObj.setHashCode(bookRealm.getHashCode());
            bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
            bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
            return bookObj;

        }
        return null;
    }

    /**
     * Looks up one book by id within the current account and copies it, or returns null when
     * absent; findFirst keeps only the first match if several rows share the id.
     */
    public BookObj getBookFromId(int id) {
        BookRealm bookRealm = realm.where(BookRealm.class).
                equalTo("id", id).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                findFirst();
        if (bookRealm != null) {
            BookObj bookObj = new BookObj();
            bookObj.setTitle(bookRealm.getTitle());
            bookObj.setId(bookRealm.getId());
            bookObj.setAuthor(bookRealm.getAuthor());
            bookObj.setBook_path(bookRealm.getBook_path());
            bookObj.setAudio_id(bookRealm.getAudio_id());
            bookObj.setThumb(bookRealm.getThumb());
            bookObj.setDuration(bookRealm.getDuration());
            bookObj.setBought(bookRealm.isBought());
            bookObj.setOwner(bookRealm.getOwner());
            bookObj.setContent_type(bookRealm.getContent_type());
            bookObj.setUpdated_time(bookRealm.getUpdated_time());
            bookObj.setFile_version(bookRealm.getFile_version());
            bookObj.setLast_read(bookRealm.getLast_read());
            bookObj.setBit_code(bookRealm.getBit_code());
            bookObj.setHashCode(bookRealm.getHashCode());
            bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
            bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
            return bookObj;

        }
        return null;
    }

    //tìm sách trong kệ sách từ khóa keyword
    public List<BookObj> searchBookByKeyword(String keyword) {
        // The keyword is unaccented the same way as the stored titleAccent and authorAccent copies
        // and matched with case-insensitive contains, so input that differs from a title only in
        // accents or letter case can still match. Results come in findAll order, not sorted by
        // last_read, and are limited to status_xbol 1 rows of any content type.
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("status_xbol", 1).
                or().contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("status_xbol", 1).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                // Marks each hit as coming from the user's own shelf; the typed search methods
                // below do not set typeBook.
                bookObj.setTypeBook(BookObj.TypeBook.BOOK_SUGGEST_MY_SHELF);
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * VIP search: title or author hit on owner 1 book rows with status_xbol 1. Each side of or()
     * restates the filters because the conditions after it form their own ANDed alternative.
     * Unlike getListBookVIP, rows with owner below 0 are not included.
     */
    public List<BookObj> searchBookVIPByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").
                equalTo("status_xbol", 1).equalTo("owner", 1).
                or().contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "book").
                equalTo("owner", 1).
                equalTo("status_xbol", 1).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Retail-shelf search, shaped like searchBookVIPByKeyword but for owner 2 rows.
     */
    public List<BookObj> searchBookRetailByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").
                equalTo("status_xbol", 1).equalTo("owner", 2).
                or().contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "book").
                equalTo("owner", 2).
                equalTo("status_xbol", 1).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Free-shelf search, shaped like the VIP search but for owner 0 rows.
     */
    public List<BookObj> searchBookFreeByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").
                equalTo("owner", 0).
                equalTo("status_xbol", 1).
                or().
                contains("authorAccent", unAccentKey, Case.INSENSITIVE)
                .equalTo("content_type", "book").
                equalTo("owner", 0).
                equalTo("status_xbol", 1).
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Search over owner 3 and owner 4 book rows with status_xbol 1; each side of or() matches the
     * keyword against titleAccent, one side for owner 3 and one for owner 4.
     */
    public List<BookObj> searchBookReceiveByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").
                equalTo("status_xbol", 1).equalTo("owner", 3).
                or().contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "book").
                equalTo("status_xbol", 1).
                equalTo("owner", 4).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                bookObj.setStatus_xbol(bookRealm.getStatus_xbol());
                bookObj.setParent_xbol_id(bookRealm.getParent_xbol_id());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Search among "book_retail" rows by unaccented title or author, with no owner or status
     * filter, matching the scope of getListBookOak; the copy leaves out label and unread counts.
     */
    public List<BookObj> searchBookOakByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book_retail").
                or().contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "book_retail").
                equalTo("userId", AccountUtil.getInstance().getAccountId()).endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Search among "audio_book" rows by unaccented title or author for the current account.
     */
    public List<BookObj> searchBookAudioByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "audio_book").
                or().contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "audio_book").
                equalTo("userId", AccountUtil.getInstance().getAccountId()).endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Search among "magazine" rows by unaccented title or author for the current account.
     */
    public List<BookObj> searchBookMagazineByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "magazine").
                or().
                contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "magazine").
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }

    /**
     * Search among "comic" rows by unaccented title or author for the current account.
     */
    public List<BookObj> searchBookComicByKeyword(String keyword) {
        String unAccentKey = TaskAction.unAccent(keyword);
        //get book exist from database
        RealmResults<BookRealm> listRealm = realm.where(BookRealm.class).beginGroup().
                contains("titleAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                equalTo("content_type", "comic").
                or().
                contains("authorAccent", unAccentKey, Case.INSENSITIVE).
                equalTo("content_type", "comic").
                equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> listBook = new ArrayList<>();
        if (listRealm.size() > 0) {
            for (BookRealm bookRealm : listRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(bookRealm.getTitle());
                bookObj.setId(bookRealm.getId());
                bookObj.setAuthor(bookRealm.getAuthor());
                bookObj.setBook_path(bookRealm.getBook_path());
                bookObj.setThumb(bookRealm.getThumb());
                bookObj.setDuration(bookRealm.getDuration());
                bookObj.setBought(bookRealm.isBought());
                bookObj.setOwner(bookRealm.getOwner());
                bookObj.setAudio_id(bookRealm.getAudio_id());
                bookObj.setFile_version(bookRealm.getFile_version());
                bookObj.setContent_type(bookRealm.getContent_type());
                bookObj.setUpdated_time(bookRealm.getUpdated_time());
                bookObj.setLast_read(bookRealm.getLast_read());
                bookObj.setBit_code(bookRealm.getBit_code());
                bookObj.setHashCode(bookRealm.getHashCode());
                listBook.add(bookObj);
            }
        }
        return listBook;
    }


    //hàm xóa sách
    public void deleteBookRealm(final BookObj mBookObj) {
        // Deletes the book row matched by current account and id. The lookup runs inside the
        // transaction so the delete acts on a row read in the same write; a missing row makes the
        // call a no-op.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final BookRealm bookRealm = realm.where(BookRealm.class)
                        .equalTo("userId",
                                AccountUtil.getInstance().getAccountId())
                        .equalTo("id", mBookObj.getId())
                        .findFirst();
                if (bookRealm != null) {
                    bookRealm.deleteFromRealm();
                }
            }
        });
        // For retail books the chapter rows are removed separately, one second later, after the
        // book row's transaction has committed.
        if (mBookObj.getContent_type().equalsIgnoreCase("book_retail")) {
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one, such as the main thread; the runnable later runs on that same
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a transaction is open when the delay ends, the chapter cleanup does not
                    // run and is not scheduled again.
                    if (!realm.isInTransaction()) {
                        final RealmResults<BookChapterRealm> listChapterRealm = realm.where(BookChapterRealm.class)
                                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                                .equalTo("parent_id", mBookObj.getIdString())
                                .findAllSorted("last_read", Sort.DESCENDING);
                        // A retail book with no saved chapters ends the runnable before opening a
                        // transaction.
                        if (listChapterRealm == null || listChapterRealm.size() <= 0)
                            return;
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // RealmResults are live: deleting element 0 removes it from
                                // listChapterRealm at once, so the loop shrinks the list to empty.
                                // Example: three rows make size go 3, 2, 1, 0.
                                while (listChapterRealm.size() > 0) {
                                    listChapterRealm.get(0).deleteFromRealm();
                                }

                            }
                        });

                    }
                }
            }, 1000);

        }

    }

    /**
     * Chapter by its own id within the current account, copied with its parent summary, or null
     * when absent.
     */
    public BookChapter getBookChapterId(int id_chapher) {
        BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", id_chapher)
                .findFirst();
        if (bookChapterRealm != null) {
            BookChapter bookChapter = new BookChapter();
            bookChapter.parent = convertRealmObject(bookChapterRealm.realmGet$parent());
            bookChapter.id = bookChapterRealm.realmGet$id();
            bookChapter.title = bookChapterRealm.realmGet$title();
            bookChapter.book_path = bookChapterRealm.realmGet$book_path();
            bookChapter.content_type = bookChapterRealm.realmGet$content_type();
            bookChapter.our_price = bookChapterRealm.realmGet$our_price();
            bookChapter.cfi = bookChapterRealm.realmGet$cfi();
            bookChapter.isBought = bookChapterRealm.realmGet$isBought();
            bookChapter.thumb = bookChapterRealm.realmGet$thumb();
            bookChapter.file_version = bookChapterRealm.realmGet$file_version();
            bookChapter.setChapter_order(bookChapterRealm.realmGet$chapter_order());
            bookChapter.setShow_watermark(bookChapterRealm.getShow_watermark());
            return bookChapter;

        }
        return null;
    }

    /**
     * Finds the next readable chapter after chapter_order in the same book: candidates with a
     * greater order come ascending, and the first with a non-empty book_path wins. Example:
     * current order 3, stored orders 4 (no path) and 5 (path) return 5. parent_id is stored as
     * text, hence String.valueOf. Null when no later chapter has a path.
     */
    public BookChapter getBookChapterNext(int parent_id, int chapter_order) {
        RealmResults<BookChapterRealm> listBookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", String.valueOf(parent_id))
                .greaterThan("chapter_order", chapter_order)
                .sort("chapter_order", Sort.ASCENDING)
                .findAll();
        if (listBookChapterRealm == null || listBookChapterRealm.size() <= 0) return null;
        // Chapters without a path are skipped rather than returned, so the reader moves straight
        // to the nearest one with a file.
        for (int i = 0; i < listBookChapterRealm.size(); i++) {
            BookChapterRealm bookChapterRealm = listBookChapterRealm.get(i);
            if (bookChapterRealm != null && !StringUtil.isEmpty(bookChapterRealm.realmGet$book_path())) {
                BookChapter bookChapter = new BookChapter();
                bookChapter.parent = convertRealmObject(bookChapterRealm.realmGet$parent());
                bookChapter.id = bookChapterRealm.realmGet$id();
                bookChapter.title = bookChapterRealm.realmGet$title();
                bookChapter.book_path = bookChapterRealm.realmGet$book_path();
                bookChapter.content_type = bookChapterRealm.realmGet$content_type();
                bookChapter.our_price = bookChapterRealm.realmGet$our_price();
                bookChapter.cfi = bookChapterRealm.realmGet$cfi();
                bookChapter.isBought = bookChapterRealm.realmGet$isBought();
                bookChapter.thumb = bookChapterRealm.realmGet$thumb();
                bookChapter.file_version = bookChapterRealm.realmGet$file_version();
                bookChapter.setChapter_order(bookChapterRealm.realmGet$chapter_order());
                bookChapter.setShow_watermark(bookChapterRealm.getShow_watermark());
                return bookChapter;
            }
        }
        return null;
    }

    /**
     * Mirror of getBookChapterNext: orders below chapter_order, descending, so the closest earlier
     * chapter with a path wins. Example: current order 5 with stored 4 (no path), 2 (path) and 1
     * (path) returns 2.
     */
    public BookChapter getBookChapterPre(int parent_id, int chapter_order) {
        RealmResults<BookChapterRealm> listBookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", String.valueOf(parent_id))
                .lessThan("chapter_order", chapter_order)
                .sort("chapter_order", Sort.DESCENDING)
                .findAll();
        if (listBookChapterRealm == null || listBookChapterRealm.size() <= 0) return null;
        for (int i = 0; i < listBookChapterRealm.size(); i++) {
            BookChapterRealm bookChapterRealm = listBookChapterRealm.get(i);
            if (bookChapterRealm != null && !StringUtil.isEmpty(bookChapterRealm.realmGet$book_path())) {
                BookChapter bookChapter = new BookChapter();
                bookChapter.parent = convertRealmObject(bookChapterRealm.realmGet$parent());
                bookChapter.id = bookChapterRealm.realmGet$id();
                bookChapter.title = bookChapterRealm.realmGet$title();
                bookChapter.book_path = bookChapterRealm.realmGet$book_path();
                bookChapter.content_type = bookChapterRealm.realmGet$content_type();
                bookChapter.our_price = bookChapterRealm.realmGet$our_price();
                bookChapter.cfi = bookChapterRealm.realmGet$cfi();
                bookChapter.isBought = bookChapterRealm.realmGet$isBought();
                bookChapter.thumb = bookChapterRealm.realmGet$thumb();
                bookChapter.file_version = bookChapterRealm.realmGet$file_version();
                bookChapter.setChapter_order(bookChapterRealm.realmGet$chapter_order());
                bookChapter.setShow_watermark(bookChapterRealm.getShow_watermark());
                return bookChapter;
            }
        }
        return null;
    }

    /**
     * All chapter rows of a book ordered by chapter id, not by chapter_order, including chapters
     * without a path; an empty list comes back when none exist.
     */
    public List<BookChapter> getListBookChapter(BookObj mBookObj) {
        List<BookChapter> listBookChapter = new ArrayList<>();
        RealmResults<BookChapterRealm> listBookChapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", mBookObj.getIdString())
                .findAllSorted("id", Sort.ASCENDING);
        if (listBookChapterRealm == null || listBookChapterRealm.size() <= 0) return listBookChapter;
        for (int i = 0; i < listBookChapterRealm.size(); i++) {
            BookChapterRealm bookChapterRealm = listBookChapterRealm.get(i);
            BookChapter bookChapter = new BookChapter();
            bookChapter.parent = convertRealmObject(bookChapterRealm.realmGet$parent());
            bookChapter.id = bookChapterRealm.realmGet$id();
            bookChapter.title = bookChapterRealm.realmGet$title();
            bookChapter.book_path = bookChapterRealm.realmGet$book_path();
            bookChapter.content_type = bookChapterRealm.realmGet$content_type();
            bookChapter.our_price = bookChapterRealm.realmGet$our_price();
            bookChapter.cfi = bookChapterRealm.realmGet$cfi();
            bookChapter.isBought = bookChapterRealm.realmGet$isBought();
            bookChapter.thumb = bookChapterRealm.realmGet$thumb();
            bookChapter.file_version = bookChapterRealm.realmGet$file_version();
            bookChapter.setChapter_order(bookChapterRealm.realmGet$chapter_order());
            bookChapter.setShow_watermark(bookChapterRealm.getShow_watermark());
            listBookChapter.add(bookChapter);
        }
        return listBookChapter;
    }

    /**
     * Reduces a book row to id, last_read, thumb, author, content_type and title for use as a
     * chapter's parent. A null argument throws on the first getter, is caught, and yields null,
     * which is how chapters without a linked book get a null parent.
     */
    public BookObj convertRealmObject(BookRealm bookRealm) {
        try {
            BookObj book = new BookObj();
            book.setId(bookRealm.getId());
            book.setLast_read(bookRealm.getLast_read());
            book.setThumb(bookRealm.getThumb());
            book.setAuthor(bookRealm.getAuthor());
            book.setContent_type(bookRealm.getContent_type());
            book.setTitle(bookRealm.getTitle());
            return book;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the comic chapter row with this id for the current account; no-op when the row does
     * not exist.
     */
    public void deleteChapterRealm(final ComicChapter comicChapter) {
        final ComicChapterRealm comicChapterRealm = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", comicChapter.getId()).
                        findFirst();
        if (comicChapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    comicChapterRealm.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Deletes one key row matching all five fields exactly. The userId is taken from the argument,
     * not from AccountUtil, so this can target another account's row; findFirst means only the
     * first match is removed.
     */
    public void deleteKeyRealm(String userId, int bookId, String keyId, String version, String contentType) {
        final KeyStoreRealm keyStoreRealm = realm.where(KeyStoreRealm.class)
                .equalTo("userId", userId)
                .equalTo("bookId", bookId)
                .equalTo("keyId", keyId)
                .equalTo("version", version)
                .equalTo("content_type", contentType)
                .findFirst();
        if (keyStoreRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    keyStoreRealm.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Appends a read-time log row with typeContentLog 0. There is no lookup, so each call adds a
     * new row. date_read is set to now instead of the argument's value, and hashCode is derived
     * from the user id and read_time before the transaction opens.
     */
    public void saveReadTimeContent(final ReadingContentOffline readingContentOffline) {
        final String hashCode = StringUtil.getSecureCode(readingContentOffline.getUserId(), readingContentOffline.getRead_time());
        // Inside an open transaction nothing is written and the call returns quietly.
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ReadingContentOfflineRealm readingContentRealm = realm.createObject(ReadingContentOfflineRealm.class);
                    readingContentRealm.setUserId(readingContentOffline.getUserId());
                    readingContentRealm.setContent_id(readingContentOffline.getContent_id());
                    readingContentRealm.setContent_name(readingContentOffline.getContent_name());
                    readingContentRealm.setContent_type(readingContentOffline.getContent_type());
                    readingContentRealm.setDate_read(StringUtil.getTimeNowZ());
                    readingContentRealm.setListen_time(readingContentOffline.getListen_time());
                    readingContentRealm.setRead_time(readingContentOffline.getRead_time());
                    readingContentRealm.setCurrent_chapter_id(readingContentOffline.getCurrent_chapter_id());
                    readingContentRealm.setTypeContentLog(0);
                    readingContentRealm.setHashCode(hashCode);
                }
            });
        }

    }

    /**
     * Listen-time counterpart: typeContentLog 1, date_read taken from the argument, and no
     * hashCode set; it also appends a new row per call.
     */
    public void saveListenTimeContent(final ReadingContentOffline readingContentOffline) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ReadingContentOfflineRealm readingContentRealm = realm.createObject(ReadingContentOfflineRealm.class);
                readingContentRealm.setUserId(readingContentOffline.getUserId());
                readingContentRealm.setContent_id(readingContentOffline.getContent_id());
                readingContentRealm.setContent_name(readingContentOffline.getContent_name());
                readingContentRealm.setContent_type(readingContentOffline.getContent_type());
                readingContentRealm.setDate_read(readingContentOffline.getDate_read());
                readingContentRealm.setListen_time(readingContentOffline.getListen_time());
                readingContentRealm.setRead_time(readingContentOffline.getRead_time());
                readingContentRealm.setCurrent_chapter_id(readingContentOffline.getCurrent_chapter_id());
                readingContentRealm.setTypeContentLog(1);

            }
        });
    }

    /**
     * Deletes a managed reading-progress row, such as one returned by a query on this handle;
     * deleteFromRealm throws for an object that is not managed by Realm.
     */
    public void deleteReadContent(final ReadingContentRealm readedContent) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                readedContent.deleteFromRealm();
            }
        });
    }

    /**
     * Same contract as deleteReadContent for a read- or listen-time log row.
     */
    public void deleteReadTime(final ReadingContentOfflineRealm readingContentOfflineRealm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                readingContentOfflineRealm.deleteFromRealm();
            }
        });
    }

    /**
     * Bookmarks and notes share BookmarkRealm, told apart by isNote 0 or 1, and status_action
     * marks each row's sync state: the list methods named Add, Remove and Update select 1, 2 and
     * 3, and addAllNote stores 0. This one returns bookmarks with status_action 1, oldest
     * created_time first.
     */
    public List<BookmarkObj> getListBookMarkAdd(BookObj mBookObj) {
        List<BookmarkObj> listBookMark = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 0).
                        equalTo("status_action", 1).
                        findAllSorted("created_time", Sort.ASCENDING);
        // An empty result gives an empty list, not null, for this and the other bookmark and note
        // lists.
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.getChapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                listBookMark.add(mBookMark);

            }
        }
        return listBookMark;

    }

    /**
     * Bookmarks with status_action 2 for the book, oldest created_time first.
     */
    public List<BookmarkObj> getListBookMarkRemove(BookObj mBookObj) {
        List<BookmarkObj> listBookMark = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 0).equalTo("status_action", 2).findAllSorted("created_time", Sort.ASCENDING);
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                listBookMark.add(mBookMark);

            }
        }
        return listBookMark;
    }

    /**
     * Notes (isNote 1) with status_action 1 for the book, oldest first.
     */
    public List<BookmarkObj> getListNoteAdd(BookObj mBookObj) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 1)
                .equalTo("status_action", 1)
                .findAllSorted("created_time", Sort.ASCENDING);
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                listNotes.add(mBookMark);

            }
        }
        return listNotes;
    }

    /**
     * Notes with status_action 3 for the book, oldest first.
     */
    public List<BookmarkObj> getListNoteUpdate(BookObj mBookObj) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 1)
                .equalTo("status_action", 3)
                .findAllSorted("created_time", Sort.ASCENDING);
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                listNotes.add(mBookMark);

            }
        }
        return listNotes;
    }

    /**
     * Notes with status_action 2 for the book, oldest first; getListNote leaves these out of the
     * visible list.
     */
    public List<BookmarkObj> getListNoteRemove(BookObj mBookObj) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 1)
                .equalTo("status_action", 2)
                .findAllSorted("created_time", Sort.ASCENDING);
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                listNotes.add(mBookMark);

            }
        }
        return listNotes;
    }

    /**
     * Bulk-inserts notes for a book without checking for existing rows, so calling it twice with
     * the same list stores duplicates. Each row gets status_action 0 and isNote 1 whatever the
     * input carries. Inside an open transaction nothing is written.
     */
    public void addAllNote(final BookObj mBookObj, final List<BookmarkObj> listNote) {
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < listNote.size(); i++) {
                        BookmarkObj bookmarkObj = listNote.get(i);
                        BookmarkRealm realmBookMark = realm.createObject(BookmarkRealm.class);
                        realmBookMark.setUserId(AccountUtil.getInstance().getAccountId());
                        realmBookMark.setBookId(mBookObj.getIdString());
                        // Status 0 is the value deleteAllBookMark removes, so rows inserted here
                        // are cleared by that call.
                        realmBookMark.setStatus_action(0);
                        realmBookMark.setChapter_id(bookmarkObj.chapter_id);
                        realmBookMark.setBookmark_id(bookmarkObj.bookmark_id);
                        realmBookMark.setChapter_title(bookmarkObj.chapter_title);
                        realmBookMark.setText_sample(bookmarkObj.text_sample);
                        realmBookMark.setChapter_cfi(bookmarkObj.chapter_cfi);
                        realmBookMark.setCfi(bookmarkObj.cfi);
                        realmBookMark.setCreated_time(bookmarkObj.created_time);
                        realmBookMark.setColorTag(bookmarkObj.colorTag);
                        realmBookMark.setUpdated_time(bookmarkObj.updated_time);
                        realmBookMark.setReadInfoId(bookmarkObj.readInfoId);
                        realmBookMark.setEnd_cfi(bookmarkObj.end_cfi);
                        realmBookMark.setIsNote(1);
                        realmBookMark.setSdk_note_id(bookmarkObj.sdk_note_id);
                        realmBookMark.setText_note(bookmarkObj.text_note);
                        realmBookMark.setNote_id(bookmarkObj.note_id);
                    }
                }
            });
        }
    }

    /**
     * Bulk-inserts bookmarks, keeping each input's status_action and forcing isNote 0. No
     * duplicate check is made, and nothing is written inside an open transaction.
     */
    public void addAllBookMark(final BookObj mBookObj, final List<BookmarkObj> listBookmark) {
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < listBookmark.size(); i++) {
                        BookmarkObj bookmarkObj = listBookmark.get(i);
                        BookmarkRealm realmBookMark = realm.createObject(BookmarkRealm.class);
                        realmBookMark.setUserId(AccountUtil.getInstance().getAccountId());
                        realmBookMark.setChapter_id(bookmarkObj.chapter_id);
                        realmBookMark.setBookId(mBookObj.getIdString());
                        realmBookMark.setStatus_action(bookmarkObj.status_action);
                        realmBookMark.setBookmark_id(bookmarkObj.bookmark_id);
                        realmBookMark.setChapter_title(bookmarkObj.chapter_title);
                        realmBookMark.setText_sample(bookmarkObj.text_sample);
                        realmBookMark.setChapter_cfi(bookmarkObj.chapter_cfi);
                        realmBookMark.setCfi(bookmarkObj.cfi);
                        realmBookMark.setCreated_time(bookmarkObj.created_time);
                        realmBookMark.setColorTag(bookmarkObj.colorTag);
                        realmBookMark.setUpdated_time(bookmarkObj.updated_time);
                        realmBookMark.setReadInfoId(bookmarkObj.readInfoId);
                        realmBookMark.setEnd_cfi(bookmarkObj.end_cfi);
                        realmBookMark.setIsNote(0);
                        realmBookMark.setSdk_note_id(bookmarkObj.sdk_note_id);
                        realmBookMark.setText_note(bookmarkObj.text_note);
                        realmBookMark.setNote_id(bookmarkObj.note_id);
                    }
                }
            });
        }
    }

    /**
     * Deletes all rows of this book with status_action 0, notes and bookmarks alike, because
     * isNote is not part of the filter. Both the query and the delete run only when no transaction
     * is open.
     */
    public void deleteAllBookMark(BookObj mBookObj) {
        if (!realm.isInTransaction()) {
            final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class)
                    .equalTo("userId", AccountUtil.getInstance().getAccountId())
                    .equalTo("bookId", mBookObj.getIdString())
                    .equalTo("status_action", 0).
                            findAll();
            if (listBookMarkRealm == null || listBookMarkRealm.size() <= 0) return;
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // deleteAllFromRealm removes every row in the live result within this write.
                    listBookMarkRealm.deleteAllFromRealm();
                }
            });

        }
    }

    /**
     * Visible notes for a book: isNote 1 and status_action below 4 other than 2, which for
     * non-negative values means 0, 1 and 3. Notes with status 2 stay stored but are hidden here.
     */
    public List<BookmarkObj> getListNote(BookObj mBookObj) {
        List<BookmarkObj> listNotes = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 1)
                .lessThan("status_action", 4)
                .and()
                .notEqualTo("status_action", 2)
                .findAllSorted("created_time", Sort.ASCENDING);
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                listNotes.add(mBookMark);

            }
        }
        return listNotes;
    }

    /**
     * Upserts a note matched by book, isNote 1 and cfi equal to getBookMarkCFI(). An existing note
     * only gets note_id and status_action; the other fields are taken from the argument when the
     * row is first created.
     */
    public void saveBookNote(final BookmarkObj bookmarkObj, final String bookid) {
        final BookmarkRealm realmBookMark = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", bookid)
                .equalTo("isNote", 1).
                        equalTo("cfi", bookmarkObj.getBookMarkCFI()).
                        findFirst();
        if (realmBookMark != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only the server id and sync state move on an existing note; text and
                    // position changes go through updateBookNote.
                    realmBookMark.setNote_id(bookmarkObj.note_id);
                    realmBookMark.setStatus_action(bookmarkObj.status_action);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // New row stores bookmarkObj.cfi, and isNote comes from the argument rather
                    // than being forced to 1.
                    BookmarkRealm realmBookMark = realm.createObject(BookmarkRealm.class);
                    realmBookMark.setUserId(AccountUtil.getInstance().getAccountId());
                    realmBookMark.setBookId(bookid);
                    realmBookMark.setChapter_id(bookmarkObj.chapter_id);
                    realmBookMark.setStatus_action(bookmarkObj.status_action);
                    realmBookMark.setChapter_title(bookmarkObj.chapter_title);
                    realmBookMark.setText_sample(bookmarkObj.text_sample);
                    realmBookMark.setChapter_cfi(bookmarkObj.chapter_cfi);
                    realmBookMark.setCfi(bookmarkObj.cfi);
                    realmBookMark.setCreated_time(bookmarkObj.created_time);
                    realmBookMark.setColorTag(bookmarkObj.colorTag);
                    realmBookMark.setUpdated_time(bookmarkObj.updated_time);
                    realmBookMark.setReadInfoId(bookmarkObj.readInfoId);
                    realmBookMark.setEnd_cfi(bookmarkObj.end_cfi);
                    realmBookMark.setIsNote(bookmarkObj.isNote);
                    realmBookMark.setSdk_note_id(bookmarkObj.sdk_note_id);
                    realmBookMark.setText_note(bookmarkObj.text_note);
                    realmBookMark.setNote_id(bookmarkObj.note_id);
                }
            });
        }
    }

    /**
     * Overwrites the fields of the note found by cfi and isNote 1, including cfi itself. It does
     * nothing when no note matches; unlike saveBookNote it does not create one.
     */
    public void updateBookNote(final BookmarkObj bookmarkObj, final String bookid) {
        final BookmarkRealm realmBookMark = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", bookid).
                        equalTo("cfi", bookmarkObj.getBookMarkCFI()).
                        equalTo("isNote", 1)
                .findFirst();
        if (realmBookMark != null)
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmBookMark.setStatus_action(bookmarkObj.status_action);
                    realmBookMark.setChapter_title(bookmarkObj.chapter_title);
                    realmBookMark.setText_sample(bookmarkObj.text_sample);
                    realmBookMark.setChapter_cfi(bookmarkObj.chapter_cfi);
                    realmBookMark.setCfi(bookmarkObj.cfi);
                    realmBookMark.setCreated_time(bookmarkObj.created_time);
                    realmBookMark.setColorTag(bookmarkObj.colorTag);
                    realmBookMark.setUpdated_time(bookmarkObj.updated_time);
                    realmBookMark.setReadInfoId(bookmarkObj.readInfoId);
                    realmBookMark.setEnd_cfi(bookmarkObj.end_cfi);
                    realmBookMark.setIsNote(bookmarkObj.isNote);
                    realmBookMark.setChapter_id(bookmarkObj.chapter_id);
                    realmBookMark.setSdk_note_id(bookmarkObj.sdk_note_id);
                    realmBookMark.setText_note(bookmarkObj.text_note);
                    realmBookMark.setNote_id(bookmarkObj.note_id);
                }
            });
    }

    /**
     * Deletes the note matching both sdk_note_id and note_id for the current account; skipped
     * inside an open transaction.
     */
    public void deleteNote(final BookmarkObj bookmarkObj) {
        final BookmarkRealm bookmarkRealm = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("sdk_note_id",
                        bookmarkObj.sdk_note_id)
                .equalTo("note_id", bookmarkObj.note_id)
                .equalTo("isNote", 1).findFirst();
        if (bookmarkRealm != null && !realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookmarkRealm.deleteFromRealm();
                }
            });

        }
    }

    /**
     * Visible bookmarks: isNote 0 with status_action below 2, so 0 and 1 (and negatives) but not 2
     * or 3.
     */
    public List<BookmarkObj> getListBookMark(BookObj mBookObj) {
        List<BookmarkObj> listBookMark = new ArrayList<>();
        RealmResults<BookmarkRealm> realmBookList = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        equalTo("bookId", mBookObj.getIdString())
                .equalTo("isNote", 0).
                        lessThan("status_action", 2).
                        findAllSorted("created_time", Sort.ASCENDING);
        if (realmBookList != null && realmBookList.size() > 0) {
            for (BookmarkRealm bookmarkRealm : realmBookList) {
                BookmarkObj mBookMark = new BookmarkObj();
                mBookMark.bookmark_id = bookmarkRealm.getBookmark_id();
                mBookMark.chapter_id = bookmarkRealm.getChapter_id();
                mBookMark.status_action = bookmarkRealm.realmGet$status_action();
                mBookMark.chapter_title = bookmarkRealm.realmGet$chapter_title();
                mBookMark.text_sample = bookmarkRealm.realmGet$text_sample();
                mBookMark.chapter_cfi = bookmarkRealm.realmGet$chapter_cfi();
                mBookMark.cfi = bookmarkRealm.realmGet$cfi();
                mBookMark.created_time = bookmarkRealm.realmGet$created_time();
                mBookMark.colorTag = bookmarkRealm.realmGet$colorTag();
                mBookMark.updated_time = bookmarkRealm.realmGet$updated_time();
                mBookMark.readInfoId = bookmarkRealm.realmGet$readInfoId();
                mBookMark.end_cfi = bookmarkRealm.realmGet$end_cfi();
                mBookMark.isNote = bookmarkRealm.realmGet$isNote();
                mBookMark.sdk_note_id = bookmarkRealm.realmGet$sdk_note_id();
                mBookMark.text_note = bookmarkRealm.realmGet$text_note();
                mBookMark.note_id = bookmarkRealm.realmGet$note_id();
                mBookMark.chapter_id = bookmarkRealm.realmGet$chapter_id();
                listBookMark.add(mBookMark);

            }
        }
        return listBookMark;
    }

    /**
     * Upserts a bookmark matched by book, isNote 0 and cfi from getBookMarkCFI(). Updating changes
     * only bookmark_id and status_action. A new row stores getBookMarkCFI() as its cfi, the same
     * value the lookup uses, so saving the same position again updates the row.
     */
    public void saveBookMark(final BookmarkObj bookmarkObj, final String bookid) {
        final BookmarkRealm realmBookMark = realm.where(BookmarkRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", bookid).
                        equalTo("isNote", 0).
                        equalTo("cfi", bookmarkObj.getBookMarkCFI()).
                        findFirst();
        if (realmBookMark != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmBookMark.setBookmark_id(bookmarkObj.bookmark_id);
                    realmBookMark.setStatus_action(bookmarkObj.status_action);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    BookmarkRealm realmBookMark = realm.createObject(BookmarkRealm.class);
                    realmBookMark.setUserId(AccountUtil.getInstance().getAccountId());
                    realmBookMark.setBookId(bookid);
                    realmBookMark.setChapter_id(bookmarkObj.chapter_id);
                    // isNote is not set on this new row, so it keeps the field default, and
                    // created_time comes from getCreatedTime() rather than the public field.
                    realmBookMark.setCreated_time(bookmarkObj.getCreatedTime());
                    realmBookMark.setCfi(bookmarkObj.getBookMarkCFI());
                    realmBookMark.setText_sample(bookmarkObj.text_sample);
                    realmBookMark.setChapter_cfi(bookmarkObj.chapter_cfi);
                    realmBookMark.setChapter_title(bookmarkObj.chapter_title);
                    realmBookMark.setStatus_action(bookmarkObj.status_action);
                    // An empty bookmark_id leaves the field unset instead of storing the empty
                    // value.
                    if (!StringUtil.isEmpty(bookmarkObj.bookmark_id)) {
                        realmBookMark.setBookmark_id(bookmarkObj.bookmark_id);
                    }

                }
            });
        }

    }

    /**
     * Removes the bookmark at getBookMarkCFI() for this book; both the lookup and the delete are
     * skipped while a transaction is open.
     */
    public void deleteBookMark(final BookmarkObj bookmarkObj, final String bookid) {
        if (!realm.isInTransaction()) {
            final BookmarkRealm realmBookMark = realm.where(BookmarkRealm.class)
                    .equalTo("userId", AccountUtil.getInstance().getAccountId())
                    .equalTo("bookId", bookid).
                            equalTo("isNote", 0).
                            equalTo("cfi", bookmarkObj.getBookMarkCFI()).
                            findFirst();
            if (realmBookMark != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realmBookMark.deleteFromRealm();

                    }
                });
            }
        }

    }

    /**
     * Clears book_path to "" instead of deleting the row, so the book stays on the shelves but
     * drops out of getListBookDownload and getAllBookInXbol, which require a non-empty path.
     */
    public void removeBookPath(final BookObj bookObj) {
        final BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", bookObj.getId())
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        findFirst();
        if (bookRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setBook_path("");
                }
            });
        }
    }

    /**
     * Clears a retail chapter's book_path so getBookChapterNext, getBookChapterPre and
     * getBookChapterPathNew pass over it.
     */
    public void removeBookOakPath(BookChapter bookChapter) {
        final BookChapterRealm bookRealm = realm.where(BookChapterRealm.class).equalTo("id", bookChapter.getId())
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        findFirst();
        if (bookRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setBook_path("");
                }
            });
        }
    }

    /**
     * Keeps one reading-position row per account and book id, updating percent, cfi and time, or
     * creating the row with content_type as well. The lookup runs before the guard; inside an open
     * transaction nothing is written.
     */
    public void saveReadRealm(final BookObj mBookObj) {
        final ReadRealm mReadRealm = realm.where(ReadRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        equalTo("bookId", mBookObj.getId())
                .findFirst();
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (mReadRealm != null) {
                        mReadRealm.setGlobalPercent(mBookObj.getRead_percentages());
                        mReadRealm.setCfi(mBookObj.getCfi());
                        // updateTime is milliseconds written as a decimal string, unlike the
                        // second-based last_read values on books and chapters. Example: 1234567 ms
                        // is stored as "1234567".
                        mReadRealm.setUpdateTime(String.valueOf(System.currentTimeMillis()));

                    } else {
                        // New row: userId comes from AccountUtil here, so getReadRealm, which
                        // filters on the same id, finds it.
                        ReadRealm mRead = realm.createObject(ReadRealm.class);
                        mRead.setUserId(AccountUtil.getInstance().getAccountId());
                        mRead.setBookId(mBookObj.getId());
                        mRead.setCfi(mBookObj.getCfi());
                        mRead.setContent_type(mBookObj.getContent_type());
                        mRead.setGlobalPercent(mBookObj.getRead_percentages());
                        mRead.setUpdateTime(String.valueOf(System.currentTimeMillis()));

                    }

                }
            });

        }

    }

    /**
     * Fetches the reading-position row through its own Realm.getDefaultInstance() call rather than
     * the held handle, and returns the managed row itself, not a copy: it reflects later writes
     * and is usable only on the calling thread. Null when no row exists.
     */
    public ReadRealm getReadRealm(BookObj mBookObj) {
        ReadRealm mReadRealm = Realm.getDefaultInstance().where(ReadRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        equalTo("bookId", mBookObj.getId())
                .findFirst();
        if (mReadRealm != null) {
            return mReadRealm;
        } else {
            return null;
        }
    }

    /**
     * Latest last_read among the account's books, in seconds; the first-open savers add 10 to it
     * to place new rows just above. With no books it returns the current time in seconds instead.
     */
    public long getTimeReadNewest() {
        RealmResults<BookRealm> bookRealmList = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).
                findAllSorted("last_read", Sort.DESCENDING);
        if (bookRealmList != null && bookRealmList.size() > 0) {
            BookRealm bookRealm = bookRealmList.get(0);
            if (bookRealm != null) {
                String kick = "" + bookRealm.getLast_read() + "Title:" + bookRealm.getTitle();
                return bookRealm.getLast_read();

            }

        }
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Background entries with typeBackground 1, in findAll order, copied into BgReaderObject; name
     * is copied but font_color and the watermark fields are not.
     */
    public List<BgReaderObject> getListBackgroundShare() {
        RealmResults<BgReaderRealm> listReader = realm.where(BgReaderRealm.class).equalTo("typeBackground", 1).findAll();
        List<BgReaderObject> bgBackground = new ArrayList<>();
        if (listReader.size() > 0) {
            for (BgReaderRealm bgReaderRealm : listReader) {
                BgReaderObject bgObject = new BgReaderObject();
                bgObject.setId(bgReaderRealm.getId());
                bgObject.setThumb_large_url(bgReaderRealm.getThumb_large_url());
                bgObject.setThumb_small_url(bgReaderRealm.getThumb_small_url());
                bgObject.setIs_vip(bgReaderRealm.getIs_vip());
                bgObject.setOrder(bgReaderRealm.getOrder());
                bgObject.setTypeBackground(bgReaderRealm.getTypeBackground());
                bgObject.setBackgroundPath(bgReaderRealm.getBackgroundPath());
                bgObject.setBackgroundPathSmall(bgReaderRealm.getBackgroundPathSmall());
                bgObject.setTypeFontColor(bgReaderRealm.isTypeFontColor());
                bgObject.setFontBgColor(bgReaderRealm.getFontBgColor());
                bgObject.setName(bgReaderRealm.getName());
                bgObject.setVersion(bgReaderRealm.getVersion());
                bgBackground.add(bgObject);
            }
        }
        return bgBackground;
    }

    /**
     * Entries with typeBackground 0, in findAll order, with font_color copied; name and the
     * watermark fields are not copied here.
     */
    public List<BgReaderObject> getListBackgroundFont() {
        RealmResults<BgReaderRealm> listReader = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0).findAll();
        List<BgReaderObject> bgreader = new ArrayList<>();
        if (listReader.size() > 0) {
            for (BgReaderRealm bgReaderRealm : listReader) {
                BgReaderObject bgObject = new BgReaderObject();
                bgObject.setId(bgReaderRealm.getId());
                bgObject.setThumb_large_url(bgReaderRealm.getThumb_large_url());
                bgObject.setThumb_small_url(bgReaderRealm.getThumb_small_url());
                bgObject.setIs_vip(bgReaderRealm.getIs_vip());
                bgObject.setOrder(bgReaderRealm.getOrder());
                bgObject.setFont_color(bgReaderRealm.getFont_color());
                bgObject.setTypeBackground(bgReaderRealm.getTypeBackground());
                bgObject.setBackgroundPath(bgReaderRealm.getBackgroundPath());
                bgObject.setBackgroundPathSmall(bgReaderRealm.getBackgroundPathSmall());
                bgObject.setTypeFontColor(bgReaderRealm.isTypeFontColor());
                bgObject.setFontBgColor(bgReaderRealm.getFontBgColor());
                bgObject.setVersion(bgReaderRealm.getVersion());
                bgreader.add(bgObject);
            }
        }
        return bgreader;
    }

    /**
     * Same typeBackground 0 set, keeping rows whose show_watermark is 1; the filter runs in Java
     * after the query. color_watermark is copied for these entries.
     */
    public List<BgReaderObject> getListBackgroundFontWaterMark() {
        final RealmResults<BgReaderRealm> listReader = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0).findAll();
        List<BgReaderObject> bgreader = new ArrayList<>();
        if (listReader.size() > 0) {
            for (BgReaderRealm bgReaderRealm : listReader) {
                if (bgReaderRealm.getShow_watermark() == 1) {
                    BgReaderObject bgObject = new BgReaderObject();
                    bgObject.setId(bgReaderRealm.getId());
                    bgObject.setThumb_large_url(bgReaderRealm.getThumb_large_url());
                    bgObject.setThumb_small_url(bgReaderRealm.getThumb_small_url());
                    bgObject.setIs_vip(bgReaderRealm.getIs_vip());
                    bgObject.setOrder(bgReaderRealm.getOrder());
                    bgObject.setFont_color(bgReaderRealm.getFont_color());
                    bgObject.setTypeBackground(bgReaderRealm.getTypeBackground());
                    bgObject.setBackgroundPath(bgReaderRealm.getBackgroundPath());
                    bgObject.setBackgroundPathSmall(bgReaderRealm.getBackgroundPathSmall());
                    bgObject.setTypeFontColor(bgReaderRealm.isTypeFontColor());
                    bgObject.setFontBgColor(bgReaderRealm.getFontBgColor());
                    bgObject.setVersion(bgReaderRealm.getVersion());
                    bgObject.setColor_watermark(bgReaderRealm.getColor_watermark());
                    bgreader.add(bgObject);
                }
            }
        }

        return bgreader;
    }

    /**
     * Background with this id among typeBackground 0 rows, or null when the id is absent or
     * belongs to another type.
     */
    public BgReaderObject getBackgroundFontForID(int idBg) {
        BgReaderRealm bgReaderRealm = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0)
                .equalTo("id", idBg).findFirst();
        if (bgReaderRealm != null) {
            BgReaderObject bgObject = new BgReaderObject();
            bgObject.setId(bgReaderRealm.getId());
            bgObject.setThumb_large_url(bgReaderRealm.getThumb_large_url());
            bgObject.setThumb_small_url(bgReaderRealm.getThumb_small_url());
            bgObject.setIs_vip(bgReaderRealm.getIs_vip());
            bgObject.setOrder(bgReaderRealm.getOrder());
            bgObject.setFont_color(bgReaderRealm.getFont_color());
            bgObject.setTypeBackground(bgReaderRealm.getTypeBackground());
            bgObject.setBackgroundPath(bgReaderRealm.getBackgroundPath());
            bgObject.setBackgroundPathSmall(bgReaderRealm.getBackgroundPathSmall());
            bgObject.setTypeFontColor(bgReaderRealm.isTypeFontColor());
            bgObject.setFontBgColor(bgReaderRealm.getFontBgColor());
            bgObject.setVersion(bgReaderRealm.getVersion());
            bgObject.setColor_watermark(bgReaderRealm.getColor_watermark());
            return bgObject;
        }
        return null;
    }

    /**
     * Picks one typeBackground 0 entry with is_vip 0 at random. nextInt(size) returns an index
     * from 0 to size-1 with equal chance, e.g. 0 to 4 for five rows; an empty set returns null
     * before nextInt, which rejects 0. Of the background readers, only this one copies
     * show_watermark.
     */
    public BgReaderObject getBackgroundFontRandom() {
        RealmResults<BgReaderRealm> listReader = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0).equalTo("is_vip", 0).findAll();
        if (listReader.size() > 0) {
            BgReaderRealm bgReaderRealm = listReader.get(new Random().nextInt(listReader.size()));
            if (bgReaderRealm != null) {
                BgReaderObject bgObject = new BgReaderObject();
                bgObject.setId(bgReaderRealm.getId());
                bgObject.setThumb_large_url(bgReaderRealm.getThumb_large_url());
                bgObject.setThumb_small_url(bgReaderRealm.getThumb_small_url());
                bgObject.setIs_vip(bgReaderRealm.getIs_vip());
                bgObject.setOrder(bgReaderRealm.getOrder());
                bgObject.setFont_color(bgReaderRealm.getFont_color());
                bgObject.setTypeBackground(bgReaderRealm.getTypeBackground());
                bgObject.setBackgroundPath(bgReaderRealm.getBackgroundPath());
                bgObject.setBackgroundPathSmall(bgReaderRealm.getBackgroundPathSmall());
                bgObject.setTypeFontColor(bgReaderRealm.isTypeFontColor());
                bgObject.setFontBgColor(bgReaderRealm.getFontBgColor());
                bgObject.setVersion(bgReaderRealm.getVersion());
                bgObject.setShow_watermark(bgReaderRealm.getShow_watermark());
                bgObject.setColor_watermark(bgReaderRealm.getColor_watermark());

                return bgObject;
            }
        }


        return null;
    }

    /**
     * Upserts a background by id, whatever its typeBackground. An update refreshes most fields but
     * keeps typeBackground, order and typeFontColor; a new row takes all of them. After either
     * write ReaderSetting.saveFirstFont(false) is called. An exception is printed and swallowed,
     * so the caller gets no failure signal.
     */
    public void saveBgReader(final BgReaderObject bgObject) {
        try {
            final BgReaderRealm bgRealm = realm.where(BgReaderRealm.class).equalTo("id", bgObject.getId()).findFirst();
            // Inside an open transaction nothing is saved and saveFirstFont is not called.
            if (!realm.isInTransaction()) {
                if (bgRealm != null)
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            bgRealm.setIs_vip(bgObject.getIs_vip());
                            bgRealm.setVersion(bgObject.getVersion());
                            bgRealm.setFont_color(bgObject.getFont_color());
                            bgRealm.setThumb_large_url(bgObject.getThumb_large_url());
                            bgRealm.setThumb_small_url(bgObject.getThumb_small_url());
                            bgRealm.setBackgroundPath(bgObject.getBackgroundPath());
                            bgRealm.setName(bgObject.getName());
                            bgRealm.setFontBgColor(bgObject.getFontBgColor());
                            bgRealm.setShow_watermark(bgObject.getShow_watermark());
                            bgRealm.setColor_watermark(bgObject.getColor_watermark());
                            bgRealm.setBackgroundPathSmall(bgObject.getBackgroundPathSmall());
                        }
                    });
                else {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // New row: typeBackground is set here and nowhere on update, so an
                            // entry keeps the type it was first saved with.
                            BgReaderRealm bgReaderRealm = realm.createObject(BgReaderRealm.class);
                            bgReaderRealm.setTypeBackground(bgObject.getTypeBackground());
                            bgReaderRealm.setId(bgObject.getId());
                            bgReaderRealm.setThumb_small_url(bgObject.getThumb_small_url());
                            bgReaderRealm.setThumb_large_url(bgObject.getThumb_large_url());
                            bgReaderRealm.setIs_vip(bgObject.getIs_vip());
                            bgReaderRealm.setOrder(bgObject.getOrder());
                            bgReaderRealm.setFont_color(bgObject.getFont_color());
                            bgReaderRealm.setBackgroundPath(bgObject.getBackgroundPath());
                            bgReaderRealm.setBackgroundPathSmall(bgObject.getBackgroundPathSmall());
                            bgReaderRealm.setVersion(bgObject.getVersion());
                            bgReaderRealm.setName(bgObject.getName());
                            bgReaderRealm.setTypeFontColor(bgObject.isTypeFontColor());
                            bgReaderRealm.setFontBgColor(bgObject.getFontBgColor());
                            bgReaderRealm.setShow_watermark(bgObject.getShow_watermark());
                            bgReaderRealm.setColor_watermark(bgObject.getColor_watermark());

                        }
                    });
                }
                // Runs after either branch's transaction has committed and only on the path where
                // a write was attempted.
                ReaderSetting.saveFirstFont(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
