/*
 * Static forwarding layer over kotlin.jvm.internal.Intrinsics: each method makes exactly one call
 * and adds nothing of its own, so every failure comes straight from the Kotlin runtime.
 */
package app.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks, handed on to the Kotlin runtime.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /**
     * Null-safe equality: two nulls are equal, and a non-null first value decides through its own
     * equals.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
