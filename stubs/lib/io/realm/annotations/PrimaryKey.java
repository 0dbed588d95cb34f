package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Realm Java 4.x's {@code @PrimaryKey} (Realm's native library does not load on a desktop JVM).
 * Marks the field whose value {@code copyToRealmOrUpdate}/{@code insertOrUpdate} match rows by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
