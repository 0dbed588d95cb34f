package io.realm;

import java.util.Collections;

/**
 * Stand-in for Realm Java 4.x's {@code RealmObject} (Realm's native library does not load on a desktop JVM):
 * base class of the models; the in-memory store keeps the instances themselves as rows.
 */
public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.deleteRows(Collections.singletonList(this));
    }
}
