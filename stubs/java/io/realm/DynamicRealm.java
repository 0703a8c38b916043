/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The schema-less view of a Realm file given to RealmMigration: it works on the stored rows by column name. */
public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmStore store) {
        super(store);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkIfValid();
        return new RealmQuery<>(this, DynamicRealmObject.class, className);
    }

    @Override
    List<? extends RealmModel> rows(Class<?> clazz, String table) {
        List<DynamicRealmObject> out = new ArrayList<>();
        List<Map<String, Object>> rows = store.raw.get(table);
        if (rows != null) {
            for (Map<String, Object> row : rows) {
                out.add(new DynamicRealmObject(row));
            }
        }
        return out;
    }

    @Override
    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(this, store.raw);
    }
}
