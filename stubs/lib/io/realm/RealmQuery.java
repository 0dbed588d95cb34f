package io.realm;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java 4.x's {@code RealmQuery} (Realm's native library does not load on a desktop JVM):
 * conditions over the models' {@code realmGet$X} values, run against the in-memory store.
 */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private Predicate<Object> filter = row -> true;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    private RealmQuery<E> and(String field, Predicate<Object> test) {
        Realm.getter(clazz, field);
        Predicate<Object> before = filter;
        filter = row -> before.test(row) && test.test(Realm.get(row, field));
        return this;
    }

    private static boolean same(Object value, Object wanted) {
        if (value instanceof Number && wanted instanceof Number) {
            return ((Number) value).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(value, wanted);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return and(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return and(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return and(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return and(field, v -> !same(v, value));
    }

    /** Both ends inclusive. */
    public RealmQuery<E> between(String field, long from, long to) {
        return and(field, v -> v != null && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to);
    }

    public RealmResults<E> findAll() {
        return results(null, null, false);
    }

    public E findFirst() {
        List<E> rows = Realm.select(clazz, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return results(field, order, false);
    }

    public RealmResults<E> findAllSortedAsync(String field, Sort order) {
        return results(field, order, true);
    }

    public long count() {
        return Realm.select(clazz, filter).size();
    }

    /** A sync result is loaded at once; an async one is loaded (and its listeners told) on the main looper. */
    private RealmResults<E> results(String field, Sort order, boolean async) {
        if (field != null) {
            Realm.getter(clazz, field);
        }
        RealmResults<E> results = new RealmResults<>(clazz, filter, field, order);
        if (async) {
            Realm.post(results::load);
        } else {
            results.load();
        }
        return results;
    }
}
