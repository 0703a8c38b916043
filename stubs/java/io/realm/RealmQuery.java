/* Stands in for Realm Java (Realm 4.x API) on a plain JVM: see RealmStore for the storage engine. */
package io.realm;

import java.util.*;
import java.util.function.Predicate;

/**
 * Conditions over the stored objects of one class, read by field name. As in Realm, conditions are joined by AND,
 * or() joins with OR (AND binding tighter), beginGroup()/endGroup() bracket, and a value of the wrong type for the
 * field throws IllegalArgumentException.
 */
public class RealmQuery<E extends RealmModel> {
    private final BaseRealm realm;
    private final Class<E> clazz;
    private final String table;
    /** Open groups, innermost first; a group is a list of OR terms, each a list of AND conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    Comparator<Object> order;

    RealmQuery(BaseRealm realm, Class<E> clazz, String table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> g = new ArrayList<>();
        g.add(new ArrayList<>());
        return g;
    }

    private static Predicate<Object> of(List<List<Predicate<Object>>> group) {
        return row -> {
            for (List<Predicate<Object>> term : group) {
                boolean all = true;
                for (Predicate<Object> p : term) {
                    if (!p.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        };
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        List<List<Predicate<Object>>> g = groups.peek();
        g.get(g.size() - 1).add(p);
        return this;
    }

    /** The field's declared type (null on a DynamicRealm); throws when it is not of the expected kind. */
    private Class<?> check(String field, RealmFieldType expected) {
        Class<?> t = RealmStore.type(clazz, field);
        // A null t, as on a DynamicRealm, skips the type check in this stub, whereas Realm also
        // checks a field's type in a dynamic query and throws on a mismatch.
        if (t != null && expected != null && RealmFieldType.of(t) != expected) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field '%s': type mismatch. Was %s, expected %s.", field, RealmFieldType.of(t), expected));
        }
        return t;
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() is called without a matching beginGroup().");
        }
        return add(of(groups.pop()));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    // ---- conditions ----

    private RealmQuery<E> equal(String field, Object value, Case casing) {
        Class<?> t = check(field, value == null ? null : RealmFieldType.of(value.getClass()));
        if (value == null && t != null && t.isPrimitive()) {
            throw new IllegalArgumentException("Field '" + field + "' does not support null values.");
        }
        return add(row -> same(RealmStore.read(row, field), value, casing));
    }

    static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) return a == b;
        if (a instanceof String && b instanceof String) {
            return casing == Case.INSENSITIVE ? fold((String) a).equals(fold((String) b)) : a.equals(b);
        }
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    private static String fold(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) b.append(c < 256 ? Character.toLowerCase(c) : c);
        return b.toString();
    }

    /** Order of two values of one field: numbers by value, nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) { return equal(fieldName, value, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) { return equal(fieldName, value, casing); }
    public RealmQuery<E> equalTo(String fieldName, Integer value) { return equal(fieldName, value, null); }
    public RealmQuery<E> equalTo(String fieldName, Long value) { return equal(fieldName, value, null); }
    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return equal(fieldName, value, null); }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        equal(fieldName, value, null);
        return negateLast();
    }

    private RealmQuery<E> negateLast() {
        List<List<Predicate<Object>>> g = groups.peek();
        List<Predicate<Object>> term = g.get(g.size() - 1);
        term.set(term.size() - 1, term.get(term.size() - 1).negate());
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) { return contains(fieldName, value, Case.SENSITIVE); }

    /** A null value matches every object, as in Realm; a null field matches only a null value. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        check(fieldName, RealmFieldType.STRING);
        return add(row -> {
            String s = (String) RealmStore.read(row, fieldName);
            if (value == null) return true;
            if (s == null) return false;
            return casing == Case.INSENSITIVE ? fold(s).contains(fold(value)) : s.contains(value);
        });
    }

    private RealmQuery<E> compareWith(String fieldName, Object value, Predicate<Integer> accept) {
        check(fieldName, RealmFieldType.of(value.getClass()));
        return add(row -> {
            Object v = RealmStore.read(row, fieldName);
            return v != null && accept.test(compare(v, value));
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) { return compareWith(fieldName, value, c -> c > 0); }
    public RealmQuery<E> lessThan(String fieldName, int value) { return compareWith(fieldName, value, c -> c < 0); }

    public RealmQuery<E> isNotNull(String fieldName) {
        Class<?> t = check(fieldName, null);
        if (t != null && t.isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable.");
        }
        return add(row -> RealmStore.read(row, fieldName) != null);
    }

    /** Strings other than ""; as in Realm, a null string counts as not empty. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        check(fieldName, RealmFieldType.STRING);
        return add(row -> !"".equals(RealmStore.read(row, fieldName)));
    }

    // ---- results ----

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        order = orderOf(new String[]{fieldName}, new Sort[]{sortOrder});
        return this;
    }

    private Comparator<Object> orderOf(String[] fields, Sort[] orders) {
        if (fields.length == 0 || fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> c = null;
        for (int i = 0; i < fields.length; i++) {
            String f = fields[i];
            Class<?> t = check(f, null);
            if (t != null && (RealmFieldType.of(t) == RealmFieldType.OBJECT || RealmFieldType.of(t) == RealmFieldType.BINARY)) {
                throw new IllegalArgumentException("Sort is not supported on field '" + f + "'.");
            }
            Comparator<Object> one = (a, b) -> compare(RealmStore.read(a, f), RealmStore.read(b, f));
            if (orders[i] == Sort.DESCENDING) one = one.reversed();
            c = c == null ? one : c.thenComparing(one);
        }
        return c;
    }

    private Predicate<Object> condition() {
        if (groups.size() > 1) {
            throw new UnsupportedOperationException("Missing an ending bracket: endGroup() must close each beginGroup().");
        }
        return of(groups.peek());
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> select(BaseRealm realm, Class<?> clazz, String table, Predicate<Object> condition, Comparator<Object> order) {
        realm.checkIfValid();
        List<E> out = new ArrayList<>();
        for (Object row : realm.rows(clazz, table)) {
            if (condition.test(row)) out.add((E) row);
        }
        if (order != null) out.sort(order);
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, table, condition(), order);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, table, condition(), orderOf(new String[]{fieldName}, new Sort[]{sortOrder}));
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(realm, clazz, table, condition(), orderOf(fieldNames, sortOrders));
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public E findFirst() {
        List<E> all = select(realm, clazz, table, condition(), order);
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return select(realm, clazz, table, condition(), null).size();
    }

    /** Largest value of a numeric field (Long for integer fields), or null when nothing matches. */
    public Number max(String fieldName) {
        // Passing null accepts any field type in this stub, so a string field fails at the Number
        // cast with ClassCastException, whereas Realm rejects a non-numeric field up front with
        // IllegalArgumentException.
        Class<?> t = check(fieldName, null);
        Object best = null;
        for (Object row : select(realm, clazz, table, condition(), null)) {
            Object v = RealmStore.read(row, fieldName);
            if (v != null && (best == null || compare(v, best) > 0)) best = v;
        }
        if (best instanceof Number && t != null && RealmFieldType.of(t) == RealmFieldType.INTEGER) {
            return ((Number) best).longValue();
        }
        return (Number) best;
    }
}
