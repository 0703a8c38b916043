/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import java.util.Date;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT;

    static RealmFieldType of(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return INTEGER;
        if (t == boolean.class || t == Boolean.class) return BOOLEAN;
        if (t == String.class) return STRING;
        if (t == byte[].class) return BINARY;
        if (Date.class.isAssignableFrom(t)) return DATE;
        if (t == float.class || t == Float.class) return FLOAT;
        if (t == double.class || t == Double.class) return DOUBLE;
        return OBJECT;
    }
}
