package androidx.lifecycle;

import app.functions.SingleArgFunction;
import app.store.StoreViewModel;

public final class K_2 {
    /** Given creation extras, creates the app's StoreViewModel. */
    public static final SingleArgFunction b = extras -> new StoreViewModel();

    private K_2() {
    }
}
