/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import java.util.Map;

/** One stored row read by column name; writes go straight to the row. */
public class DynamicRealmObject extends RealmObject {
    private final transient Map<String, Object> values;

    DynamicRealmObject(Map<String, Object> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) values.get(fieldName);
    }

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public int getInt(String fieldName) {
        Number n = (Number) values.get(fieldName);
        return n == null ? 0 : n.intValue();
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        values.put(fieldName, value);
    }
}
