/*
 * Service that, on each start, sets the bit_code of the current account's stored BookRealm rows.
 * When the account has packages, every row gets the first package's bit_code; otherwise every row
 * gets 0. It then marks migration done for a logged-in user and, two seconds later, posts a
 * STOP_SERVICE event on EventBus. All of this runs synchronously on the main thread inside
 * onStartCommand.
 */
package anim.dqh.tvw.database;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;

public class MigrationDatabaseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkAccount();
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkAccount() {
        // With no account, no rows are changed, but the login check and the stop event below still
        // run.
        if (AccountUtil.getInstance().getAccount() != null) {
            // A non-null, non-empty package list selects the first branch, and an empty or null
            // one selects the second.
            if (AccountUtil.getInstance().getAccount().getPackageName() != null && AccountUtil.getInstance().getAccount().getPackageName().size() > 0) {
                Realm realm = Realm.getDefaultInstance();
                // Rows are matched by userId. The last_read sort does not affect the result, since
                // every row receives the same value.
                final RealmResults<BookRealm> listBookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAllSorted("last_read", Sort.DESCENDING);
                if (listBookRealm != null && listBookRealm.size() > 0) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for (int i = 0; i < listBookRealm.size(); i++) {
                                // Only the package at index 0 is used, whatever the number of
                                // packages.
                                listBookRealm.get(i).setBit_code(AccountUtil.getInstance().getAccount().getPackageName().get(0).getBit_code());
                            }
                        }
                    });
                }
            } else {
                Realm realm = Realm.getDefaultInstance();
                final RealmResults<BookRealm> listBookRealm = realm.where(BookRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).findAllSorted("last_read", Sort.DESCENDING);
                if (listBookRealm != null && listBookRealm.size() > 0) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for (int i = 0; i < listBookRealm.size(); i++) {
                                // With no packages, every matching row is reset to 0.
                                listBookRealm.get(i).setBit_code(0);
                            }
                        }
                    });
                }
            }
        }
        // Stored under the account id, which DatabaseSetting.getIsMigration later reads.
        if (AccountUtil.getInstance().isLogin()) {
            DatabaseSetting.setIsMigration(AccountUtil.getInstance().getAccountId());
        }

        // The Handler posts to the looper of the calling thread. The service does not stop itself;
        // stopping depends on whatever subscribes to the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.STOP_SERVICE));
            }
        }, 2000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
