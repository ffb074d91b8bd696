package app.viewmodel;

import androidx.lifecycle.K_2;

import app.functions.SingleArgFunction;

/**
 * Pairs a class with the initializer used for it.
 */
public final class ViewModelInitializer {
    public final Class type;

    public final SingleArgFunction initializer;

    /**
     * Every instance gets the same shared initializer, K_2.b, whatever the type.
     */
    public ViewModelInitializer(Class type) {
        SingleArgFunction initializer = K_2.b;
        this.type = type;
        this.initializer = initializer;
    }
}
