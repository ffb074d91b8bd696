/*
 * Forwards one not-null check to Checks, which throws on null.
 */
package app.values;

import app.checks.Checks;

public final class ValueChecks {
    private ValueChecks() {
    }

    public static void check(Object value) {
        Checks.checkNotNull(value);
    }
}
