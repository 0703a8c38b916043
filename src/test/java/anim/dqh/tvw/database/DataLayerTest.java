/*
 * Tests of the local Realm data layer. They check that a sign-in is stored and read back at a
 * later start, that MigrationDatabase fills the derived columns when it opens an older schema, and
 * that saved reading time carries the secure code the offline check compares. Each test reads
 * Realm directly alongside the app calls it makes.
 */
package anim.dqh.tvw.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.database.migration.MigrationDatabase;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.ReadingContentOfflineRealm;
import anim.dqh.tvw.loginScreen.LoginJobsTest;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Test
    public void signingInStoresTheAccountAndALaterStartReadsItBack() {
        // Clears the in-memory account, so the row checked below can only come from this sign-in.
        AccountUtil.getInstance().setAccount(null);
        LoginJobsTest.signIn(new LoginJobsTest().openLogin(), "bandoc", "matkhau123");
        // Polls at most 50 times, 200 ms apart (about 10 s), and stops as soon as the account row
        // exists, since the row is written some time after signIn returns.
        for (int i = 0; i < 50 && RealmUtils.getAccountDb() == null; i++) {
            AppStart.idle(Duration.ofMillis(200));
        }
        assertEquals("1001", RealmUtils.getAccountDb().userId);
        // a new process: nothing in memory, the stored session signs in silently at start
        AccountUtil.getInstance().setAccount(null);
        // With no account in memory, isLogin below can only turn true from the stored row.
        AppStart.launch();
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AccountUtil.getInstance().isLogin());
        assertEquals("1001", RealmUtils.getAccountDb().userId);
    }

    @Test
    public void migrationFromAnOlderSchemaFillsTheNewColumns() {
        // Both opens use the same file name, so the second one meets the version-1 file and must
        // run the migration up to version 9.
        RealmConfiguration.Builder file = new RealmConfiguration.Builder().name("old.realm");
        Realm old = Realm.getInstance(file.schemaVersion(1).build());
        old.executeTransaction(realm -> {
            // Only userId, owner and title are set; the migration must derive titleAccent and
            // hashCode from them.
            BookRealm book = realm.createObject(BookRealm.class);
            book.setUserId("1001");
            book.setOwner(1);
            book.setTitle("Tiếng Việt");
        });
        old.close();
        Realm current = Realm.getInstance(new RealmConfiguration.Builder().name("old.realm").schemaVersion(9)
                .migration(new MigrationDatabase()).build());
        BookRealm book = current.where(BookRealm.class).findFirst();
        // The title is lowercased and stripped of diacritics: "Tiếng Việt" becomes "tieng viet".
        assertEquals("tieng viet", book.getTitleAccent());
        // The owner was stored as the int 1, and the hash takes it as the text "1" together with
        // the user id.
        assertEquals(StringUtil.getSecureCode("1001", "1"), book.getHashCode());
        current.close();
    }

    @Test
    public void secureCodeIsTheHashTheOfflineCheckCompares() {
        ReadingContentOffline read = new ReadingContentOffline("7", "book", "Sách", "120", "0", "", "0");
        read.setUserId("1001");
        // Saved through RealmUtil; the row read back from the default Realm must hold the hash of
        // its own user id and read time.
        new RealmUtil().saveReadTimeContent(read);
        ReadingContentOfflineRealm row = Realm.getDefaultInstance().where(ReadingContentOfflineRealm.class).findFirst();
        assertEquals(StringUtil.getSecureCode(row.getUserId(), row.getRead_time()), row.getHashCode());
    }
}
