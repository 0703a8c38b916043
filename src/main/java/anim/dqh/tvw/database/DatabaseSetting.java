/*
 * Keeps per-id migration flags as booleans in the app data store. An id never set reads as false,
 * and setting can only write true, printing any exception instead of throwing it.
 */
package anim.dqh.tvw.database;

import anim.dqh.tvw.WakaAplication;

public class DatabaseSetting {

    public static boolean getIsMigration(String id) {
        return WakaAplication.get().getDataStore().getBoolean(id, false);
    }

    public static void setIsMigration(String id) {
        try {
            WakaAplication.get().getDataStore().putBoolean(id, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
