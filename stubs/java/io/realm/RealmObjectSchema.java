/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import java.util.List;
import java.util.Map;

/** One class of a Realm file; added fields get Realm's defaults (0, false, null) in every stored row. */
public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final List<Map<String, Object>> rows;

    RealmObjectSchema(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    private List<Map<String, Object>> rows() {
        if (rows == null) {
            throw new UnsupportedOperationException("This 'RealmObjectSchema' is immutable. Please use 'DynamicRealm.getSchema() instead.");
        }
        return rows;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        Object value = null;
        if (fieldType == int.class) value = 0;
        else if (fieldType == long.class) value = 0L;
        else if (fieldType == short.class) value = (short) 0;
        else if (fieldType == byte.class) value = (byte) 0;
        else if (fieldType == float.class) value = 0f;
        else if (fieldType == double.class) value = 0d;
        else if (fieldType == boolean.class) value = false;
        for (Map<String, Object> row : rows()) {
            row.putIfAbsent(fieldName, value);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, Object.class);
    }

    public RealmObjectSchema transform(Function function) {
        for (Map<String, Object> row : rows()) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }
}
