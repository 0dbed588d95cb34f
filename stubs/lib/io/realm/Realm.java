package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java 4.x (Realm's native library does not load on a desktop JVM): one in-memory store per
 * process. Rows are the model instances themselves, kept per class; fields are read through the models'
 * {@code realmGet$X} accessors. Transactions run at once on the calling thread. After each committed write every
 * result with change listeners is re-run on the main looper, and its listeners are told when its rows or their
 * values changed.
 */
public class Realm {

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Set<Object> STORED = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Results with change listeners, held until their listeners are removed. */
    private static final Set<RealmResults<?>> LISTENED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, Map<String, Method>> GETTERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, String> PRIMARY_KEYS = new ConcurrentHashMap<>();
    private static int transactionDepth;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
    }

    /** A new handle each call over the one store; closing it leaves the others open. */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transactionDepth++;
        }
        try {
            transaction.execute(this);
        } finally {
            synchronized (LOCK) {
                transactionDepth--;
            }
            changed();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /**
     * Runs at once on the calling thread, then tells {@code onSuccess}, or {@code onError} on a failure (what was
     * written stays).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            onError.onError(e);
            return;
        }
        onSuccess.onSuccess();
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        write(object, false);
        return object;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        write(object, true);
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        write(object, false);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (LOCK) {
            List<RealmModel> rows = TABLES.remove(clazz);
            if (rows != null) {
                rows.forEach(STORED::remove);
            }
        }
        changed();
    }

    public void deleteAll() {
        synchronized (LOCK) {
            TABLES.clear();
            STORED.clear();
        }
        changed();
    }

    private static void write(RealmModel object, boolean update) {
        synchronized (LOCK) {
            store(object, update);
        }
        changed();
    }

    /**
     * Keeps the object as a row of its class (replacing the row with the same primary key when updating), then
     * its linked objects and list elements, skipping what is already stored.
     */
    private static void store(Object object, boolean update) {
        if (object == null || !STORED.add(object)) {
            return;
        }
        List<RealmModel> table = TABLES.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        String key = update ? primaryKey(object.getClass()) : null;
        int at = -1;
        if (key != null) {
            Object id = get(object, key);
            for (int i = 0; i < table.size() && at < 0; i++) {
                if (Objects.equals(get(table.get(i), key), id)) {
                    at = i;
                }
            }
        }
        if (at >= 0) {
            STORED.remove(table.set(at, (RealmModel) object));
        } else {
            table.add((RealmModel) object);
        }
        for (Method getter : getters(object.getClass()).values()) {
            Object value = invoke(getter, object);
            if (value instanceof RealmModel) {
                store(value, update);
            } else if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmModel) {
                        store(element, update);
                    }
                }
            }
        }
    }

    static void deleteRows(Collection<?> rows) {
        synchronized (LOCK) {
            for (Object row : rows) {
                List<RealmModel> table = TABLES.get(row.getClass());
                if (table != null) {
                    table.removeIf(r -> r == row);
                }
                STORED.remove(row);
            }
        }
        changed();
    }

    /** The rows of {@code clazz} that pass {@code filter}, in stored order. */
    @SuppressWarnings("unchecked")
    static <E> List<E> select(Class<?> clazz, Predicate<Object> filter) {
        List<E> rows = new ArrayList<>();
        synchronized (LOCK) {
            for (RealmModel row : TABLES.getOrDefault(clazz, Collections.emptyList())) {
                if (filter.test(row)) {
                    rows.add((E) row);
                }
            }
        }
        return rows;
    }

    /** Sorts on Comparable field values, nulls first (last when descending). */
    @SuppressWarnings("unchecked")
    static <E> void sort(List<E> rows, String field, Sort order) {
        Comparator<E> comparator = Comparator.comparing(row -> (Comparable<Object>) get(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        rows.sort(order == Sort.DESCENDING ? comparator.reversed() : comparator);
    }

    /** The rows and their field values (lists copied): equal while nothing a listener could see changed. */
    static List<Object> fingerprint(List<?> rows) {
        List<Object> values = new ArrayList<>();
        for (Object row : rows) {
            values.add(row);
            for (Method getter : getters(row.getClass()).values()) {
                Object value = invoke(getter, row);
                values.add(value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
            }
        }
        return values;
    }

    static Object get(Object row, String field) {
        return invoke(getter(row.getClass(), field), row);
    }

    static Method getter(Class<?> clazz, String field) {
        Method getter = getters(clazz).get(field);
        if (getter == null) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "' in " + clazz.getSimpleName());
        }
        return getter;
    }

    private static Map<String, Method> getters(Class<?> clazz) {
        return GETTERS.computeIfAbsent(clazz, c -> {
            Map<String, Method> getters = new HashMap<>();
            for (Method method : c.getMethods()) {
                if (method.getName().startsWith("realmGet$") && method.getParameterCount() == 0) {
                    getters.put(method.getName().substring("realmGet$".length()), method);
                }
            }
            return getters;
        });
    }

    private static Object invoke(Method getter, Object row) {
        try {
            return getter.invoke(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name of the {@code @PrimaryKey} field of {@code clazz}, or null. */
    private static String primaryKey(Class<?> clazz) {
        String key = PRIMARY_KEYS.computeIfAbsent(clazz, c -> {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return field.getName();
                }
            }
            return "";
        });
        return key.isEmpty() ? null : key;
    }

    static void listen(RealmResults<?> results, boolean listening) {
        synchronized (LOCK) {
            if (listening) {
                LISTENED.add(results);
            } else {
                LISTENED.remove(results);
            }
        }
    }

    /** After a write outside a transaction or the end of one: re-runs every result with listeners. */
    private static void changed() {
        List<RealmResults<?>> listened;
        synchronized (LOCK) {
            if (transactionDepth > 0) {
                return;
            }
            listened = new ArrayList<>(LISTENED);
        }
        for (RealmResults<?> results : listened) {
            post(results::refresh);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
