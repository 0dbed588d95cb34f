package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java 4.x's {@code RealmResults} (Realm's native library does not load on a desktop JVM):
 * a read-only list over a snapshot of its query, re-run after each committed write while it has change listeners,
 * which are told, as Realm tells them, only when its rows or their values changed.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Class<?> clazz;
    private final Predicate<Object> filter;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> rows = Collections.emptyList();
    /** What the listeners were last told about; null until loaded. */
    private volatile List<Object> fingerprint;

    RealmResults(Class<?> clazz, Predicate<Object> filter, String sortField, Sort sortOrder) {
        this.clazz = clazz;
        this.filter = filter;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    /** Runs the query against the store; tells the listeners on the first load and when anything changed. */
    void load() {
        List<E> found = Realm.select(clazz, filter);
        if (sortField != null) {
            Realm.sort(found, sortField, sortOrder);
        }
        List<Object> now = Realm.fingerprint(found);
        boolean changed = !now.equals(fingerprint);
        rows = found;
        fingerprint = now;
        if (changed) {
            for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this);
            }
        }
    }

    /** After a commit: re-runs once loaded, while anyone listens. */
    void refresh() {
        if (fingerprint != null && !listeners.isEmpty()) {
            load();
        }
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return rows.get(0);
    }

    public E last() {
        return rows.get(rows.size() - 1);
    }

    /** A new result of the same query sorted on {@code field}; this one is left as it is. */
    public RealmResults<E> sort(String field, Sort order) {
        Realm.getter(clazz, field);
        RealmResults<E> sorted = new RealmResults<>(clazz, filter, field, order);
        List<E> copy = new ArrayList<>(rows);
        Realm.sort(copy, field, order);
        sorted.rows = copy;
        sorted.fingerprint = fingerprint == null ? null : Realm.fingerprint(copy);
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        List<E> gone = rows;
        rows = Collections.emptyList();
        Realm.deleteRows(gone);
        return !gone.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        Realm.listen(this, true);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.listen(this, false);
    }
}
