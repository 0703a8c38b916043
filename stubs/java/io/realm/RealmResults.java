/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Objects matching a query. Like Realm's, the list is live: it is evaluated again after objects are added or deleted
 * and after each transaction or refresh(); iterating works on a snapshot.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final BaseRealm realm;
    private final Class<E> clazz;
    private final String table;
    private final Predicate<Object> condition;
    private final Comparator<Object> order;
    private List<E> rows;
    private long seen = -1;

    RealmResults(BaseRealm realm, Class<E> clazz, String table, Predicate<Object> condition, Comparator<Object> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        this.condition = condition;
        this.order = order;
    }

    private List<E> rows() {
        realm.checkIfValid();
        long version = realm.store.version;
        if (rows == null || seen != version) {
            rows = RealmQuery.select(realm, clazz, table, condition, order);
            seen = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        final Iterator<E> it = new ArrayList<>(rows()).iterator();
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public E next() {
                return it.next();
            }
        };
    }

    /** Deletes every object in the results; returns false when there was none. */
    public boolean deleteAllFromRealm() {
        realm.checkIfInTransaction();
        List<E> all = new ArrayList<>(rows());
        for (E e : all) {
            realm.store.remove((RealmObject) e);
        }
        return !all.isEmpty();
    }
}
