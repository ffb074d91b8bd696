package ir.tortator.webapp;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public final class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Forces day (light) mode on every AppCompat delegate; a repeated call with the same
        // value changes nothing.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
