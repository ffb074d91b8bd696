/*
 * Static holder for one flag; it cannot be instantiated.
 */
package app.compat;

public final class Delegate {
    /** Set once LocaleInitializer has synced the app's locales with the system. */
    public static boolean localesSynced;

    private Delegate() {
    }
}
