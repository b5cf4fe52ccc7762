// Stand-in for Play services' precondition checks (Preconditions): a(object, message) checkNotNull,
// a(boolean, message) checkState, b(boolean, message) checkArgument.
package com.google.android.gms.common.internal;

public final class at {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
