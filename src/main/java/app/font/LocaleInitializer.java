package app.font;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.collection.CompactSet;
import app.collection.CompactSetIterator;
import app.common.KindCallback;
import app.compat.Delegate;
import app.compat.DelegateImpl;
import app.compat.LocaleApi;
import app.compat.LocaleTags;
import app.locale.Locales;
import app.locale.PlatformLocales;
import app.storage.LocaleStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Kind 0 starts kind 1 on a new background executor. Kind 1 runs the font install. Any other kind
 * syncs the app's locales with the system.
 */
public final class LocaleInitializer implements Runnable {
    public final int kind;
    public final Context context;

    public LocaleInitializer(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void run() {
        ComponentName componentName;
        switch (this.kind) {
            case 0:
                // Core size 0, a maximum of 1 and an unbounded queue mean tasks run one at a time,
                // on a thread that ends as soon as it is idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new LocaleInitializer(this.context, 1));
                return;
            case 1:
                InstallRunner runner = new InstallRunner();
                KindCallback callback = FontInstaller.defaultCallback;
                FontInstaller.install(this.context, runner, callback, false);
                return;
            default:
                // On API 33+, hands locales kept by the app to the system once.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    Context context = this.context;
                    componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED. The component is enabled once the sync
                    // below finishes, so later runs skip it.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        Locales locales;
                        lookup:
                        {
                            if (sdk >= 33) {
                                CompactSet delegates = Delegate.activeDelegates;
                                CompactSetIterator iterator = new CompactSetIterator(delegates);
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        // Cleared weak references and delegates without a context
                                        // are skipped. The first delegate with a context decides:
                                        // if its locale service is null, the result is empty.
                                        Delegate delegate = (Delegate) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((DelegateImpl) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList list = LocaleApi.getLocales(localeManager);
                                        locales = new Locales(new PlatformLocales(list));
                                        break lookup;
                                    }
                                    break;
                                }
                                locales = Locales.EMPTY;
                            } else {
                                locales = Delegate.requestedLocales;
                                if (locales == null) {
                                    locales = Locales.EMPTY;
                                }
                            }
                        }
                        // Stored locales are pushed only when the system reports none for the app,
                        // so a locale already set in the system is never replaced here.
                        if (locales.list.isEmpty()) {
                            String tag = LocaleStore.readLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleApi.setLocales(systemService, LocaleTags.forTags(tag));
                            }
                        }
                        // The flag 1 is DONT_KILL_APP, so enabling the component does not stop the
                        // running process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path, including below API 33 and when the component is already
                // enabled.
                Delegate.localesSynced = true;
                return;
        }
    }
}
