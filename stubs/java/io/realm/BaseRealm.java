/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
    static volatile Context applicationContext;
    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final long threadId = Thread.currentThread().getId();
    final RealmConfiguration configuration;
    final RealmStore store;
    int refs = 1;
    private boolean closed;
    private boolean inTransaction;

    BaseRealm(RealmStore store) {
        this.store = store;
        this.configuration = store.config;
    }

    /** Rows of one table for a query over this Realm. */
    abstract List<? extends RealmModel> rows(Class<?> clazz, String table);

    public abstract RealmSchema getSchema();

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkIfInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    /** Waits while another thread writes, like Realm's write lock. */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    /** Keeps the changes and writes the Realm file. */
    public void commitTransaction() {
        checkIfInTransaction();
        try {
            store.commit();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    /** Puts back the objects and values that were there when the transaction began. */
    public void cancelTransaction() {
        checkIfInTransaction();
        try {
            store.rollback();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public void refresh() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
        store.version++;
    }

    /** Instances are counted per thread: only the last close() closes it. An open transaction is cancelled. */
    @Override
    public void close() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("A Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --refs > 0) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        RealmStore.release(store);
    }

    /**
     * Nothing in this class sets these private fields, so every getter returns null or false.
     * Realm's RealmObjectContext is filled by set(...) before a proxy object is built and emptied
     * by clear().
     */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public BaseRealm getRealm() { return realm; }
        public Row getRow() { return row; }
        public ColumnInfo getColumnInfo() { return columnInfo; }
        public boolean getAcceptDefaultValue() { return acceptDefaultValue; }
        public List<String> getExcludeFields() { return excludeFields; }
    }
}
