package app.viewmodel;

import app.functions.SingleArgFunction;

/**
 * Pairs a class with the initializer used for it.
 */
public final class ViewModelInitializer {
    public final Class type;

    public final SingleArgFunction initializer;

    /**
     * Every instance gets the same shared initializer, DefaultInitializer.createStoreViewModel,
     * whatever the type.
     */
    public ViewModelInitializer(Class type) {
        this.type = type;
        this.initializer = DefaultInitializer.createStoreViewModel;
    }
}
