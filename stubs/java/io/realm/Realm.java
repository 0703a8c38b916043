/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.lang.reflect.Field;

public class Realm extends BaseRealm {
    private static volatile RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RealmAsyncTransaction");
        t.setDaemon(true);
        return t;
    });

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        super(store);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        setDefaultConfiguration(new RealmConfiguration.Builder(context).build());
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    /** One instance per thread and file, counted: each call needs its own close(). */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> cache = CACHE.get();
        Realm realm = cache.get(configuration.getPath());
        if (realm != null) {
            if (!realm.configuration.equals(configuration)) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file.");
            }
            realm.refs++;
            return realm;
        }
        realm = new Realm(RealmStore.open(configuration));
        cache.put(configuration.getPath(), realm);
        return realm;
    }

    @Override
    public void close() {
        super.close();
        if (isClosed()) {
            CACHE.get().remove(getPath(), this);
        }
    }

    @Override
    List<? extends RealmModel> rows(Class<?> clazz, String table) {
        return store.rows(clazz);
    }

    @Override
    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(this, null);
    }

    /** Runs the transaction and commits it; on any exception it is cancelled and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the transaction on a background thread with its own Realm instance. */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration config = configuration;
        final Future<?> future = ASYNC.submit(() -> {
            Realm bg = Realm.getInstance(config);
            try {
                bg.executeTransaction(transaction);
            } catch (RuntimeException | Error e) {
                e.printStackTrace();
            } finally {
                bg.close();
            }
        });
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }
        };
    }

    /** A new managed object made with the class's no-argument constructor. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // Unlike Realm, which throws for a class that declares a primary key and asks for the
        // createObject overload taking its value, this stub makes the object with no such check.
        checkIfInTransaction();
        return store.add(clazz.cast(store.newManaged(clazz)));
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        // Both flags are ignored here, unlike in Realm, where acceptDefaultValue decides whether
        // the field initialisers are kept and excludeFields names the fields they are not applied
        // to.
        return createObject(clazz);
    }

    /** Returns a managed copy; linked unmanaged objects are copied too, the given object stays unmanaged. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return copy(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, Map<Object, Object> done) {
        RealmObject source = (RealmObject) object;
        if (source.realm$store == store && RealmObject.isValid(source)) {
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        RealmObject target = store.newManaged(object.getClass());
        done.put(object, target);
        store.add(target);
        for (Field f : RealmStore.fields(object.getClass()).values()) {
            Object value = RealmStore.read(object, f.getName());
            RealmStore.write(target, f, value instanceof RealmObject ? copy(value, done) : value);
        }
        return (E) target;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, RealmStore.tableName(clazz));
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        // This stub always throws, unlike Realm, whose getTable hands back the native table of the
        // class.
        throw new UnsupportedOperationException("The Realm stand-in keeps no native tables.");
    }
}
