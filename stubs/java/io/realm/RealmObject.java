/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

/**
 * Base of the model classes. An object is managed once a Realm created or copied it; the Realm then keeps that very
 * instance, so changes made to it inside a transaction are what the Realm stores.
 */
public abstract class RealmObject implements RealmModel {
    transient RealmStore realm$store;
    transient boolean realm$removed;

    /** Unmanaged objects are valid; managed ones until deleted or their Realm file is closed everywhere. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            RealmObject o = (RealmObject) object;
            return o.realm$store == null || !(o.realm$removed || o.realm$store.closed);
        }
        return object != null;
    }

    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!isValid(this)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$store.checkInTransaction();
        realm$store.remove(this);
    }
}
