/*
 * Stand-in for the platform's internal com.android.internal.util.Predicate, which ACRA 4.9's IOUtils names
 * and which the Android 15 host (Robolectric's android-all) no longer holds.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
