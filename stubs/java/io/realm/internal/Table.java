/* Stands in for Realm Java's internal API (Realm 4.x) with only what the generated proxies call; the stand-in keeps
 * no native tables, so the row and table operations throw. */
package io.realm.internal;

public class Table {
    private static UnsupportedOperationException none() {
        return new UnsupportedOperationException("The Realm stand-in keeps no native tables.");
    }

    public String getName() { throw none(); }
    public long getNativePtr() { throw none(); }
    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) { throw none(); }
    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) { throw none(); }
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) { throw none(); }
    public static void nativeSetLong(long nativePtr, long columnIndex, long rowIndex, long value, boolean isDefault) { throw none(); }
    public static void nativeSetString(long nativePtr, long columnIndex, long rowIndex, String value, boolean isDefault) { throw none(); }
    public static void nativeSetNull(long nativePtr, long columnIndex, long rowIndex, boolean isDefault) { throw none(); }
}
