package io.realm;

/**
 * Stand-in for Realm Java 4.x's {@code RealmChangeListener} (Realm's native library does not load on a desktop
 * JVM). Called on the main looper.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
