/* Stands in for Realm Java's storage engine (Realm 4.x): one in-process store per Realm file path, holding the model
 * objects themselves, with field access by reflection and a file copy (Java serialization) in the configured directory. */
package io.realm;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    /** A link to another object, kept in the file as its table and position. */
    static final class Link implements Serializable {
        private static final long serialVersionUID = 1L;
        final String table;
        final int index;
        Link(String table, int index) { this.table = table; this.index = index; }
    }

    final RealmConfiguration config;
    final ReentrantLock writeLock = new ReentrantLock();
    /** Tables read from the file and not yet bound to a model class: column name -> value. */
    final Map<String, List<Map<String, Object>>> raw = new LinkedHashMap<>();
    final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    volatile long version;
    volatile boolean closed;
    int openCount;
    private Map<String, List<RealmObject>> savedTables;
    private IdentityHashMap<RealmObject, Object[]> savedValues;
    private Map<String, List<Map<String, Object>>> savedRaw;

    private RealmStore(RealmConfiguration config) { this.config = config; }

    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = OPEN.get(config.getPath());
        if (store != null && !store.config.equals(config)) {
            throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                    + "The most likely cause is that equals() and hashCode() are not overridden in the migration class: "
                    + config.getPath());
        }
        if (store == null) {
            store = new RealmStore(config);
            store.load();
            OPEN.put(config.getPath(), store);
        }
        store.openCount++;
        return store;
    }

    static synchronized void release(RealmStore store) {
        if (--store.openCount == 0) {
            store.closed = true;
            OPEN.remove(store.config.getPath());
        }
    }

    // ---- reflection over model fields ----

    static synchronized Map<String, Field> fields(Class<?> c) {
        Map<String, Field> m = FIELDS.get(c);
        if (m == null) {
            m = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only static and transient fields are skipped, so a field marked with Realm's
                    // @Ignore is still read, written and saved to the file here, unlike Realm,
                    // which keeps no column for it.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || m.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    m.put(f.getName(), f);
                }
            }
            FIELDS.put(c, m);
        }
        return m;
    }

    static Field field(Class<?> c, String name) {
        Field f = fields(c).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in class '" + c.getSimpleName() + "'.");
        }
        return f;
    }

    /** Reads a field, following dotted links ("parent.id"); a null link gives null. */
    static Object read(Object row, String path) {
        for (String name : path.split("\\.")) {
            if (row == null) return null;
            if (row instanceof DynamicRealmObject) row = ((DynamicRealmObject) row).get(name);
            else {
                try { row = field(row.getClass(), name).get(row); }
                catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        }
        return row;
    }

    /** Declared type of a dotted field path, or null for dynamic rows. */
    static Class<?> type(Class<?> c, String path) {
        if (c == null || c == DynamicRealmObject.class) return null;
        Class<?> t = c;
        for (String name : path.split("\\.")) t = field(t, name).getType();
        return t;
    }

    static void write(Object row, Field f, Object value) {
        try { f.set(row, value); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    // ---- tables ----

    static String tableName(Class<?> c) { return c.getSimpleName(); }

    /** The live list of one model class, bound from the file on first use. Callers hold the store's lock. */
    synchronized List<RealmObject> table(Class<?> c) {
        String name = tableName(c);
        List<RealmObject> list = tables.get(name);
        if (list != null) return list;
        list = new ArrayList<>();
        tables.put(name, list);
        List<Map<String, Object>> rows = raw.get(name);
        if (rows == null) return list;
        for (int i = 0; i < rows.size(); i++) list.add(newManaged(c));
        Map<String, Field> fs = fields(c);
        for (int i = 0; i < rows.size(); i++) {
            for (Map.Entry<String, Object> e : rows.get(i).entrySet()) {
                Field f = fs.get(e.getKey());
                if (f == null) continue;
                Object v = e.getValue();
                if (v instanceof Link) {
                    List<RealmObject> target = table(f.getType());
                    Link l = (Link) v;
                    v = l.index < target.size() ? target.get(l.index) : null;
                }
                if (v != null || !f.getType().isPrimitive()) write(list.get(i), f, v);
            }
        }
        return list;
    }

    RealmObject newManaged(Class<?> c) {
        try {
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            RealmObject o = (RealmObject) k.newInstance();
            o.realm$store = this;
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + c.getName(), e);
        }
    }

    synchronized List<RealmObject> rows(Class<?> c) { return new ArrayList<>(table(c)); }

    synchronized <E> E add(E object) {
        table(object.getClass()).add((RealmObject) object);
        version++;
        return object;
    }

    /** Removes an object the way Realm 4 does: the last row moves into its place, and links to it become null. */
    synchronized void remove(RealmObject object) {
        List<RealmObject> list = table(object.getClass());
        int i = indexOf(list, object);
        if (i < 0) return;
        RealmObject last = list.remove(list.size() - 1);
        if (last != object) list.set(i, last);
        object.realm$removed = true;
        for (List<RealmObject> t : tables.values()) {
            if (t.isEmpty()) continue;
            for (Field f : fields(t.get(0).getClass()).values()) {
                if (!f.getType().isInstance(object)) continue;
                for (RealmObject o : t) if (read(o, f.getName()) == object) write(o, f, null);
            }
        }
        version++;
    }

    private static int indexOf(List<RealmObject> list, Object o) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == o) return i;
        return -1;
    }

    synchronized void clear(String name) {
        List<RealmObject> list = tables.get(name);
        if (list != null) {
            for (RealmObject o : new ArrayList<>(list)) remove(o);
        }
        raw.remove(name);
        version++;
    }

    // ---- transactions ----

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized void begin() {
        savedTables = new LinkedHashMap<>();
        savedValues = new IdentityHashMap<>();
        savedRaw = new LinkedHashMap<>(raw);
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                Collection<Field> fs = fields(o.getClass()).values();
                Object[] values = new Object[fs.size()];
                int i = 0;
                for (Field f : fs) values[i++] = read(o, f.getName());
                savedValues.put(o, values);
            }
        }
        version++;
    }

    synchronized void commit() {
        savedTables = null;
        savedValues = null;
        savedRaw = null;
        version++;
        save();
    }

    synchronized void rollback() {
        for (List<RealmObject> t : tables.values()) for (RealmObject o : t) o.realm$removed = true;
        tables.clear();
        tables.putAll(savedTables);
        raw.clear();
        raw.putAll(savedRaw);
        for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
            RealmObject o = e.getKey();
            o.realm$removed = false;
            int i = 0;
            for (Field f : fields(o.getClass()).values()) write(o, f, e.getValue()[i++]);
        }
        savedTables = null;
        savedValues = null;
        savedRaw = null;
        version++;
    }

    // ---- file ----

    private File file() {
        return new File(config.getPath());
    }

    @SuppressWarnings("unchecked")
    private void load() {
        File f = file();
        long fileVersion = config.getSchemaVersion();
        if (f.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)))) {
                fileVersion = (Long) in.readObject();
                raw.putAll((Map<String, List<Map<String, Object>>>) in.readObject());
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new IllegalStateException("Could not read the Realm file " + f, e);
            }
        }
        if (fileVersion > config.getSchemaVersion()) {
            throw new IllegalArgumentException("Provided schema version " + config.getSchemaVersion()
                    + " is less than last set version " + fileVersion + ".");
        }
        if (fileVersion < config.getSchemaVersion()) {
            if (config.getMigration() != null) {
                config.getMigration().migrate(new DynamicRealm(this), fileVersion, config.getSchemaVersion());
            }
            save();
        }
    }

    synchronized void save() {
        File f = file();
        LinkedHashMap<String, List<Map<String, Object>>> out = new LinkedHashMap<>(raw);
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            ArrayList<Map<String, Object>> rows = new ArrayList<>();
            for (RealmObject o : e.getValue()) {
                HashMap<String, Object> row = new HashMap<>();
                for (Field field : fields(o.getClass()).values()) {
                    Object v = read(o, field.getName());
                    if (v instanceof RealmObject) {
                        String t = tableName(v.getClass());
                        int i = tables.containsKey(t) ? indexOf(tables.get(t), v) : -1;
                        v = i < 0 ? null : new Link(t, i);
                    }
                    row.put(field.getName(), v);
                }
                rows.add(row);
            }
            out.put(e.getKey(), rows);
        }
        File tmp = new File(f.getPath() + ".tmp");
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (ObjectOutputStream o = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            o.writeObject(config.getSchemaVersion());
            o.writeObject(out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the Realm file " + f, e);
        }
        if (!tmp.renameTo(f)) {
            f.delete();
            if (!tmp.renameTo(f)) throw new IllegalStateException("Could not write the Realm file " + f);
        }
    }
}
