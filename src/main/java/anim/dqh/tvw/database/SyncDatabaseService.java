/*
 * Service that, on each start, moves data out of the app's SQL store synchronously inside
 * onStartCommand. The first stored Account is saved through RealmUtils, and then the Account rows
 * are deleted. BookObj and KeyStoreObject rows are deleted when any are present. The remaining
 * sync methods read their tables without acting on the rows.
 */
package anim.dqh.tvw.database;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.KeyStoreObject;
import anim.dqh.tvw.model.ReadObj;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;

import java.util.List;

public class SyncDatabaseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkAccount();
        return super.onStartCommand(intent, flags, startId);
    }

    public void checkAccount() {
        List<Account> list = WakaAplication.get().getDbSql().get(Account.class);
        // Only the first Account row is saved to Realm, but syncAccount then deletes the Account
        // rows.
        if (list.size() > 0) {
            String id = list.get(0).getUserId();
            syncAccount(list.get(0));
            // syncBook deletes the BookObj rows without filtering by this id.
            syncBook(id);
        }

        // The remaining steps run whether or not an Account was found.
        syncRead();

        syncBookMark();

        syncComicChapter();

        syncKeyStore();

        syncReadedContent();

        syncReadingContentOffline();
    }

    private void syncAccount(Account account) {
        // The save comes first, so if it throws, the delete is not reached and the SQL rows
        // remain.
        RealmUtils.saveAccountDb(account);
        WakaAplication.get().getDbSql().delete(Account.class, null);
    }

    public void syncBook(String user_id) {
        List<BookObj> listBook = WakaAplication.get().getDbSql().get(BookObj.class);
        // A null or empty list skips the delete call.
        if (listBook != null && listBook.size() > 0) {
            WakaAplication.get().getDbSql().delete(BookObj.class, null);
        }
    }

    public void syncBookMark() {
        List<BookmarkObj> list = WakaAplication.get().getDbSql().get(BookmarkObj.class);
        if (list != null && list.size() > 0) {
        }
    }

    public void syncComicChapter() {
        List<ComicChapter> list = WakaAplication.get().getDbSql().get(ComicChapter.class);
        if (list != null && list.size() > 0) {
        }
    }

    public void syncKeyStore() {
        List<KeyStoreObject> list = WakaAplication.get().getDbSql().get(KeyStoreObject.class);
        if (list != null && list.size() > 0) {
            WakaAplication.get().getDbSql().delete(KeyStoreObject.class, null);
        }
    }

    /**
     * Static because it uses only the application singleton, so it can be called without a service
     * instance.
     */
    public static void syncReadedContent() {
        List<ReadedContent> list = WakaAplication.get().getDbSql().get(ReadedContent.class);
        if (list != null && list.size() > 0) {
        }
    }

    public void syncReadingContentOffline() {
        List<ReadingContentOffline> list = WakaAplication.get().getDbSql().get(ReadingContentOffline.class);
        if (list != null && list.size() > 0) {
        }
    }

    public static void syncRead() {
        List<ReadObj> listReadObj = WakaAplication.get().getDbSql().get(ReadObj.class);
        if (listReadObj != null && listReadObj.size() > 0) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
