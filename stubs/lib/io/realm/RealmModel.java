package io.realm;

/**
 * Stand-in for Realm Java 4.x's {@code RealmModel} (Realm's native library does not load on a desktop JVM):
 * the marker type of everything the in-memory store keeps.
 */
public interface RealmModel {
}
