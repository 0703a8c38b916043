/*
 * Splits a combined identifier of the form bookId_version_contentType into its parts. It then uses
 * those parts to ask the default Realm whether the current account holds a verified DRM key for a
 * book.
 */
package anim.dqh.tvw.reader.drm;

import anim.dqh.tvw.database.table.KeyStoreRealm;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.AccountUtil;

import io.realm.Realm;
import io.realm.RealmResults;

public class DRMCheck {
    private static final String TAG = "DRMCheck ";

    /**
     * The limit of three keeps extra underscores in the last part: "12_3_a_b" gives "12", "3" and
     * "a_b". Index 2 needs at least two underscores, otherwise ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static String parseContentType(String value) {
        return value.split("_", 3)[2];
    }

    public static String parseBookid(String value) {
        return value.split("_", 3)[0];
    }

    public static String parseVersion(String version) {
        return version.split("_", 3)[1];
    }

    public static boolean isSync(BookObj bookObj) {
        // Parsing runs before the try, so a malformed combined id throws out of isSync instead of
        // returning false.
        String version = parseVersion(bookObj.getIdCombineVersion());
        String contentType = parseContentType(bookObj.getIdCombineVersion());
        try {
            // Matches on account, book, the fixed DRM_KEY key id, version and content type. Only
            // the first match's isRightKey flag decides the result, and any query error yields
            // false.
            RealmResults<KeyStoreRealm> realmResults = Realm.getDefaultInstance().where(KeyStoreRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", Integer.valueOf(bookObj.getId())).equalTo("keyId", "DRM_KEY").equalTo("version", version).equalTo("content_type", contentType).findAll();
            if (realmResults != null && realmResults.size() > 0) {
                KeyStoreRealm keyStoreRealm = realmResults.get(0);
                if (keyStoreRealm != null) {
                    return keyStoreRealm.isRightKey();
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
