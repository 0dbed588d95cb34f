package io.realm;

/**
 * Stand-in for Realm Java 4.x's {@code Sort} (Realm's native library does not load on a desktop JVM).
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
