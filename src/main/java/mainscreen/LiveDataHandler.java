/*
 * Receives each connectivity value through HandlerObserver and acts only when it is false.
 */
package mainscreen;

import app.ui.dialog.ConfirmDialogFragment;

import ir.tortator.webapp.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import livedata.AppLiveData;

/**
 * Going offline stops the observing and shows the no-connection dialog, whose card observes
 * again. Being online does nothing.
 */
public final class LiveDataHandler implements Function1<Boolean, Unit> {
    public final MainActivity activity;

    public LiveDataHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Boolean connected) {
        // Removing every observer tied to the activity keeps later false values from stacking more
        // dialogs while this one is shown.
        if (!connected) {
            ((AppLiveData) activity.viewModel.getValue()).removeObservers(activity);
            new ConfirmDialogFragment(activity).show(activity.getSupportFragmentManager(), null);
        }
        return Unit.INSTANCE;
    }
}
