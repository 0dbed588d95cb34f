package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java 4.x's {@code RealmList} (Realm's native library does not load on a desktop JVM):
 * a plain list; the in-memory store keeps its model elements in their own tables when the owner is stored.
 */
public class RealmList<E> extends ArrayList<E> {
}
