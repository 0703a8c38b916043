/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

/** INSENSITIVE folds Latin-1 letters only, as Realm does. */
public enum Case {
    SENSITIVE, INSENSITIVE
}
