/*
 * Runs one of three start-up jobs chosen by kind. Kind 0 only hands a kind 1 instance to a new
 * background executor, so font installation runs off the calling thread. Kind 1 calls
 * FontInstaller.install with a fresh InstallRunner, the shared default callback and false. Any
 * other kind moves locales stored by the app into the system on API 33 and up, then sets
 * Delegate.localesSynced on every API level.
 */
package app.font;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import app.common.KindCallback;
import app.compat.Delegate;
import app.storage.LocaleStore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleInitializer implements Runnable {
    public final int kind;
    public final Context context;

    public LocaleInitializer(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        ComponentName componentName;
        switch (this.kind) {
            case 0:
                // With a core size of zero, at most one thread and zero keep-alive, the pool
                // starts one worker for this queued task and lets that worker end once the queue
                // is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new LocaleInitializer(this.context, 1));
                return;
            case 1:
                InstallRunner runner = new InstallRunner();
                KindCallback callback = FontInstaller.defaultCallback;
                FontInstaller.install(this.context, runner, callback, false);
                return;
            default:
                // On API 33+, hands locales kept by the app to the system once.
                if (Build.VERSION.SDK_INT >= 33) {
                    componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The enabled state of this component marks that the move already happened.
                    // Once it is enabled below, later runs skip the whole block.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName)
                            != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
                        // Stored locales are applied only when AppCompat reports none set. Either
                        // way the component is then enabled, so the stored tag is read at most
                        // once.
                        if (locales.isEmpty()) {
                            String tag = LocaleStore.readLocales(context);
                            Object systemService = context.getSystemService(Context.LOCALE_SERVICE);
                            if (systemService != null) {
                                ((LocaleManager) systemService).setApplicationLocales(LocaleList.forLanguageTags(tag));
                            }
                        }
                        context.getPackageManager().setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                Delegate.localesSynced = true;
                return;
        }
    }
}
