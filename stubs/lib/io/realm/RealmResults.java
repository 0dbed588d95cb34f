package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java 4.x's {@code RealmResults} (Realm's native library does not load on a desktop JVM):
 * a read-only list over a snapshot of its query, re-run after each committed write while it has change listeners.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Class<?> clazz;
    private final Predicate<Object> filter;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> rows = Collections.emptyList();
    private volatile boolean loaded;

    RealmResults(Class<?> clazz, Predicate<Object> filter, String sortField, Sort sortOrder) {
        this.clazz = clazz;
        this.filter = filter;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    /** Runs the query against the store, marks this loaded and tells the listeners. */
    void load() {
        List<E> found = Realm.select(clazz, filter);
        if (sortField != null) {
            Realm.sort(found, sortField, sortOrder);
        }
        rows = found;
        loaded = true;
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    /** After a commit: re-runs once loaded, while anyone listens. */
    void refresh() {
        if (loaded && !listeners.isEmpty()) {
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

    public boolean isLoaded() {
        return loaded;
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** A new result of the same query sorted on {@code field}; this one is left as it is. */
    public RealmResults<E> sort(String field, Sort order) {
        Realm.getter(clazz, field);
        RealmResults<E> sorted = new RealmResults<>(clazz, filter, field, order);
        List<E> copy = new ArrayList<>(rows);
        Realm.sort(copy, field, order);
        sorted.rows = copy;
        sorted.loaded = loaded;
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

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.listen(this, false);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.listen(this, false);
    }
}
