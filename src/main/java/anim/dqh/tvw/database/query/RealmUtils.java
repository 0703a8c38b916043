/*
 * Keeps the local Realm store in step with the app's model objects. It covers the account and its
 * packages, shelf books split by content_type and owner code, reading progress, bookmarks and
 * notes tracked by a status_action code, book and comic chapters, offline read and listen logs,
 * and reader backgrounds. Writers look a row up by id plus account and then either patch some of
 * its fields or create it. Readers copy matching rows field by field into fresh models, often in
 * two passes so that rows with unread items come first. Book saves pass the chapter last read to
 * the chapter sync, which needs that chapter's parent set beforehand.
 */
package anim.dqh.tvw.database.query;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.database.table.AccountRealm;
import anim.dqh.tvw.database.table.BgReaderRealm;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.BookmarkRealm;
import anim.dqh.tvw.database.table.ComicChapterRealm;
import anim.dqh.tvw.database.table.KeyStoreRealm;
import anim.dqh.tvw.database.table.PackageRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.database.table.ReadingContentOfflineRealm;
import anim.dqh.tvw.database.table.ReadingContentRealm;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.KeyStoreObject;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.model.ReadObj;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.object.NotifyEvent;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers that map between Realm rows and model objects. Most queries are scoped by the
 * account id AccountUtil holds at call time. Each method opens the default Realm instance of the
 * calling thread and closes it once done, in a posted runnable when the work is posted; methods
 * given a Realm leave it open. Returned models are plain objects detached from Realm. Several
 * writers skip silently when a transaction is already open, because executeTransaction does not
 * nest.
 */
public class RealmUtils {

    /**
     * Lưu Account
     */
    public static void saveAccountDb(final Account account) {
        // The existing row is found by the id AccountUtil holds now rather than by account.userId,
        // so whichever row matches the current account is the one patched. When no row matches, a
        // complete new row is created from the account passed in.
        Realm realm = Realm.getDefaultInstance();
        final AccountRealm accountRealm = realm.where(AccountRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
        if (accountRealm != null) {
            // An existing row only gets its 3G flag, tid and lastTime refreshed; address, email,
            // name, thumb and the other profile fields keep their stored values. lastTime matters
            // because getAccountDb and deleteAccountDb sort accounts by it, newest first.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The stored flag mirrors WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY at save
                    // time, and getAccountDb later copies it into MainActivity.isAccount3G, so the
                    // two static values are linked through this row.
                    if (WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY) {
                        accountRealm.setLogin3G(true);
                    } else {
                        accountRealm.setLogin3G(false);
                    }
                    accountRealm.setTid(account.getTid());
                    accountRealm.setLastTime(System.currentTimeMillis());
                }
            });
        } else {
            // Creation has no isInTransaction guard, so the caller must not hold an open write
            // transaction on this thread. A new row copies the full profile and stamps lastTime
            // with now, which makes getAccountDb return this account next.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    AccountRealm accountRealm = realm.createObject(AccountRealm.class);
                    accountRealm.setAddress(account.address);
                    accountRealm.setBirthday(account.birthday);
                    accountRealm.setUserId(account.userId);
                    accountRealm.setEmail(account.email);
                    accountRealm.setTid(account.getTid());
                    accountRealm.setAccount(account.getAccount());
                    accountRealm.setFullname(account.getFullname());
                    accountRealm.setThumb(account.getThumb());
                    accountRealm.setLastTime(System.currentTimeMillis());
                    if (WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY) {
                        accountRealm.setLogin3G(true);
                    } else {
                        accountRealm.setLogin3G(false);
                    }
                }
            });
        }
        // Packages are replaced through the same Realm before it is closed. savePackage never
        // closes the instance it is given, so this close is what releases it.
        savePackage(realm, account);
        realm.close();
    }

    /**
     * Lưu list Package Từ tài khoản
     */
    public static void savePackage(final Realm realm, final Account account) {
        // Packages are replaced, not merged: every row of the current account is deleted first,
        // and then one row is created per entry of account.getPackageName(). These are two
        // separate transactions. If the insert throws, for example on a non-numeric id, the old
        // rows are already gone and none of the new ones is kept.
        final RealmResults<PackageRealm> listPackageRealm = realm.where(PackageRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAll();
        if (listPackageRealm != null && listPackageRealm.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Always deleting index 0 relies on the live results shrinking by one after
                    // each delete, so the loop ends when none remain. Stepping an index upward
                    // over the same results would skip every other row.
                    while (listPackageRealm.size() > 0) {
                        listPackageRealm.get(0).deleteFromRealm();
                    }
                }
            });
        }
        // A null or empty package list leaves the account with no package rows at all, and
        // getListPackage then returns null for that user.
        if (account.getPackageName() != null && account.getPackageName().size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < account.getPackageName().size(); i++) {
                        PackageRealm packageRealm = realm.createObject(PackageRealm.class);
                        // userId comes from AccountUtil, not from the account argument, so the
                        // rows land under whichever account is current when this runs.
                        packageRealm.setUserId(AccountUtil.getInstance().getAccountId());
                        packageRealm.setPackage_name(account.getPackageName().get(i).getPackage_name());
                        packageRealm.setName(account.getPackageName().get(i).getName());
                        packageRealm.setPackage_fee(account.getPackageName().get(i).getPackage_fee());
                        // Integer.parseInt throws NumberFormatException on a non-numeric id.
                        // executeTransaction then cancels the whole insert, so no package from the
                        // list is stored, and the exception reaches the caller.
                        packageRealm.setId(Integer.parseInt(account.getPackageName().get(i).getId()));
                        packageRealm.setExpired_time(account.getPackageName().get(i).getExpired_time());
                        packageRealm.setBit_code(account.getPackageName().get(i).getBit_code());
                        packageRealm.setOwner(account.getPackageName().get(i).getOwner());
                    }
                }
            });
        }

    }

    /**
     * Xóa userInfo
     */
    public static void deleteAccountDb() {
        Realm realm = Realm.getDefaultInstance();
        // Every stored account is removed whatever its user id. The lastTime sort only fixes the
        // order in which rows are visited.
        RealmResults<AccountRealm> userRealm = realm.where(AccountRealm.class).findAllSorted("lastTime", Sort.DESCENDING);

        if (userRealm != null && userRealm.size() > 0) {
            // Walking from the last index down keeps the remaining indexes valid while each delete
            // shrinks the live results. With three rows, indexes 2, 1 and 0 are each deleted once.
            // Every delete commits in its own transaction, so a failure part way keeps the rows
            // not yet reached.
            for (int i = userRealm.size() - 1; i >= 0; i--) {
                final AccountRealm accountRealm = userRealm.get(i);
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        accountRealm.deleteFromRealm();
                    }
                });
            }
        }
        realm.close();
    }

    /**
     * Lấy list Package
     */
    public static ArrayList<Package> getListPackage(Realm realm, String userId) {
        // The query uses the userId passed in, not AccountUtil, so the caller decides whose
        // packages are read. The caller's Realm is left open.
        ArrayList<Package> listPackage = new ArrayList<>();
        RealmResults<PackageRealm> listPackageRealm = realm.where(PackageRealm.class).equalTo("userId", userId).findAll();

        // Returns null rather than an empty list when no rows exist, and getAccountDb passes that
        // null straight into setPackageName. Only package_name, fee, id, expired_time and bit_code
        // are read back; name and owner, which savePackage stores, are not copied.
        if (listPackageRealm != null && listPackageRealm.size() > 0) {
            for (int i = 0; i < listPackageRealm.size(); i++) {
                Package pPackage = new Package();
                pPackage.setPackage_name(listPackageRealm.get(i).getPackage_name());
                pPackage.setPackage_fee(listPackageRealm.get(i).getPackage_fee());
                pPackage.setId(listPackageRealm.get(i).getId());
                pPackage.setExpired_time(listPackageRealm.get(i).getExpired_time());
                pPackage.setBit_code(listPackageRealm.get(i).getBit_code());
                listPackage.add(pPackage);
            }
        } else {
            return null;
        }
        return listPackage;
    }

    /**
     * Lấy userInfo
     */
    public static Account getAccountDb() {
        // The account with the largest lastTime is taken as the signed-in one. saveAccountDb
        // refreshes lastTime on every save, so the account saved most recently wins.
        Realm realm = Realm.getDefaultInstance();
        Account account = new Account();
        RealmResults<AccountRealm> userRealm = realm.where(AccountRealm.class).findAllSorted("lastTime", Sort.DESCENDING);
        if (userRealm != null && userRealm.size() > 0) {
            AccountRealm accountRealm = userRealm.get(0);
            // Packages are looked up by the row's own userId, so they match the account returned
            // even when AccountUtil currently holds another id.
            ArrayList<Package> listPackage = getListPackage(realm, accountRealm.getUserId());
            // As a side effect, every successful read sets the static MainActivity.isAccount3G
            // from the stored flag. A read that finds no account leaves that static value
            // unchanged.
            if (accountRealm.isLogin3G()) {
                MainActivity.isAccount3G = true;
            } else {
                MainActivity.isAccount3G = false;
            }
            account.setFullname(accountRealm.getFullname());
            account.setAccount(accountRealm.getAccount());
            account.setAddress(accountRealm.realmGet$address());
            account.setBirthday(accountRealm.realmGet$birthday());
            account.setUserId(accountRealm.realmGet$userId());
            account.setEmail(accountRealm.realmGet$email());
            account.setTid(accountRealm.getTid());
            account.setThumb(accountRealm.getThumb());
            account.setPackageName(listPackage);
            // The Realm is closed on both paths before returning. The Account returned holds
            // copied values only, so it stays usable after the close.
            realm.close();
            return account;
        }
        realm.close();
        return null;
    }

    /**
     * Get list book download
     */
    public static List<BookObj> getListBookDownload() {
        Realm realm = Realm.getDefaultInstance();
        // A book counts as downloaded when content_type is book and book_path is neither null nor
        // empty. removeBookPath clears the path, which drops a book from this list while its shelf
        // row stays.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .isNotNull("book_path").isNotEmpty("book_path")
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        String sdfdfd = "" + bookRealm.size();
        // Results come newest last_read first. bit_code and hashCode are not copied here, unlike
        // the owner-filtered lists below, so these models carry their defaults for those fields.
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        if (bookObjList.size() > 0) {
            String time = "Time:" + bookObjList.get(0).getLast_read() + "Title:" + bookObjList.get(0).getTitle();
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book VIP
     */
    public static List<BookObj> getListBookVIP() {
        Realm realm = Realm.getDefaultInstance();
        // Owner 1 books are listed in two passes: first those with total_unread above 0, then
        // those equal to 0, each pass sorted newest last_read first. For example, A (unread 2,
        // read at 10), B (unread 0, read at 30) and C (unread 1, read at 20) come back as C, A, B.
        // A negative total_unread matches neither query and is left out.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 1).greaterThan("total_unread", 0)
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        // The second query repeats the filters with total_unread equal to 0, and its rows are
        // appended after the first pass. The combined list is therefore not in one overall
        // last_read order.
        RealmResults<BookRealm> bookRealm1 = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 1).equalTo("total_unread", 0)
                .findAllSorted("last_read", Sort.DESCENDING);
        if (bookRealm1.size() > 0) {
            for (BookRealm book : bookRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book free
     */
    public static List<BookObj> getListBookFree() {
        Realm realm = Realm.getDefaultInstance();
        // Same two-pass, unread-first order as getListBookVIP, restricted to rows with owner 0.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 0).greaterThan("total_unread", 0)
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        // Second pass for owner 0: rows with total_unread equal to 0, appended after the unread
        // ones.
        RealmResults<BookRealm> bookRealm1 = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 0).equalTo("total_unread", 0)
                .findAllSorted("last_read", Sort.DESCENDING);
        if (bookRealm1.size() > 0) {
            for (BookRealm book : bookRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book Oak
     */
    public static List<BookObj> getListBookOak() {
        Realm realm = Realm.getDefaultInstance();
        // book_retail rows are sorted in a single query, by total_unread descending with ties
        // broken by the newest last_read. A book with 5 unread comes before one with 2 whatever
        // their read times. No owner filter applies.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book_retail")
                .findAllSorted(new String[]{"total_unread", "last_read"},
                        new Sort[]{Sort.DESCENDING, Sort.DESCENDING});

        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book
     */
    public static List<BookObj> getListBookAll() {
        Realm realm = Realm.getDefaultInstance();
        // Every content type of the current account, newest last_read first. total_unread is not
        // copied. saveBookRealm uses this list only to test whether an id is already stored.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId())
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        if (bookObjList.size() > 0) {
            String time = "Time:" + bookObjList.get(0).getLast_read() + "Title:" + bookObjList.get(0).getTitle();
        }
        realm.close();
        return bookObjList;
    }

    public static List<BookObj> getListBookMagazine() {
        Realm realm = Realm.getDefaultInstance();
        // Magazine rows, newest last_read first, in one pass. total_unread is not copied, so
        // unread counts are not available from this list.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "magazine")
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    public static List<BookObj> getListBookAudio() {
        Realm realm = Realm.getDefaultInstance();
        // Audio rows, newest first. owner, bit_code, hashCode and total_unread are not copied into
        // the models, so callers see their defaults.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "audio_book")
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    public static List<BookObj> getListComic() {
        Realm realm = Realm.getDefaultInstance();
        // Comic rows, newest first. owner, hashCode and total_unread are not copied, but bit_code
        // is.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "comic")
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book receive
     */
    public static List<BookObj> getListBookReceive() {
        Realm realm = Realm.getDefaultInstance();
        // The group reads (current user, book, owner 3, unread above 0) or (current user, book,
        // owner 4, unread above 0), since the implicit AND binds tighter than or(). Both owner
        // codes are merged into one last_read order within each pass.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).beginGroup()
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 3).greaterThan("total_unread", 0).or().
                        equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .greaterThan("total_unread", 0).equalTo("owner", 4).endGroup().findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        // Second pass: the same two owner codes with total_unread equal to 0, appended after the
        // unread rows.
        RealmResults<BookRealm> bookRealm1 = realm.where(BookRealm.class).beginGroup()
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 3).equalTo("total_unread", 0).or().
                        equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("total_unread", 0).equalTo("owner", 4).endGroup().findAllSorted("last_read", Sort.DESCENDING);
        if (bookRealm1.size() > 0) {
            for (BookRealm book : bookRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book retail
     */
    public static List<BookObj> getListBookRetail() {
        Realm realm = Realm.getDefaultInstance();
        // Same two-pass, unread-first order as getListBookVIP, restricted to owner 2.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 2).greaterThan("total_unread", 0)
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        // Second pass for owner 2: rows with total_unread equal to 0.
        RealmResults<BookRealm> bookRealm1 = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .equalTo("owner", 2).equalTo("total_unread", 0)
                .findAllSorted("last_read", Sort.DESCENDING);
        if (bookRealm1.size() > 0) {
            for (BookRealm book : bookRealm1) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTotal_unread(book.getTotal_unread());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Get list book
     */
    public static List<BookObj> getListBook() {
        Realm realm = Realm.getDefaultInstance();
        // All book rows of any owner in one pass, newest last_read first. total_unread is not
        // copied, so there is no unread-first split here.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book")
                .findAllSorted("last_read", Sort.DESCENDING);
        List<BookObj> bookObjList = new ArrayList<>();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Lấy sách đọc gần nhất
     * Bao gồm cả sách và audio
     */
    public static BookObj getBookLastRead() {
        Realm realm = Realm.getDefaultInstance();
        // Looks across every content type, so an audio or comic item read most recently is
        // returned too. Returns null when the account has no rows.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAllSorted("last_read", Sort.DESCENDING);
        BookObj bookObj;
        if (bookRealm.size() > 0) {
            BookRealm book = bookRealm.get(0);
            bookObj = new BookObj();
            bookObj.setTitle(book.getTitle());
            bookObj.setId(book.getId());
            bookObj.setAuthor(book.getAuthor());
            bookObj.setBook_path(book.getBook_path());
            bookObj.setAudio_id(book.getAudio_id());
            bookObj.setThumb(book.getThumb());
            bookObj.setDuration(book.getDuration());
            bookObj.setBought(book.isBought());
            bookObj.setOwner(book.getOwner());
            bookObj.setFile_version(book.getFile_version());
            bookObj.setContent_type(book.getContent_type());
            bookObj.setUpdated_time(book.getUpdated_time());
            bookObj.setLast_read(book.getLast_read());
            bookObj.setBit_code(book.getBit_code());
            bookObj.setHashCode(book.getHashCode());
            realm.close();
            return bookObj;
        }
        realm.close();
        return null;
    }

    /**
     * Store last_read Oak
     */
    public static void saveTimeBookOak(int bookId, final int numberNotify) {
        Realm realm = Realm.getDefaultInstance();
        // A book missing for the current account, or a call made while this thread has an open
        // transaction, changes nothing and gives the caller no signal.
        final BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", bookId).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
        if (bookRealm != null && !realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // last_read is stored in whole seconds: a currentTimeMillis of 123456 is
                    // written as 123. getTimeReadNewest compares and returns times in this same
                    // unit.
                    bookRealm.setLast_read(System.currentTimeMillis() / 1000L);
                    // total_unread is set exactly to the caller's count. It drives the
                    // unread-first ordering of the shelf lists, so this value decides which pass
                    // the book lands in.
                    bookRealm.setTotal_unread(numberNotify);
                }
            });
        }
        realm.close();
    }

    /**
     * Returns the newest last_read among the account's books, or now in seconds when there are
     * none. Either way callers get a time in the seconds unit that saveTimeBookOak writes.
     */
    public static long getTimeReadNewest() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAllSorted("last_read", Sort.DESCENDING);
        if (bookRealm != null && bookRealm.size() > 0) {
            BookRealm book = bookRealm.get(0);
            if (book != null) {
                String time = book.getLast_read() + "Title:" + book.getTitle();
                long lastRead = book.getLast_read();
                realm.close();
                return lastRead;
            }
        }
        realm.close();
        return System.currentTimeMillis() / 1000L;
    }

    /*
     * Update bookObj Realm
     */
    public static void updateBookRealm(Realm realm, final BookObj bookObj) {
        // Uses the caller's Realm and leaves it open. The write is skipped when that Realm already
        // has a transaction open or the book is not stored for the current account, and the caller
        // gets no signal either way.
        final BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", bookObj.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
        if (bookRealm != null && !realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only progress, version and ownership fields change. Title, author, path, the
                    // accent copies and content_type keep their stored values.
                    bookRealm.setLast_read(bookObj.getLast_read());
                    bookRealm.setUpdated_time(bookObj.getUpdated_time());
                    bookRealm.setCfi(bookObj.getCfi());
                    bookRealm.setFile_version(bookObj.file_version);
                    bookRealm.setBit_code(bookObj.getBit_code());
                    bookRealm.setOwner(bookObj.getOwner());
                    bookRealm.setTotal_unread(bookObj.getTotal_unread());
                    // hashCode is recomputed from the current account id and the new owner, the
                    // same way saveBookRealm stamps a new row. A change of owner therefore keeps
                    // the hash in step with it.
                    bookRealm.setHashCode(StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(bookObj.getOwner())));
                }
            });
        }
    }

    /**
     * Lưu ReadRealm
     */
    public static void saveReadRealm(final BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        // Progress rows are keyed by account id and numeric book id. The lookup runs before the
        // transaction check, and if a transaction is already open on this thread the whole save is
        // skipped.
        final ReadRealm readRealm = realm.where(ReadRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getId()).findFirst();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            if (readRealm != null) {
                // An existing row only gets its percent, cfi and a fresh update time. content_type
                // is written only when the row is first created.
                readRealm.setGlobalPercent(bookObj.getRead_percentages());
                readRealm.setCfi(bookObj.getCfi());
                // updateTime is stored as a string of milliseconds, unlike the seconds used for
                // last_read on book rows.
                readRealm.setUpdateTime(String.valueOf(System.currentTimeMillis()));
            } else {
                ReadRealm readTb = realm.createObject(ReadRealm.class);
                readTb.setUserId(AccountUtil.getInstance().getAccountId());
                readTb.setBookId(bookObj.getId());
                readTb.setCfi(bookObj.getCfi());
                readTb.setContent_type(bookObj.getContent_type());
                readTb.setGlobalPercent(bookObj.getRead_percentages());
                readTb.setUpdateTime(String.valueOf(System.currentTimeMillis()));
            }
            realm.commitTransaction();
        }
        realm.close();
    }


    /**
     * Xóa bookPath
     */
    public static void removeBookPath(final BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        // The book row stays on the shelf; only its path is cleared, which removes it from
        // getListBookDownload. A book not stored for the current account is a no-op.
        final BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", bookObj.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
        if (bookRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setBook_path("");
                }
            });
        }
        realm.close();
    }

    /**
     * Search Book by keyword
     */
    public static List<BookObj> searchBookByKeyword(String keyword) {
        // The keyword is stripped of accents and matched as a case-insensitive substring against
        // titleAccent and authorAccent, the unaccented copies that saveBookRealm writes. A
        // plain-letter query can therefore find an accented title. Results are not sorted.
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // The group reads (title matches and current user) or (author matches and current user),
        // because each branch's implicit AND binds tighter than or(). Every content type is
        // searched, and each hit is tagged BOOK_SUGGEST_MY_SHELF.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup().contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .or().contains("authorAccent", keyword, Case.INSENSITIVE).equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObj.setTypeBook(BookObj.TypeBook.BOOK_SUGGEST_MY_SHELF);
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Book Vip by keyword
     */
    public static List<BookObj> searchBookVIPByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Same accent-free title-or-author match, limited to book rows with owner 1. Each OR
        // branch repeats the type, owner and user filters because filters do not carry across
        // or().
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").equalTo("owner", 1)
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "book").equalTo("owner", 1).equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();

        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Book Retail by keyword
     */
    public static List<BookObj> searchBookRetailByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Same title-or-author match as searchBookVIPByKeyword, limited to book rows with owner 2.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").equalTo("owner", 2)
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "book").equalTo("owner", 2).equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Book Free by keyword
     */
    public static List<BookObj> searchBookFreeByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Same title-or-author match, limited to book rows with owner 0.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").equalTo("owner", 0)
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "book").equalTo("owner", 0).equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Book Receive by keyword
     */
    public static List<BookObj> searchBookReceiveByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Both branches match on titleAccent, the first for owner 3 and the second for owner 4.
        // The result is title hits among both owner codes; author text is not searched here.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book").equalTo("owner", 3)
                .or().contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "book").equalTo("owner", 4).equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Book Oak by keyword
     */
    public static List<BookObj> searchBookOakByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Title-or-author match over book_retail rows of any owner, for the current account.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "book_retail")
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "book_retail").equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Audio by keyword
     */
    public static List<BookObj> searchBookAudioByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Title-or-author match over audio_book rows of the current account.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "audio_book")
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "audio_book").equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();

        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Magazine by keyword
     */
    public static List<BookObj> searchBookMagazineByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Title-or-author match over magazine rows of the current account.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "magazine")
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "magazine").equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();

        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Search Comic by keyword
     */
    public static List<BookObj> searchBookComicByKeyword(String keyword) {
        keyword = TaskAction.unAccent(keyword);
        Realm realm = Realm.getDefaultInstance();
        // Title-or-author match over comic rows of the current account.
        RealmResults<BookRealm> list = realm.where(BookRealm.class).beginGroup()
                .contains("titleAccent", keyword, Case.INSENSITIVE)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("content_type", "comic")
                .or().contains("authorAccent", keyword, Case.INSENSITIVE)
                .equalTo("content_type", "comic").equalTo("userId", AccountUtil.getInstance().getAccountId())
                .endGroup().findAll();
        List<BookObj> bookObjList = new ArrayList<>();
        if (list.size() > 0) {
            for (BookRealm book : list) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setLast_read(book.getLast_read());
                bookObj.setBit_code(book.getBit_code());
                bookObj.setHashCode(book.getHashCode());
                bookObjList.add(bookObj);
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Upserts a shelf book by id. getListBookAll opens and closes its own instance on this thread,
     * and the id test runs against its detached copies while this method's instance stays open.
     */
    public static void saveBookRealm(final BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookObj> bookObjs = getListBookAll();
        for (int i = 0; i < bookObjs.size(); i++) {
            // A match hands the write to updateBookRealm and returns without creating anything.
            // updateBookRealm skips silently when a transaction is already open.
            if (bookObj.getId() == bookObjs.get(i).getId()) {
                updateBookRealm(realm, bookObj);
                // For book_retail items the chapter being read is synced as well. Its parent is
                // set first because syncBookChapterRealm calls getParent().getId() and would throw
                // on a null parent.
                if (bookObj.getContent_type().equalsIgnoreCase("book_retail") && bookObj.getChapter_last_read() != null) {
                    bookObj.getChapter_last_read().setParent(bookObj);
                    syncBookChapterRealm(bookObj.getChapter_last_read(), bookObj.getIdString());
                }
                realm.close();
                return;
            }
        }
        // Creation has no isInTransaction guard, so the caller must not hold an open write
        // transaction on this thread when the book is new.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BookRealm bookRealm = realm.createObject(BookRealm.class);
                bookRealm.setAcc_id(AccountUtil.getInstance().getAccountId());
                bookRealm.setTitle(bookObj.getTitle());
                bookRealm.setId(bookObj.getId());
                bookRealm.setUpdated_time(bookObj.getUpdated_time());
                bookRealm.setAuthor(bookObj.getAuthor());
                bookRealm.setBook_path(bookObj.getBook_path());
                bookRealm.setAudio_id(bookObj.getAudio_id());
                bookRealm.setThumb(bookObj.getThumb());
                bookRealm.setDuration(bookObj.getDuration());
                bookRealm.setBought(bookObj.isBought());
                bookRealm.setOwner(bookObj.getOwner());
                bookRealm.setContent_type(bookObj.getContent_type());
                bookRealm.setLast_read(bookObj.getLast_read());
                bookRealm.setFile_version(bookObj.getFile_version());
                bookRealm.setBit_code(bookObj.getBit_code());
                bookRealm.setTotal_unread(bookObj.getTotal_unread());
                // The unaccented author and title feed the keyword searches. A null author is
                // stored as an empty string so the conversion is never handed null; the title is
                // passed as it is.
                bookRealm.setAuthorAccent(bookObj.getAuthor() != null ? TaskAction.unAccent(bookObj.getAuthor()) : "");
                bookRealm.setTitleAccent(TaskAction.unAccent(bookObj.getTitle()));
                // The hash binds the row to the current account id and owner, and updateBookRealm
                // recomputes it the same way on later saves.
                bookRealm.setHashCode(StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(bookObj.getOwner())));
            }
        });
        // A new book_retail row syncs its last-read chapter only after the book row has committed,
        // so the chapter sync can find that row and link the chapter to it.
        if (bookObj.getContent_type().equalsIgnoreCase("book_retail") && bookObj.getChapter_last_read() != null) {
            bookObj.getChapter_last_read().setParent(bookObj);
            syncBookChapterRealm(bookObj.getChapter_last_read(), bookObj.getIdString());
        }
        realm.close();
    }

    /**
     * Add List book
     */
    public static void addListBook(final List<BookObj> bookObjList, final String user_id) {
        // Inserts every book in one transaction without checking for ids already stored, so two
        // calls with the same list store each book twice. checkDuplicationObject is the routine
        // that removes such repeats by id. Rows go under the user_id argument rather than the
        // current account.
        final Realm realm = Realm.getDefaultInstance();
        String size = "Size:" + bookObjList.size();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (BookObj bookObj : bookObjList) {
                    // A missing path is filled from scanPath() before copying. This writes to the
                    // model itself, so the caller's objects see the filled path as well.
                    if (StringUtil.isEmpty(bookObj.getBook_path()) && !StringUtil.isEmpty(bookObj.scanPath())) {
                        bookObj.setBook_path(bookObj.scanPath());
                    }
                    // Unlike saveBookRealm, no accent fields, hashCode, bit_code or total_unread
                    // are written, so those columns keep their defaults for these rows.
                    BookRealm bookRealm = realm.createObject(BookRealm.class);
                    bookRealm.setAcc_id(user_id);
                    bookRealm.setTitle(bookObj.getTitle());
                    bookRealm.setId(bookObj.getId());
                    bookRealm.setAuthor(bookObj.getAuthor());
                    bookRealm.setBook_path(bookObj.getBook_path());
                    bookRealm.setAudio_id(bookObj.getAudio_id());
                    bookRealm.setThumb(bookObj.getThumb());
                    bookRealm.setDuration(bookObj.getDuration());
                    bookRealm.setBought(bookObj.isBought());
                    bookRealm.setOwner(bookObj.getOwner());
                    bookRealm.setContent_type(bookObj.getContent_type());
                    bookRealm.setUpdated_time(bookObj.getUpdated_time());
                    bookRealm.setLast_read(bookObj.getLast_read());
                    bookRealm.setCfi(bookObj.getCfi());
                    bookRealm.setFile_version(bookObj.getFile_version());
                }
            }
        });
        realm.close();
    }

    /**
     * Keeps the first row stored for each id and deletes the rest. Example: if three rows share id
     * 7, index 0 is kept, index 1 is deleted and i steps back, so index 1 is checked again; it now
     * holds the former third row, which is deleted too, leaving one row.
     */
    private static void checkDuplicationObject() {
        List<BookObj> bookObjList = getListBookAll();
        // getListBookAll runs before this instance is opened and only supplies ids. An id stored
        // several times appears several times in that list; once the first visit removes the
        // copies, later visits find a single row and do nothing.
        final Realm realm = Realm.getDefaultInstance();
        int size = 0;
        for (BookObj bookObj : bookObjList) {
            RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id", bookObj.getId()).findAll();
            if (bookRealm != null && bookRealm.size() > 1) {
                String ssss = "Size:" + bookRealm.size() + " Title:" + bookObj.getTitle() + " Id: " + bookObj.getId();
                for (int i = 0; i < bookRealm.size(); i++) {
                    if (i > 0) {
                        final BookRealm realmObject = bookRealm.get(i);
                        if (realmObject != null) {
                            size = size + 1;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realmObject.deleteFromRealm();
                                }
                            });
                            // Stepping i back makes up for the live results shrinking by one after
                            // each delete, so the next pass re-reads the same index.
                            i = i - 1;
                        }
                    }
                }
            }
        }
        if (size > 0) {
            // The event goes to the main looper 2000 ms later, and only when at least one copy was
            // removed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.CHECK_DUPLICATE_SUCCESS));
                }
            }, 2000);
        }
        realm.close();
    }

    /**
     * Convert ListBookMark to BookmarkRealm
     */
    public static void addListBookMark(final List<BookmarkObj> bookObjList) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Bookmarks held in the SQL store are joined to its ReadObj rows. A bookmark whose
                // readInfoId, parsed as an int, equals a ReadObj's __id takes that row's userId
                // and bookId. Bookmarks that match no row are not copied.
                List<ReadObj> bookObjs = WakaAplication.get().getDbSql().get(ReadObj.class);
                for (int i = 0; i < bookObjList.size(); i++) {
                    for (int j = 0; j < bookObjs.size(); j++) {
                        // An empty readInfoId is skipped. A non-numeric one throws
                        // NumberFormatException, which is logged, so the rest of the batch still
                        // migrates.
                        if (!StringUtil.isEmpty(bookObjList.get(i).readInfoId)) {
                            try {
                                if (Integer.parseInt(bookObjList.get(i).readInfoId) == bookObjs.get(j).__id) {
                                    BookmarkObj bookmarkObj = bookObjList.get(i);
                                    String userId = bookObjs.get(j).userId;
                                    String bookId = bookObjs.get(j).bookId;
                                    // One Realm row is created for every matching ReadObj. If two
                                    // ReadObj rows share an __id, the bookmark is copied twice.
                                    BookmarkRealm bookObj1 = realm.createObject(BookmarkRealm.class);
                                    bookObj1.setUserId(userId);
                                    bookObj1.setBookId(bookId);
                                    bookObj1.setStatus_action(bookmarkObj.status_action);
                                    bookObj1.setBookmark_id(bookmarkObj.bookmark_id);
                                    bookObj1.setChapter_title(bookmarkObj.chapter_title);
                                    bookObj1.setText_sample(bookmarkObj.text_sample);
                                    bookObj1.setChapter_cfi(bookmarkObj.chapter_cfi);
                                    bookObj1.setCfi(bookmarkObj.cfi);
                                    bookObj1.setCreated_time(bookmarkObj.created_time);
                                    bookObj1.setColorTag(bookmarkObj.colorTag);
                                    bookObj1.setUpdated_time(bookmarkObj.updated_time);
                                    bookObj1.setReadInfoId(bookmarkObj.readInfoId);
                                    bookObj1.setEnd_cfi(bookmarkObj.end_cfi);
                                    bookObj1.setIsNote(bookmarkObj.isNote);
                                    bookObj1.setSdk_note_id(bookmarkObj.sdk_note_id);
                                    bookObj1.setText_note(bookmarkObj.text_note);
                                    bookObj1.setNote_id(bookmarkObj.note_id);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // Both SQL tables are cleared only after the Realm transaction commits. If the transaction
        // throws, executeTransaction rethrows before these lines and the source rows remain.
        // Bookmarks that matched nothing are dropped along with the rest.
        WakaAplication.get().getDbSql().delete(ReadObj.class, null);
        WakaAplication.get().getDbSql().delete(BookmarkObj.class, null);
        realm.close();
    }

    /**
     * Xóa Book
     */
    public static void deleteBookRealm(final BookObj bookObj) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The row is looked up inside the transaction, so the lookup and the delete see
                // one consistent state. A missing row is a no-op, and non-retail items go straight
                // to the close below.
                final BookRealm bookRealm = realm.where(BookRealm.class)
                        .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id", bookObj.getId()).findFirst();
                if (bookRealm != null) {
                    bookRealm.deleteFromRealm();
                }
            }
        });
        // Chapter rows of a book_retail item are removed 1000 ms later on the calling thread's
        // looper, using the captured Realm, which the runnable then closes. If a transaction is
        // open when it fires, the chapters are left in place.
        if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!realm.isInTransaction()) {
                        final RealmResults<BookChapterRealm> listChapterRealm = realm.where(BookChapterRealm.class)
                                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("parent_id", bookObj.getIdString())
                                .findAllSorted("last_read", Sort.DESCENDING);
                        if (listChapterRealm != null && listChapterRealm.size() > 0) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    while (listChapterRealm.size() > 0) {
                                        listChapterRealm.get(0).deleteFromRealm();
                                    }
                                }
                            });
                        }
                    }
                    realm.close();
                }
            }, 1000);
        } else {
            realm.close();
        }
    }

    /**
     * Xóa Chapter Realm
     */
    public static void deleteChapterRealm(final ComicChapter comicChapter) {
        // Deletes the comic chapter found by id for the current account. A missing row does
        // nothing, and no transaction is opened in that case.
        Realm realm = Realm.getDefaultInstance();
        final ComicChapterRealm chapterRealm = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id", comicChapter.getId()).findFirst();
        if (chapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    chapterRealm.deleteFromRealm();
                }
            });
        }
        realm.close();
    }

    /**
     * Thêm list ReadRealm
     */
    public static void addListReadRealm(final List<ReadObj> readObjList) {
        Realm realm = Realm.getDefaultInstance();
        // All rows go in one transaction with no duplicate check. A non-numeric bookId makes
        // Integer.parseInt throw, which cancels the whole batch and passes the exception to the
        // caller.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (ReadObj readObj : readObjList) {
                    ReadRealm readRealm = realm.createObject(ReadRealm.class);
                    readRealm.setUserId(readObj.getUserId());
                    readRealm.setBookId(Integer.parseInt(readObj.getBookId()));
                    readRealm.setCfi(readObj.getCfi());
                    readRealm.setContent_type(readObj.getContent_type());
                    readRealm.setGlobalPercent(readObj.getGlobalPercent());
                    readRealm.setUpdateTime(readObj.getUpdateTime());
                    readRealm.setStateBuy(readObj.getStateBuy());
                }
            }
        });
        realm.close();
    }


    /**
     * Cập nhật Progress Reader
     */
    public static void updateReadRealm(final Realm realm, final BookObj bookObj) {
        // The write runs asynchronously, so this returns before progress is stored. The row is
        // looked up inside the transaction, against the worker thread's Realm.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup and the write both run on the worker thread's Realm. bookObj is read
                // only when the transaction executes, so changing the object right after this call
                // can change what gets stored.
                final ReadRealm readRealm = realm.where(ReadRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getId()).findFirst();
                if (readRealm != null) {
                    readRealm.setGlobalPercent(bookObj.getRead_percentages());
                    readRealm.setCfi(bookObj.getCfi());
                    // updateTime is a millisecond string, matching saveReadRealm, and content_type
                    // is written only when the row is created.
                    readRealm.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                } else {
                    ReadRealm readTb = realm.createObject(ReadRealm.class);
                    readTb.setUserId(AccountUtil.getInstance().getAccountId());
                    readTb.setBookId(bookObj.getId());
                    readTb.setCfi(bookObj.getCfi());
                    readTb.setContent_type(bookObj.getContent_type());
                    readTb.setGlobalPercent(bookObj.getRead_percentages());
                    readTb.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                }
            }
        });
    }

    /**
     * Lưu list key store
     */
    public static void addListKeyStoreRealm(final List<KeyStoreObject> keyStoreObjectList) {
        // Each key becomes a new row in one transaction, with no check for keys already stored. A
        // non-numeric bookId cancels the whole batch and passes the exception on.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (KeyStoreObject storeObject : keyStoreObjectList) {
                    KeyStoreRealm storeRealm = realm.createObject(KeyStoreRealm.class);
                    storeRealm.setUserId(storeObject.getUserId());
                    storeRealm.setBookId(Integer.parseInt(storeObject.getBookId()));
                    storeRealm.setContent_type(storeObject.getContent_type());
                    storeRealm.setKey(storeObject.getKey());
                    storeRealm.setKeyId(storeObject.getKeyId());
                    storeRealm.setVersion(storeObject.getVersion());
                }
            }
        });
        realm.close();
    }

    /**
     * Deletes at most one key row, matched on all five fields. beginTransaction is called without
     * an isInTransaction check, so this must not run while this thread has a write transaction
     * open. A miss still commits an empty transaction.
     */
    public static void deleteKeyRealm(final String userId, final int bookId, final String keyId, final String version, final String content_type) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        final KeyStoreRealm keyStoreRealm = realm.where(KeyStoreRealm.class)
                .equalTo("userId", userId).equalTo("bookId", bookId).equalTo("keyId", keyId)
                .equalTo("version", version).equalTo("content_type", content_type).findFirst();
        if (keyStoreRealm != null) {
            keyStoreRealm.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Lưu thời gian đọc sách
     */
    public static void saveReadContent(final ReadedContent readedContent) {
        Realm realm = Realm.getDefaultInstance();
        // Upsert keyed by the current account and item_id. The update branch leaves userId,
        // content_type and device as they were first stored.
        final ReadingContentRealm readingContentRealm = realm.where(ReadingContentRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("item_id", readedContent.getItem_id()).findFirst();
        if (readingContentRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    readingContentRealm.setTotal_read_time(readedContent.getTotal_read_time());
                    readingContentRealm.setRead_percentages(readedContent.getRead_percentages());
                    readingContentRealm.setPages_read(readedContent.getPages_read());
                    readingContentRealm.setTotal_pages(readedContent.getTotal_pages());
                    readingContentRealm.setInteraction(readedContent.getInteraction());
                    readingContentRealm.setTokenTime(readedContent.getTokenTime());
                    readingContentRealm.setEnd_read_time(readedContent.getEnd_read_time());
                    readingContentRealm.setCfi(readedContent.getCfi());
                    // client_time_now is refreshed from StringUtil.getTimeNowZ() on every save, in
                    // both branches.
                    readingContentRealm.setClient_time_now(StringUtil.getTimeNowZ());

                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // New rows take userId from the content object, while the lookup above uses
                    // AccountUtil. A later save finds this row only when the caller fills userId
                    // with the current account.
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
                    String time = StringUtil.getTimeNowZ() + " Id: " + readedContent.getItem_id();
                }
            });
        }
        realm.close();
    }

    /**
     * Xóa ReadContent Realm
     */
    public static void deleteReadContent(ReadingContentRealm readedContent) {
        // The row must come from the default Realm on this thread. The transaction opens on that
        // cached instance, and deleteFromRealm needs a write transaction on the row's own Realm.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        readedContent.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Lưu thời gian đọc sách offline
     */
    public static void saveReadTimeContent(ReadingContentOffline readingContentOffline) {
        // The hash is taken from userId and read_time before the row is written, so it binds the
        // logged time to that user.
        String hashCode = StringUtil.getSecureCode(readingContentOffline.getUserId(), readingContentOffline.getRead_time());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Each call appends a new row, and repeated sessions are never merged. typeContentLog is 0
        // here and 1 in saveListenTimeContent, which tells the two kinds of log apart. date_read
        // is stamped with now rather than taken from the input.
        ReadingContentOfflineRealm readedContent = realm.createObject(ReadingContentOfflineRealm.class);
        readedContent.setUserId(readingContentOffline.getUserId());
        readedContent.setContent_id(readingContentOffline.getContent_id());
        readedContent.setContent_name(readingContentOffline.getContent_name());
        readedContent.setContent_type(readingContentOffline.getContent_type());
        readedContent.setDate_read(StringUtil.getTimeNowZ());
        readedContent.setListen_time(readingContentOffline.getListen_time());
        readedContent.setRead_time(readingContentOffline.getRead_time());
        readedContent.setCurrent_chapter_id(readingContentOffline.getCurrent_chapter_id());
        readedContent.setTypeContentLog(0);
        readedContent.setHashCode(hashCode);
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Lưu thời gian nghe từ offline
     */
    public static void saveListenTimeContent(ReadingContentOffline readingContentOffline) {
        // Like saveReadTimeContent, but typeContentLog is 1, date_read comes from the input, and
        // no hashCode is stored.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ReadingContentOfflineRealm readedContent = realm.createObject(ReadingContentOfflineRealm.class);
        readedContent.setUserId(readingContentOffline.getUserId());
        readedContent.setContent_id(readingContentOffline.getContent_id());
        readedContent.setContent_name(readingContentOffline.getContent_name());
        readedContent.setContent_type(readingContentOffline.getContent_type());
        readedContent.setDate_read(readingContentOffline.getDate_read());
        readedContent.setListen_time(readingContentOffline.getListen_time());
        readedContent.setRead_time(readingContentOffline.getRead_time());
        readedContent.setCurrent_chapter_id(readingContentOffline.getCurrent_chapter_id());
        readedContent.setTypeContentLog(1);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Xóa ReadTime Realm
     */
    public static void deleteReadTime(ReadingContentOfflineRealm readedContent) {
        // Same rule as deleteReadContent: the row must belong to this thread's default Realm for
        // the delete inside this transaction to succeed.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        readedContent.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Lưu thêm bookMark
     */
    public static void saveBookMark(final BookmarkObj bookmarkObj, final String bookId) {
        Realm realm = Realm.getDefaultInstance();
        // Bookmarks are keyed by account, book id string, isNote 0 and the CFI from
        // getBookMarkCFI(). A second save at the same position updates the stored row instead of
        // adding one.
        final BookmarkRealm bookmarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookId).equalTo("isNote", 0)
                .equalTo("cfi", bookmarkObj.getBookMarkCFI()).findFirst();
        if (bookmarkRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only the server id and status_action are refreshed on an existing bookmark;
                    // its text, chapter and times stay as stored.
                    bookmarkRealm.setBookmark_id(bookmarkObj.bookmark_id);
                    bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // isNote is not set, so the new row keeps that column's default. The bookmark
                    // readers and deleteBookMark filter on isNote 0 and find this row only when
                    // that default is 0.
                    BookmarkRealm bookmarkRealm = realm.createObject(BookmarkRealm.class);
                    bookmarkRealm.setUserId(AccountUtil.getInstance().getAccountId());
                    bookmarkRealm.setBookId(bookId);
                    bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                    bookmarkRealm.setCreated_time(bookmarkObj.getCreatedTime());
                    bookmarkRealm.setCfi(bookmarkObj.getBookMarkCFI());
                    bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                    bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                    bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                    bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                    // An empty bookmark_id is not written, so the row keeps the column default
                    // until a later save supplies an id.
                    if (!StringUtil.isEmpty(bookmarkObj.bookmark_id)) {
                        bookmarkRealm.setBookmark_id(bookmarkObj.bookmark_id);
                    }
                }
            });
        }
        realm.close();
    }

    /**
     * Lưu thêm bookNote
     */
    public static void saveBookNote(final BookmarkObj bookmarkObj, final String bookId) {
        Realm realm = Realm.getDefaultInstance();
        // Same upsert for notes, keyed with isNote 1. An existing note only gets its note_id and
        // status_action.
        final BookmarkRealm bookmarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookId).equalTo("isNote", 1)
                .equalTo("cfi", bookmarkObj.getBookMarkCFI()).findFirst();
        if (bookmarkRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookmarkRealm.setNote_id(bookmarkObj.note_id);
                    bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    BookmarkRealm bookmarkRealm = realm.createObject(BookmarkRealm.class);
                    bookmarkRealm.setUserId(AccountUtil.getInstance().getAccountId());
                    bookmarkRealm.setBookId(bookId);
                    bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                    bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                    bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                    bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                    bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                    // The new row stores bookmarkObj.cfi and bookmarkObj.isNote, while the lookup
                    // above uses getBookMarkCFI() and isNote 1. A later save or updateBookNote
                    // finds this row only when those values agree.
                    bookmarkRealm.setCfi(bookmarkObj.cfi);
                    bookmarkRealm.setCreated_time(bookmarkObj.created_time);
                    bookmarkRealm.setColorTag(bookmarkObj.colorTag);
                    bookmarkRealm.setUpdated_time(bookmarkObj.updated_time);
                    bookmarkRealm.setReadInfoId(bookmarkObj.readInfoId);
                    bookmarkRealm.setEnd_cfi(bookmarkObj.end_cfi);
                    bookmarkRealm.setIsNote(bookmarkObj.isNote);
                    bookmarkRealm.setSdk_note_id(bookmarkObj.sdk_note_id);
                    bookmarkRealm.setText_note(bookmarkObj.text_note);
                    bookmarkRealm.setNote_id(bookmarkObj.note_id);
                }
            });
        }
        realm.close();
    }

    /**
     * Update Note
     */
    public static void updateBookNote(final BookmarkObj bookmarkObj, final String bookId) {
        Realm realm = Realm.getDefaultInstance();
        // Changes an existing note only; when nothing matches, no row is created. Every field
        // except userId and bookId is overwritten, including cfi and isNote, which are also its
        // lookup keys.
        final BookmarkRealm bookmarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookId)
                .equalTo("cfi", bookmarkObj.getBookMarkCFI()).equalTo("isNote", 1).findFirst();
        if (bookmarkRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                    bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                    bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                    bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                    bookmarkRealm.setCfi(bookmarkObj.cfi);
                    bookmarkRealm.setCreated_time(bookmarkObj.created_time);
                    bookmarkRealm.setColorTag(bookmarkObj.colorTag);
                    bookmarkRealm.setUpdated_time(bookmarkObj.updated_time);
                    bookmarkRealm.setReadInfoId(bookmarkObj.readInfoId);
                    bookmarkRealm.setEnd_cfi(bookmarkObj.end_cfi);
                    bookmarkRealm.setIsNote(bookmarkObj.isNote);
                    bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                    bookmarkRealm.setSdk_note_id(bookmarkObj.sdk_note_id);
                    bookmarkRealm.setText_note(bookmarkObj.text_note);
                    bookmarkRealm.setNote_id(bookmarkObj.note_id);
                }
            });
        }
        realm.close();
    }

    /**
     * Delete Bookmark Realm
     */
    public static void deleteBookMark(final BookmarkObj bookmarkObj, final String bookId) {
        Realm realm = Realm.getDefaultInstance();
        // The transaction opens before the query and without an isInTransaction check, so an open
        // transaction on this thread makes beginTransaction throw. At most the first match is
        // deleted.
        realm.beginTransaction();
        final BookmarkRealm bookmarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookId).equalTo("isNote", 0)
                .equalTo("cfi", bookmarkObj.getBookMarkCFI()).findFirst();
        if (bookmarkRealm != null) {
            bookmarkRealm.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Delete Note Realm
     */
    public static void deleteNote(final BookmarkObj bookmarkObj) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Notes are found by sdk_note_id and note_id rather than by book or CFI, with isNote 1 so
        // bookmarks sharing those ids are not touched.
        final BookmarkRealm bookmarkRealm = realm.where(BookmarkRealm.class).equalTo("userId"
                , AccountUtil.getInstance().getAccountId()).equalTo("sdk_note_id", bookmarkObj.sdk_note_id).equalTo("note_id", bookmarkObj.note_id).equalTo("isNote", 1).findFirst();
        if (bookmarkRealm != null) {
            bookmarkRealm.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Lấy List BookMark từ một cuốn sách
     */
    public static List<BookmarkObj> getListBookMark(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // A book's bookmarks are the rows with isNote 0 and status_action below 2, so codes 0 and
        // 1 are listed and 2 or above are left out. Oldest created_time comes first.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 0).lessThan("status_action", 2).findAllSorted("created_time", Sort.ASCENDING);
        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.getChapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Lấy List BookMark có trạng thái là thêm từ một cuốn sách
     */
    public static List<BookmarkObj> getListBookMarkAdd(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // Only status_action 1 bookmarks, oldest first, for this book and account.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 0).equalTo("status_action", 1).findAllSorted("created_time", Sort.ASCENDING);

        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.getChapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Lấy List BookMark có trạng thái là xóa từ một cuốn sách
     */
    public static List<BookmarkObj> getListBookMarkRemove(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // Only status_action 2 bookmarks, the code that getListBookMark leaves out.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 0).equalTo("status_action", 2).findAllSorted("created_time", Sort.ASCENDING);
        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Lấy List Note từ một cuốn sách
     */
    public static List<BookmarkObj> getListNote(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // Notes with status_action below 4 and not equal to 2, so codes 0, 1 and 3 are listed and
        // 2 is left out; oldest created_time comes first.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 1).lessThan("status_action", 4).and().notEqualTo("status_action", 2).findAllSorted("created_time", Sort.ASCENDING);
        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Lấy List Add Note từ một cuốn sách
     */
    public static List<BookmarkObj> getListNoteAdd(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // Only notes with status_action 1, oldest first.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 1).equalTo("status_action", 1).findAllSorted("created_time", Sort.ASCENDING);
        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Lấy List Update Note từ một cuốn sách
     */
    public static List<BookmarkObj> getListNoteUpdate(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // Only notes with status_action 3, oldest first.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 1).equalTo("status_action", 3).findAllSorted("created_time", Sort.ASCENDING);
        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Lấy List Remove Note từ một cuốn sách
     */
    public static List<BookmarkObj> getListNoteRemove(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<BookmarkObj> bookmarkObjs = new ArrayList<>();
        // Only notes with status_action 2, the code that getListNote leaves out.
        final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                .equalTo("isNote", 1).equalTo("status_action", 2).findAllSorted("created_time", Sort.ASCENDING);
        if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
            for (BookmarkRealm realmObject : listBookMarkRealm) {
                BookmarkObj bookmarkObj = new BookmarkObj();
                bookmarkObj.bookmark_id = realmObject.getBookmark_id();
                bookmarkObj.chapter_id = realmObject.realmGet$chapter_id();
                bookmarkObj.status_action = realmObject.realmGet$status_action();
                bookmarkObj.chapter_title = realmObject.realmGet$chapter_title();
                bookmarkObj.text_sample = realmObject.realmGet$text_sample();
                bookmarkObj.chapter_cfi = realmObject.realmGet$chapter_cfi();
                bookmarkObj.cfi = realmObject.realmGet$cfi();
                bookmarkObj.created_time = realmObject.realmGet$created_time();
                bookmarkObj.colorTag = realmObject.realmGet$colorTag();
                bookmarkObj.updated_time = realmObject.realmGet$updated_time();
                bookmarkObj.readInfoId = realmObject.realmGet$readInfoId();
                bookmarkObj.end_cfi = realmObject.realmGet$end_cfi();
                bookmarkObj.isNote = realmObject.realmGet$isNote();
                bookmarkObj.sdk_note_id = realmObject.realmGet$sdk_note_id();
                bookmarkObj.text_note = realmObject.realmGet$text_note();
                bookmarkObj.note_id = realmObject.realmGet$note_id();
                bookmarkObjs.add(bookmarkObj);
            }
        }
        realm.close();
        return bookmarkObjs;
    }

    /**
     * Xóa tất cả bookmark của một cuốn sách
     */
    public static void deleteAllBookMark(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        // Nothing is deleted while a transaction is open on this thread. Only rows with
        // status_action 0 go, bookmarks and notes alike since isNote is not filtered; rows with
        // any other code stay.
        if (!realm.isInTransaction()) {
            final RealmResults<BookmarkRealm> listBookMarkRealm = realm.where(BookmarkRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", bookObj.getIdString())
                    .equalTo("status_action", 0).findAll();
            if (listBookMarkRealm != null && listBookMarkRealm.size() > 0) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Relies on the live results shrinking after each delete, so repeatedly
                        // removing index 0 empties them.
                        while (listBookMarkRealm.size() > 0) {
                            listBookMarkRealm.get(0).deleteFromRealm();
                        }
                    }
                });
            }
        }
        realm.close();
    }

    /**
     * Xóa list bookShelf
     */
    public static void deleteListBookshelf(final List<BookObj> list) {
        Realm realm = Realm.getDefaultInstance();
        // Loads every shelf row of the account and, in one transaction, deletes those whose id
        // appears in the list. Ids that are not stored are ignored.
        final RealmResults<BookRealm> listBookRealm = realm.where(BookRealm.class).
                equalTo("userId", AccountUtil.getInstance().getAccountId()).findAllSorted("last_read", Sort.DESCENDING);
        if (listBookRealm != null && listBookRealm.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < listBookRealm.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            // Each stored row is compared with the list until its first match.
                            // Several rows sharing an id are all removed, since each one is
                            // checked in turn.
                            if (list.get(j).getId() == listBookRealm.get(i).getId()) {
                                listBookRealm.get(i).deleteFromRealm();
                                i = i - 1;
                                // The element at i was removed, re-check the new element at this position
                                break;
                            }
                        }
                    }
                }
            });
        }
        realm.close();
    }

    /**
     * Thêm danh sách BookChapter
     */
    public static void addAllBookChapter(BookObj bookObj, final List<BookChapter> list) {
        Realm realm = Realm.getDefaultInstance();
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < list.size(); i++) {
                        BookChapter chapterObj = list.get(i);
                    }
                }
            });
        }
        realm.close();
    }

    /**
     * Thêm danh sách BookMark
     */
    public static void addAllBookMark(final BookObj bookObj, final List<BookmarkObj> list) {
        // Realm.getDefaultInstance returns this thread's cached instance, so isInTransaction
        // reports a transaction the caller already holds here. With none open the rows are written
        // at once; otherwise the write is deferred.
        final Realm realm = Realm.getDefaultInstance();
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() { // execute immediate nếu k có transaction
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < list.size(); i++) {
                        BookmarkObj bookmarkObj = list.get(i);
                        // Every entry becomes a new row with isNote 0 and its own status_action.
                        // Existing rows at the same position are not checked, so syncing the same
                        // list twice stores it twice.
                        BookmarkRealm bookmarkRealm = realm.createObject(BookmarkRealm.class);
                        bookmarkRealm.setUserId(AccountUtil.getInstance().getAccountId());
                        bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                        bookmarkRealm.setBookId(bookObj.getIdString());
                        bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                        bookmarkRealm.setBookmark_id(bookmarkObj.bookmark_id);
                        bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                        bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                        bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                        bookmarkRealm.setCfi(bookmarkObj.cfi);
                        bookmarkRealm.setCreated_time(bookmarkObj.created_time);
                        bookmarkRealm.setColorTag(bookmarkObj.colorTag);
                        bookmarkRealm.setUpdated_time(bookmarkObj.updated_time);
                        bookmarkRealm.setReadInfoId(bookmarkObj.readInfoId);
                        bookmarkRealm.setEnd_cfi(bookmarkObj.end_cfi);
                        bookmarkRealm.setIsNote(0);
                        bookmarkRealm.setSdk_note_id(bookmarkObj.sdk_note_id);
                        bookmarkRealm.setText_note(bookmarkObj.text_note);
                        bookmarkRealm.setNote_id(bookmarkObj.note_id);
                    }
                }
            });
            // The instance is closed here only on the immediate path; the deferred path keeps it
            // open until its runnable has written the rows.
            realm.close();
        } else {
            // With a transaction open, the insert is retried 300 ms later on this thread's looper,
            // and the runnable closes the instance afterwards. The delayed write expects the other
            // transaction to have ended by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for (int i = 0; i < list.size(); i++) {
                                BookmarkObj bookmarkObj = list.get(i);
                                BookmarkRealm bookmarkRealm = realm.createObject(BookmarkRealm.class);
                                bookmarkRealm.setUserId(AccountUtil.getInstance().getAccountId());
                                bookmarkRealm.setBookId(bookObj.getIdString());
                                bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                                bookmarkRealm.setStatus_action(bookmarkObj.status_action);
                                bookmarkRealm.setBookmark_id(bookmarkObj.bookmark_id);
                                bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                                bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                                bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                                bookmarkRealm.setCfi(bookmarkObj.cfi);
                                bookmarkRealm.setCreated_time(bookmarkObj.created_time);
                                bookmarkRealm.setColorTag(bookmarkObj.colorTag);
                                bookmarkRealm.setUpdated_time(bookmarkObj.updated_time);
                                bookmarkRealm.setReadInfoId(bookmarkObj.readInfoId);
                                bookmarkRealm.setEnd_cfi(bookmarkObj.end_cfi);
                                bookmarkRealm.setIsNote(0);
                                bookmarkRealm.setSdk_note_id(bookmarkObj.sdk_note_id);
                                bookmarkRealm.setText_note(bookmarkObj.text_note);
                                bookmarkRealm.setNote_id(bookmarkObj.note_id);
                            }
                        }
                    });
                    realm.close();
                }
            }, 300);
        }
    }

    /**
     * Thêm danh sách Note
     */
    public static void addAllNote(final BookObj bookObj, final List<BookmarkObj> list) {
        // Same write-now-or-after-300-ms pattern as addAllBookMark, but every row gets isNote 1
        // and status_action 0 whatever the input holds.
        final Realm realm = Realm.getDefaultInstance();
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() { // execute immediate nếu k có transaction
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < list.size(); i++) {
                        BookmarkObj bookmarkObj = list.get(i);
                        BookmarkRealm bookmarkRealm = realm.createObject(BookmarkRealm.class);
                        bookmarkRealm.setUserId(AccountUtil.getInstance().getAccountId());
                        bookmarkRealm.setBookId(bookObj.getIdString());
                        // Forcing status_action 0 means these notes appear in getListNote but in
                        // none of the add, update or remove lists until a later save changes the
                        // code.
                        bookmarkRealm.setStatus_action(0);
                        bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                        bookmarkRealm.setBookmark_id(bookmarkObj.bookmark_id);
                        bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                        bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                        bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                        bookmarkRealm.setCfi(bookmarkObj.cfi);
                        bookmarkRealm.setCreated_time(bookmarkObj.created_time);
                        bookmarkRealm.setColorTag(bookmarkObj.colorTag);
                        bookmarkRealm.setUpdated_time(bookmarkObj.updated_time);
                        bookmarkRealm.setReadInfoId(bookmarkObj.readInfoId);
                        bookmarkRealm.setEnd_cfi(bookmarkObj.end_cfi);
                        bookmarkRealm.setIsNote(1);
                        bookmarkRealm.setSdk_note_id(bookmarkObj.sdk_note_id);
                        bookmarkRealm.setText_note(bookmarkObj.text_note);
                        bookmarkRealm.setNote_id(bookmarkObj.note_id);
                    }
                }
            });
            realm.close();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for (int i = 0; i < list.size(); i++) {
                                BookmarkObj bookmarkObj = list.get(i);
                                BookmarkRealm bookmarkRealm = realm.createObject(BookmarkRealm.class);
                                bookmarkRealm.setUserId(AccountUtil.getInstance().getAccountId());
                                bookmarkRealm.setBookId(bookObj.getIdString());
                                bookmarkRealm.setStatus_action(0);
                                bookmarkRealm.setChapter_id(bookmarkObj.chapter_id);
                                bookmarkRealm.setBookmark_id(bookmarkObj.bookmark_id);
                                bookmarkRealm.setChapter_title(bookmarkObj.chapter_title);
                                bookmarkRealm.setText_sample(bookmarkObj.text_sample);
                                bookmarkRealm.setChapter_cfi(bookmarkObj.chapter_cfi);
                                bookmarkRealm.setCfi(bookmarkObj.cfi);
                                bookmarkRealm.setCreated_time(bookmarkObj.created_time);
                                bookmarkRealm.setColorTag(bookmarkObj.colorTag);
                                bookmarkRealm.setUpdated_time(bookmarkObj.updated_time);
                                bookmarkRealm.setReadInfoId(bookmarkObj.readInfoId);
                                bookmarkRealm.setEnd_cfi(bookmarkObj.end_cfi);
                                bookmarkRealm.setIsNote(1);
                                bookmarkRealm.setSdk_note_id(bookmarkObj.sdk_note_id);
                                bookmarkRealm.setText_note(bookmarkObj.text_note);
                                bookmarkRealm.setNote_id(bookmarkObj.note_id);
                            }
                        }
                    });
                    realm.close();
                }
            }, 300);
        }
    }


    /**
     * Finds a chapter by id for the current account. parent comes from convertRealmObject, which
     * returns null when no book row is linked; parent_id is not read back.
     */
    public static BookChapter getBookChapterId(int chapter_id) {
        Realm realm = Realm.getDefaultInstance();
        BookChapterRealm chapterRealm = realm.where(BookChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id", chapter_id)
                .findFirst();
        if (chapterRealm != null) {
            BookChapter chapterObj = new BookChapter();
            chapterObj.parent = convertRealmObject(chapterRealm.realmGet$parent());
            chapterObj.id = chapterRealm.realmGet$id();
            chapterObj.title = chapterRealm.realmGet$title();
            chapterObj.book_path = chapterRealm.realmGet$book_path();
            chapterObj.content_type = chapterRealm.realmGet$content_type();
            chapterObj.our_price = chapterRealm.realmGet$our_price();
            chapterObj.cfi = chapterRealm.realmGet$cfi();
            chapterObj.isBought = chapterRealm.realmGet$isBought();
            chapterObj.thumb = chapterRealm.realmGet$thumb();
            chapterObj.file_version = chapterRealm.realmGet$file_version();
            chapterObj.setChapter_order(chapterRealm.realmGet$chapter_order());

            realm.close();
            return chapterObj;
        }
        realm.close();
        return null;
    }

    public static BookChapter getBookChapterNext(int parent_id, int chapter_order) {
        Realm realm = Realm.getDefaultInstance();
        // Finds the nearest later chapter that has a file. Chapters with a higher chapter_order
        // are walked in ascending order and the first with a non-empty book_path wins. From order
        // 3, with 4 lacking a file and 5 having one, chapter 5 is returned; null when none
        // qualifies.
        RealmResults<BookChapterRealm> results = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", String.valueOf(parent_id)).greaterThan("chapter_order", chapter_order)
                .sort("chapter_order", Sort.ASCENDING).findAll();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                BookChapterRealm chapterRealm = results.get(i);
                if (chapterRealm != null && !StringUtil.isEmpty(chapterRealm.realmGet$book_path())) {
                    BookChapter chapterObj = new BookChapter();
                    chapterObj.parent = convertRealmObject(chapterRealm.realmGet$parent());
                    chapterObj.id = chapterRealm.realmGet$id();
                    chapterObj.title = chapterRealm.realmGet$title();
                    chapterObj.book_path = chapterRealm.realmGet$book_path();
                    chapterObj.content_type = chapterRealm.realmGet$content_type();
                    chapterObj.our_price = chapterRealm.realmGet$our_price();
                    chapterObj.cfi = chapterRealm.realmGet$cfi();
                    chapterObj.isBought = chapterRealm.realmGet$isBought();
                    chapterObj.thumb = chapterRealm.realmGet$thumb();
                    chapterObj.file_version = chapterRealm.realmGet$file_version();
                    chapterObj.setChapter_order(chapterRealm.realmGet$chapter_order());
                    realm.close();
                    return chapterObj;
                }
            }
        }

        realm.close();
        return null;
    }

    public static BookChapter getBookChapterPre(int parent_id, int chapter_order) {
        Realm realm = Realm.getDefaultInstance();
        // Mirror of getBookChapterNext: lower orders walked in descending order. From order 5,
        // with 4 lacking a file and 3 having one, chapter 3 is returned.
        RealmResults<BookChapterRealm> results = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", String.valueOf(parent_id)).lessThan("chapter_order", chapter_order)
                .sort("chapter_order", Sort.DESCENDING).findAll();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                BookChapterRealm chapterRealm = results.get(i);
                if (chapterRealm != null && !StringUtil.isEmpty(chapterRealm.realmGet$book_path())) {
                    BookChapter chapterObj = new BookChapter();
                    chapterObj.parent = convertRealmObject(chapterRealm.realmGet$parent());
                    chapterObj.id = chapterRealm.realmGet$id();
                    chapterObj.title = chapterRealm.realmGet$title();
                    chapterObj.book_path = chapterRealm.realmGet$book_path();
                    chapterObj.content_type = chapterRealm.realmGet$content_type();
                    chapterObj.our_price = chapterRealm.realmGet$our_price();
                    chapterObj.cfi = chapterRealm.realmGet$cfi();
                    chapterObj.isBought = chapterRealm.realmGet$isBought();
                    chapterObj.thumb = chapterRealm.realmGet$thumb();
                    chapterObj.file_version = chapterRealm.realmGet$file_version();
                    chapterObj.setChapter_order(chapterRealm.realmGet$chapter_order());
                    realm.close();
                    return chapterObj;
                }
            }
        }

        realm.close();
        return null;
    }

    /**
     * Lấy list chapter từ Book
     */
    public static List<BookChapter> getListBookChapter(BookObj bookObj) {
        List<BookChapter> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Ordered by id ascending, not by chapter_order. An empty result gives an empty list,
        // unlike getListComicChapter, which returns null.
        RealmResults results = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", bookObj.getIdString()).findAllSorted("id", Sort.ASCENDING);
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                BookChapterRealm chapterRealm = (BookChapterRealm) results.get(i);
                BookChapter chapterObj = new BookChapter();
                chapterObj.parent = convertRealmObject(chapterRealm.realmGet$parent());
                chapterObj.id = chapterRealm.realmGet$id();
                chapterObj.title = chapterRealm.realmGet$title();
                chapterObj.book_path = chapterRealm.realmGet$book_path();
                chapterObj.content_type = chapterRealm.realmGet$content_type();
                chapterObj.our_price = chapterRealm.realmGet$our_price();
                chapterObj.cfi = chapterRealm.realmGet$cfi();
                chapterObj.isBought = chapterRealm.realmGet$isBought();
                chapterObj.thumb = chapterRealm.realmGet$thumb();
                chapterObj.file_version = chapterRealm.realmGet$file_version();
                chapterObj.setChapter_order(chapterRealm.realmGet$chapter_order());
                list.add(chapterObj);
            }
        }
        realm.close();
        return list;
    }

    public static BookChapter getBookChapterNew(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        // Returns the chapter with the newest last_read whether or not it has a file;
        // getBookChapterPathNew skips chapters without a book_path.
        RealmResults results = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", bookObj.getIdString()).findAllSorted("last_read", Sort.DESCENDING);
        if (results != null && results.size() > 0) {
            BookChapterRealm chapterRealm = (BookChapterRealm) results.get(0);
            if (chapterRealm != null) {
                BookChapter chapterObj = new BookChapter();
                chapterObj.parent = convertRealmObject(chapterRealm.realmGet$parent());
                chapterObj.id = chapterRealm.realmGet$id();
                chapterObj.title = chapterRealm.realmGet$title();
                chapterObj.book_path = chapterRealm.realmGet$book_path();
                chapterObj.content_type = chapterRealm.realmGet$content_type();
                chapterObj.our_price = chapterRealm.realmGet$our_price();
                chapterObj.cfi = chapterRealm.realmGet$cfi();
                chapterObj.isBought = chapterRealm.realmGet$isBought();
                chapterObj.thumb = chapterRealm.realmGet$thumb();
                chapterObj.file_version = chapterRealm.realmGet$file_version();
                chapterObj.setChapter_order(chapterRealm.realmGet$chapter_order());
                realm.close();
                return chapterObj;
            }
        }
        realm.close();
        return null;
    }

    public static BookChapter getBookChapterPathNew(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        // Walks chapters from the newest last_read down and returns the first one with a
        // book_path, or null when no chapter has a file.
        RealmResults results = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", bookObj.getIdString()).findAllSorted("last_read", Sort.DESCENDING);
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                if (!StringUtil.isEmpty(((BookChapterRealm) results.get(i)).realmGet$book_path())) {
                    BookChapterRealm chapterRealm = (BookChapterRealm) results.get(i);
                    if (chapterRealm != null) {
                        BookChapter chapterObj = new BookChapter();
                        chapterObj.parent = convertRealmObject(chapterRealm.realmGet$parent());
                        chapterObj.id = chapterRealm.realmGet$id();
                        chapterObj.title = chapterRealm.realmGet$title();
                        chapterObj.book_path = chapterRealm.realmGet$book_path();
                        chapterObj.content_type = chapterRealm.realmGet$content_type();
                        chapterObj.our_price = chapterRealm.realmGet$our_price();
                        chapterObj.cfi = chapterRealm.realmGet$cfi();
                        chapterObj.isBought = chapterRealm.realmGet$isBought();
                        chapterObj.thumb = chapterRealm.realmGet$thumb();
                        chapterObj.file_version = chapterRealm.realmGet$file_version();
                        chapterObj.setChapter_order(chapterRealm.realmGet$chapter_order());
                        realm.close();
                        return chapterObj;
                    }
                }
            }
        }
        realm.close();
        return null;
    }

    public static ComicChapter getComicChapterNew(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        // Returns the comic chapter with the newest last_read, which saveChapterRealm sets to now
        // on every save.
        RealmResults results = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", bookObj.getIdString()).findAllSorted("last_read", Sort.DESCENDING);
        if (results != null && results.size() > 0) {
            ComicChapterRealm chapterRealm = (ComicChapterRealm) results.get(0);
            if (chapterRealm != null) {
                ComicChapter chapterObj = new ComicChapter();
                chapterObj.parent_id = chapterRealm.realmGet$parent_id();
                chapterObj.id = chapterRealm.realmGet$id();
                chapterObj.title = chapterRealm.realmGet$title();
                chapterObj.book_path = chapterRealm.realmGet$book_path();
                chapterObj.content_type = chapterRealm.realmGet$content_type();
                chapterObj.our_price = chapterRealm.realmGet$our_price();
                chapterObj.cfi = chapterRealm.realmGet$cfi();
                chapterObj.isBought = chapterRealm.realmGet$isBought();
                chapterObj.thumb = chapterRealm.realmGet$thumb();
                chapterObj.view = chapterRealm.realmGet$view();
                chapterObj.chapter_no = chapterRealm.realmGet$chapter_no();
                realm.close();
                return chapterObj;
            }
        }
        realm.close();
        return null;
    }

    /**
     * Lấy ListComicChapter theo parent_id
     */
    public static List<ComicChapter> getListComicChapter(BookObj bookObj) {
        Realm realm = Realm.getDefaultInstance();
        List<ComicChapter> list = new ArrayList<>();
        // Ordered by chapter_no ascending. Returns null rather than an empty list when the book
        // has no stored chapters.
        RealmResults results = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("parent_id", bookObj.getIdString())
                .findAllSorted("chapter_no", Sort.ASCENDING);
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                ComicChapterRealm chapterRealm = (ComicChapterRealm) results.get(i);
                ComicChapter chapterObj = new ComicChapter();
                chapterObj.parent_id = chapterRealm.realmGet$parent_id();
                chapterObj.id = chapterRealm.realmGet$id();
                chapterObj.title = chapterRealm.realmGet$title();
                chapterObj.book_path = chapterRealm.realmGet$book_path();
                chapterObj.content_type = chapterRealm.realmGet$content_type();
                chapterObj.our_price = chapterRealm.realmGet$our_price();
                chapterObj.cfi = chapterRealm.realmGet$cfi();
                chapterObj.isBought = chapterRealm.realmGet$isBought();
                chapterObj.thumb = chapterRealm.realmGet$thumb();
                chapterObj.view = chapterRealm.realmGet$view();
                chapterObj.chapter_no = chapterRealm.realmGet$chapter_no();
                list.add(chapterObj);
            }
        } else {
            realm.close();
            return null;
        }
        realm.close();
        return list;
    }

    /**
     * Save ComicChapterRealm
     */
    public static void saveChapterRealm(final ComicChapter comicChapter, final String parent_id) {
        Realm realm = Realm.getDefaultInstance();
        // Upsert of a comic chapter keyed by id and account. An existing chapter only gets its
        // path and last_read, and the path is replaced even when the given value is empty.
        // parent_id is written only on creation.
        final ComicChapterRealm chapterRealm = realm.where(ComicChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", comicChapter.getId()).findFirst();
        if (chapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    chapterRealm.realmSet$book_path(comicChapter.book_path);
                    // last_read is set to now in seconds, which makes this chapter the one
                    // getComicChapterNew returns.
                    chapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000L);
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ComicChapterRealm comicChapterRealm = realm.createObject(ComicChapterRealm.class);
                    comicChapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                    comicChapterRealm.realmSet$parent_id(parent_id);
                    comicChapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000L);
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
        realm.close();
    }

    /**
     * Sync Chapter Book Realm
     */
    public static void syncBookChapterRealm(final BookChapter bookChapter, final String parent_id) {
        Realm realm = Realm.getDefaultInstance();
        // Upserts a book chapter keyed by id and account. The parent book row is fetched first so
        // a new chapter can link to it, and getParent() must be non-null, as saveBookRealm ensures
        // before calling.
        final BookChapterRealm chapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getId()).findFirst();
        final BookRealm bookRealm = realm.where(BookRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getParent().getId()).findFirst();
        if (chapterRealm != null) {
            // When skipped, neither the update nor the insert happens, so the chapter's time, path
            // and cfi are not stored at all.
            if (!realm.isInTransaction()) { // Có transaction rồi nên k cần thêm nữa
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // An empty path or CFI in the input keeps the stored value, so a sync
                        // without a file never clears a downloaded path. last_read comes from the
                        // input rather than the clock.
                        if (!StringUtil.isEmpty(bookChapter.book_path)) {
                            chapterRealm.realmSet$book_path(bookChapter.book_path);
                        }
                        chapterRealm.realmSet$file_version(bookChapter.file_version);
                        chapterRealm.realmSet$last_read(bookChapter.getLast_read());
                        if (!StringUtil.isEmpty(bookChapter.getCfi())) {
                            chapterRealm.realmSet$cfi(bookChapter.getCfi());
                        }
                    }
                });
            }
        } else {
            if (!realm.isInTransaction()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        BookChapterRealm chapterRealm = realm.createObject(BookChapterRealm.class);
                        chapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                        chapterRealm.realmSet$last_read(bookChapter.getLast_read());
                        chapterRealm.realmSet$id(bookChapter.id);
                        chapterRealm.realmSet$title(bookChapter.getName());
                        chapterRealm.realmSet$book_path(bookChapter.book_path);
                        chapterRealm.realmSet$content_type(bookChapter.content_type);
                        chapterRealm.realmSet$our_price(bookChapter.our_price);
                        chapterRealm.realmSet$cfi(bookChapter.cfi);
                        chapterRealm.realmSet$file_version(bookChapter.file_version);
                        chapterRealm.realmSet$isBought(bookChapter.isBought);
                        chapterRealm.realmSet$thumb(bookChapter.thumb);
                        chapterRealm.realmSet$chapter_order(bookChapter.getChapter_order());
                        // When the book row exists the chapter is linked to it; otherwise only
                        // parent_id is stored, and convertRealmObject then gives readers a null
                        // parent.
                        if (bookRealm != null) {
                            chapterRealm.realmSet$parent(bookRealm);
                            chapterRealm.realmSet$parent_id(parent_id);
                        } else {
                            chapterRealm.realmSet$parent_id(parent_id);
                        }
                    }
                });
            }
        }
        realm.close();
    }

    /**
     * Lưu BookChapterRealm
     */
    public static void saveBookChapterRealm(final BookChapter bookChapter, final String parent_id) {
        Realm realm = Realm.getDefaultInstance();
        // Same upsert as syncBookChapterRealm, but last_read is set to now in seconds on both
        // paths. There is no isInTransaction guard, so calling this inside an open transaction on
        // this thread throws.
        final BookChapterRealm chapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getId()).findFirst();
        final BookRealm bookRealm = realm.where(BookRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getParent().getId()).findFirst();
        if (chapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (!StringUtil.isEmpty(bookChapter.book_path)) {
                        chapterRealm.realmSet$book_path(bookChapter.book_path);
                    }
                    chapterRealm.realmSet$file_version(bookChapter.file_version);
                    chapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000L);
                    if (!StringUtil.isEmpty(bookChapter.getCfi())) {
                        chapterRealm.realmSet$cfi(bookChapter.getCfi());
                    }

                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    BookChapterRealm chapterRealm = realm.createObject(BookChapterRealm.class);
                    chapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                    chapterRealm.realmSet$last_read(System.currentTimeMillis() / 1000L);
                    chapterRealm.realmSet$id(bookChapter.id);
                    chapterRealm.realmSet$title(bookChapter.getName());
                    chapterRealm.realmSet$book_path(bookChapter.book_path);
                    chapterRealm.realmSet$content_type(bookChapter.content_type);
                    chapterRealm.realmSet$our_price(bookChapter.our_price);
                    chapterRealm.realmSet$cfi(bookChapter.cfi);
                    chapterRealm.realmSet$isBought(bookChapter.isBought);
                    chapterRealm.realmSet$file_version(bookChapter.file_version);
                    chapterRealm.realmSet$thumb(bookChapter.thumb);
                    chapterRealm.realmSet$chapter_order(bookChapter.getChapter_order());
                    if (bookRealm != null) {
                        chapterRealm.realmSet$parent(bookRealm);
                        chapterRealm.realmSet$parent_id(parent_id);
                    } else {
                        chapterRealm.realmSet$parent_id(parent_id);
                    }
                }
            });
        }
        realm.close();
    }

    /**
     * Lưu BookChapterRealm k chỉnh sửa thời gian
     */
    public static void saveBookChapterRealmNotTime(final BookChapter bookChapter, final String parent_id) {
        Realm realm = Realm.getDefaultInstance();
        // Same upsert, but last_read is never written: an existing row keeps its time, so saving
        // here does not change which chapter getBookChapterNew picks.
        final BookChapterRealm chapterRealm = realm.where(BookChapterRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getId()).findFirst();
        final BookRealm bookRealm = realm.where(BookRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("id", bookChapter.getParent().getId()).findFirst();
        if (chapterRealm != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (!StringUtil.isEmpty(bookChapter.book_path)) {
                        chapterRealm.realmSet$book_path(bookChapter.book_path);
                    }
                    chapterRealm.realmSet$file_version(bookChapter.file_version);
                    if (!StringUtil.isEmpty(bookChapter.getCfi())) {
                        chapterRealm.realmSet$cfi(bookChapter.getCfi());
                    }
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    BookChapterRealm chapterRealm = realm.createObject(BookChapterRealm.class);
                    chapterRealm.realmSet$userId(AccountUtil.getInstance().getAccountId());
                    chapterRealm.realmSet$id(bookChapter.id);
                    chapterRealm.realmSet$title(bookChapter.getName());
                    chapterRealm.realmSet$book_path(bookChapter.book_path);
                    chapterRealm.realmSet$content_type(bookChapter.content_type);
                    chapterRealm.realmSet$our_price(bookChapter.our_price);
                    chapterRealm.realmSet$cfi(bookChapter.cfi);
                    chapterRealm.realmSet$isBought(bookChapter.isBought);
                    chapterRealm.realmSet$file_version(bookChapter.file_version);
                    chapterRealm.realmSet$thumb(bookChapter.thumb);
                    chapterRealm.realmSet$chapter_order(bookChapter.getChapter_order());
                    if (bookRealm != null) {
                        chapterRealm.realmSet$parent(bookRealm);
                        chapterRealm.realmSet$parent_id(parent_id);
                    } else {
                        chapterRealm.realmSet$parent_id(parent_id);
                    }
                }
            });
        }
        realm.close();
    }


    public static List<BookObj> getListBookManager() {
        List<BookObj> bookObjList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Builds the shelf with read progress: every book row of the account, newest first, each
        // then matched with ReadRealm rows by numeric book id.
        RealmResults<BookRealm> bookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAllSorted("last_read", Sort.DESCENDING);
        RealmResults<ReadRealm> readRealm = realm.where(ReadRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAll();
        if (bookRealm.size() > 0) {
            for (BookRealm book : bookRealm) {
                BookObj bookObj = new BookObj();
                bookObj.setTitle(book.getTitle());
                bookObj.setId(book.getId());
                bookObj.setAuthor(book.getAuthor());
                bookObj.setBook_path(book.getBook_path());
                bookObj.setAudio_id(book.getAudio_id());
                bookObj.setThumb(book.getThumb());
                bookObj.setDuration(book.getDuration());
                bookObj.setBought(book.isBought());
                bookObj.setOwner(book.getOwner());
                bookObj.setContent_type(book.getContent_type());
                bookObj.setUpdated_time(book.getUpdated_time());
                bookObj.setFile_version(book.getFile_version());
                bookObj.setLast_read(book.getLast_read());
                bookObjList.add(bookObj);
            }
        }
        // Every book is compared with every progress row, so the work grows with their product. If
        // several progress rows share a book id, the last one compared wins.
        for (int i = 0; i < bookObjList.size(); i++) {
            for (int j = 0; j < readRealm.size(); j++) {
                if (bookObjList.get(i).getId() == readRealm.get(j).getBookId()) {
                    int percent;
                    if (!TextUtils.isEmpty(readRealm.get(j).getGlobalPercent())) {
                        // The stored percent string is parsed as a float and rounded, so "42.6"
                        // gives 43 and "42.4" gives 42. An empty value gives 0, while a
                        // non-numeric one throws NumberFormatException out of the method. Books
                        // with no progress row keep read_percentages unset.
                        percent = Math.round(Float.valueOf(readRealm.get(j).getGlobalPercent()));
                    } else percent = 0;
                    bookObjList.get(i).setRead_percentages("" + percent);
                }
            }
        }
        realm.close();
        return bookObjList;
    }

    /**
     * Lấy BookObj từ BookRealm
     */
    public static BookObj convertRealmObject(BookRealm bookRealm) {
        // Copies only id, last_read, thumb, author, content_type and title. A null argument makes
        // the first getter throw; the catch logs it and returns null, which is how the chapter
        // readers get a null parent.
        try {
            BookObj bookObj = new BookObj();
            bookObj.setId(bookRealm.getId());
            bookObj.setLast_read(bookRealm.getLast_read());
            bookObj.setThumb(bookRealm.getThumb());
            bookObj.setAuthor(bookRealm.getAuthor());
            bookObj.setContent_type(bookRealm.getContent_type());
            bookObj.setTitle(bookRealm.getTitle());
            return bookObj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveBgReader(final BgReaderObject bgObject) {
        try {
            Realm realm = Realm.getDefaultInstance();
            // Backgrounds are keyed by id alone and shared across accounts. The whole body sits in
            // a try block, so any failure is only logged and the caller is not told.
            final BgReaderRealm bgRealm = realm.where(BgReaderRealm.class).equalTo("id", bgObject.getId()).findFirst();
            if (!realm.isInTransaction()) {
                if (bgRealm != null) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // An update leaves typeBackground, order and typeFontColor as they
                            // were first stored.
                            bgRealm.setIs_vip(bgObject.getIs_vip());
                            bgRealm.setVersion(bgObject.getVersion());
                            bgRealm.setFont_color(bgObject.getFont_color());
                            bgRealm.setThumb_large_url(bgObject.getThumb_large_url());
                            bgRealm.setThumb_small_url(bgObject.getThumb_small_url());
                            bgRealm.setBackgroundPath(bgObject.getBackgroundPath());
                            bgRealm.setName(bgObject.getName());
                            bgRealm.setFontBgColor(bgObject.getFontBgColor());
                            bgRealm.setBackgroundPathSmall(bgObject.getBackgroundPathSmall());
                        }
                    });
                } else {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BgReaderRealm bgRealm = realm.createObject(BgReaderRealm.class);
                            bgRealm.setTypeBackground(bgObject.getTypeBackground());
                            bgRealm.setId(bgObject.getId());
                            bgRealm.setThumb_small_url(bgObject.getThumb_small_url());
                            bgRealm.setThumb_large_url(bgObject.getThumb_large_url());
                            bgRealm.setIs_vip(bgObject.getIs_vip());
                            bgRealm.setOrder(bgObject.getOrder());
                            bgRealm.setFont_color(bgObject.getFont_color());
                            bgRealm.setBackgroundPath(bgObject.getBackgroundPath());
                            bgRealm.setBackgroundPathSmall(bgObject.getBackgroundPathSmall());
                            bgRealm.setVersion(bgObject.getVersion());
                            bgRealm.setName(bgObject.getName());
                            bgRealm.setTypeFontColor(bgObject.isTypeFontColor());
                            bgRealm.setFontBgColor(bgObject.getFontBgColor());
                        }
                    });
                }
                // saveFirstFont(false) runs after either write, but not when the save was skipped
                // because a transaction was open.
                ReaderSetting.saveFirstFont(false);
            }
            realm.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<BgReaderObject> getListBackgroundFont() {
        Realm realm = Realm.getDefaultInstance();
        // typeBackground 0 rows in store order. name is not copied into these models, while
        // getListBackgroundShare copies it.
        RealmResults<BgReaderRealm> bgRealm = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0).findAll();
        List<BgReaderObject> bgReaderObjList = new ArrayList<>();
        if (bgRealm.size() > 0) {
            for (BgReaderRealm bgRealmm : bgRealm) {
                BgReaderObject bgObj = new BgReaderObject();
                bgObj.setId(bgRealmm.getId());
                bgObj.setThumb_large_url(bgRealmm.getThumb_large_url());
                bgObj.setThumb_small_url(bgRealmm.getThumb_small_url());
                bgObj.setIs_vip(bgRealmm.getIs_vip());
                bgObj.setOrder(bgRealmm.getOrder());
                bgObj.setFont_color(bgRealmm.getFont_color());
                bgObj.setTypeBackground(bgRealmm.getTypeBackground());
                bgObj.setBackgroundPath(bgRealmm.getBackgroundPath());
                bgObj.setBackgroundPathSmall(bgRealmm.getBackgroundPathSmall());
                bgObj.setTypeFontColor(bgRealmm.isTypeFontColor());
                bgObj.setFontBgColor(bgRealmm.getFontBgColor());
                bgObj.setVersion(bgRealmm.getVersion());
                bgReaderObjList.add(bgObj);
            }
        }
        realm.close();
        return bgReaderObjList;
    }

    public static List<BgReaderObject> getListBackgroundShare() {
        Realm realm = Realm.getDefaultInstance();
        // typeBackground 1 rows in store order. font_color is not copied, but name is.
        RealmResults<BgReaderRealm> bgRealm = realm.where(BgReaderRealm.class).equalTo("typeBackground", 1).findAll();
        List<BgReaderObject> bgReaderObjList = new ArrayList<>();
        if (bgRealm.size() > 0) {
            for (BgReaderRealm bgRealmm : bgRealm) {
                BgReaderObject bgObj = new BgReaderObject();
                bgObj.setId(bgRealmm.getId());
                bgObj.setThumb_large_url(bgRealmm.getThumb_large_url());
                bgObj.setThumb_small_url(bgRealmm.getThumb_small_url());
                bgObj.setIs_vip(bgRealmm.getIs_vip());
                bgObj.setOrder(bgRealmm.getOrder());
                bgObj.setTypeBackground(bgRealmm.getTypeBackground());
                bgObj.setBackgroundPath(bgRealmm.getBackgroundPath());
                bgObj.setBackgroundPathSmall(bgRealmm.getBackgroundPathSmall());
                bgObj.setTypeFontColor(bgRealmm.isTypeFontColor());
                bgObj.setFontBgColor(bgRealmm.getFontBgColor());
                bgObj.setName(bgRealmm.getName());
                bgObj.setVersion(bgRealmm.getVersion());
                bgReaderObjList.add(bgObj);
            }
        }
        realm.close();
        return bgReaderObjList;
    }

    public static BgReaderObject getBackgroundFontForID(int id) {
        Realm realm = Realm.getDefaultInstance();
        // Only typeBackground 0 rows are searched, so an id stored under another type returns
        // null.
        BgReaderRealm bgRealm = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0).equalTo("id", id).findFirst();
        if (bgRealm != null) {
            BgReaderObject bgObj = new BgReaderObject();
            bgObj.setId(bgRealm.getId());
            bgObj.setThumb_large_url(bgRealm.getThumb_large_url());
            bgObj.setThumb_small_url(bgRealm.getThumb_small_url());
            bgObj.setIs_vip(bgRealm.getIs_vip());
            bgObj.setOrder(bgRealm.getOrder());
            bgObj.setFont_color(bgRealm.getFont_color());
            bgObj.setTypeBackground(bgRealm.getTypeBackground());
            bgObj.setBackgroundPath(bgRealm.getBackgroundPath());
            bgObj.setBackgroundPathSmall(bgRealm.getBackgroundPathSmall());
            bgObj.setTypeFontColor(bgRealm.isTypeFontColor());
            bgObj.setFontBgColor(bgRealm.getFontBgColor());
            bgObj.setVersion(bgRealm.getVersion());
            realm.close();
            return bgObj;
        }
        realm.close();
        return null;
    }

    public static BgReaderObject getBackgroundFontRandom() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<BgReaderRealm> bgRealm = realm.where(BgReaderRealm.class).equalTo("typeBackground", 0).equalTo("is_vip", 0).findAll();
        if (bgRealm.size() > 0) {
            // Picks uniformly among typeBackground 0 rows with is_vip 0. nextInt(size) yields an
            // index from 0 to size minus 1, so with 4 rows each has a one-in-four chance. Returns
            // null when no row matches.
            BgReaderRealm bgRealmm = bgRealm.get(new Random().nextInt(bgRealm.size()));
            if (bgRealmm != null) {
                BgReaderObject bgObj = new BgReaderObject();
                bgObj.setId(bgRealmm.getId());
                bgObj.setThumb_large_url(bgRealmm.getThumb_large_url());
                bgObj.setThumb_small_url(bgRealmm.getThumb_small_url());
                bgObj.setIs_vip(bgRealmm.getIs_vip());
                bgObj.setOrder(bgRealmm.getOrder());
                bgObj.setFont_color(bgRealmm.getFont_color());
                bgObj.setTypeBackground(bgRealmm.getTypeBackground());
                bgObj.setBackgroundPath(bgRealmm.getBackgroundPath());
                bgObj.setBackgroundPathSmall(bgRealmm.getBackgroundPathSmall());
                bgObj.setTypeFontColor(bgRealmm.isTypeFontColor());
                bgObj.setFontBgColor(bgRealmm.getFontBgColor());
                bgObj.setVersion(bgRealmm.getVersion());
                realm.close();
                return bgObj;
            }
        }
        realm.close();
        return null;
    }
}
