/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Classes of a Realm file. Only the schema of a DynamicRealm (during a migration) can be changed. */
public class RealmSchema {
    private final BaseRealm realm;
    private final Map<String, List<Map<String, Object>>> tables;

    RealmSchema(BaseRealm realm, Map<String, List<Map<String, Object>>> tables) {
        this.realm = realm;
        this.tables = tables;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(tables == null ? null : tables.computeIfAbsent(className, k -> new ArrayList<>()));
    }

    public RealmObjectSchema create(String className) {
        if (tables == null) {
            throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() instead.");
        }
        return get(className);
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("The Realm stand-in keeps no column info.");
    }
}
