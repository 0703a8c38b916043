/* Stands in for Realm Java's internal API (Realm 4.x) with only what the generated proxies call; the stand-in keeps
 * no native tables, so the row and table operations throw. */
package io.realm.internal;

public final class OsObject {
    private OsObject() {
    }

    public static long createRow(Table table) {
        throw new UnsupportedOperationException("The Realm stand-in keeps no native tables.");
    }
}
