/*
 * One type in two roles: as a ViewModelProvider factory it builds StoreViewModel, and as a
 * FontCallback it writes install results to the log.
 */
package app.common;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.font.FontCallback;
import app.store.StoreViewModel;

import java.io.Serializable;

/**
 * The app's small callbacks, chosen by kind: 18 is the factory for StoreViewModel, and the kind
 * FontInstaller.defaultCallback uses logs install results.
 */
public final class KindCallback implements ViewModelProvider.Factory, FontCallback {
    public final int kind;

    public KindCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Only the exact class matches; a subclass or any other model class is rejected.
        if (modelClass == StoreViewModel.class) {
            return new StoreViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    @Override
    public final void onResult(int code, Serializable data) {
        // With null data only the code is logged, so code 2 with no data gives "result 2";
        // otherwise the data's toString is appended.
        Log.d("FontInstaller", "result " + code + (data == null ? "" : ": " + data));
    }
}
