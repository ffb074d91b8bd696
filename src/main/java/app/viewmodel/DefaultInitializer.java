/*
 * Holds one shared function that ignores its argument and returns a new StoreViewModel on every
 * call.
 */
package app.viewmodel;

import app.functions.SingleArgFunction;
import app.store.StoreViewModel;

public final class DefaultInitializer {
    /** Given creation extras, creates the app's StoreViewModel. */
    public static final SingleArgFunction createStoreViewModel = extras -> new StoreViewModel();

    private DefaultInitializer() {
    }
}
