/*
 * Function0 that builds an AppLiveData with the activity as its Context; every invoke returns a
 * new instance, so the caller must keep the one it uses.
 */
package mainscreen;

import ir.tortator.webapp.ui.main.MainActivity;

import kotlin.jvm.functions.Function0;

import livedata.AppLiveData;

/**
 * The initializer of MainActivity's lazy values; kind 0 creates its connectivity data.
 */
public final class ViewModelInitializer implements Function0<Object> {
    public final MainActivity activity;
    public final int kind;

    public ViewModelInitializer(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new AppLiveData(activity);
    }
}
