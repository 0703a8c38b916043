/* Stands in for Realm Java's internal API (Realm 4.x) with only what the generated proxies call; the stand-in keeps
 * no native tables, so the row and table operations throw. */
package io.realm.internal;

/** Column positions of one model class, taken from its schema info. */
public abstract class ColumnInfo {
    protected ColumnInfo(int mapSize) {
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.properties.indexOf(columnName);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
