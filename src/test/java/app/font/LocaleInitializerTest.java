/*
 * Robolectric tests of LocaleInitializer: kind 0 installs a font file off the test thread, and
 * kind 2 hands the app locales kept in the LocaleStore file to the system LocaleManager unless the
 * system already has its own. The tests share the application context and check results through
 * the FontInstaller log tag, the files directory, LocaleManager, the package manager and the
 * static Delegate.localesSynced flag.
 */
package app.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.compat.Delegate;
import app.storage.LocaleStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocaleInitializerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void kindZeroInstallsTheFontInTheBackground() throws Exception {
        new LocaleInitializer(context, 0).run();
        // Installation finishes on another thread, so this polls every 20 ms, for at most 10
        // seconds, until FontInstaller logs something, instead of sleeping a fixed time.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("FontInstaller").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The first log line must report INSTALLED; get(0) throws if the deadline passed with
        // nothing logged.
        assertEquals("result " + FontInstaller.INSTALLED, ShadowLog.getLogsForTag("FontInstaller").get(0).msg);
        // The installed file must equal SDK_31 written first, followed by every byte of the font
        // asset.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(FontInstaller.SDK_31);
        try (InputStream asset = context.getAssets().open(FontInstaller.FONT)) {
            asset.transferTo(expected);
        }
        File file = new File(context.getFilesDir(), FontInstaller.FONT);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(file.toPath()));

        // A second, direct install into the same files directory must report ALREADY_INSTALLED and
        // nothing else to its callback.
        List<Integer> codes = new ArrayList<>();
        FontInstaller.install(context, new InstallRunner(), (code, data) -> codes.add(code), false);
        assertEquals(List.of(FontInstaller.ALREADY_INSTALLED), codes);
    }

    @Test
    public void loaderPicksSdk31BytesAndNullForUnopenableAssets() throws Exception {
        // The font name "none" has no asset; the loader's certificate must be the very SDK_31
        // object, and opening the absent file gives null rather than throwing.
        FontLoader loader = new FontLoader(context.getAssets(), new InstallRunner(), FontInstaller.defaultCallback, "none", null);
        assertSame(FontInstaller.SDK_31, loader.certificate);
        assertNull(loader.openFileStream(context.getAssets(), "none.ttf"));
    }

    @Test
    public void syncHandsStoredLocalesToTheSystemOnce() throws Exception {
        // The stored record carries fa-IR, which must reach LocaleManager unchanged as a one-tag
        // LocaleList.
        writeRecord("fa-IR");
        new LocaleInitializer(context, 2).run();
        assertEquals(LocaleList.forLanguageTags("fa-IR"), context.getSystemService(LocaleManager.class).getApplicationLocales());
        // Along with the locales, the sync must enable AppCompat's locales metadata service, with
        // DONT_KILL_APP so the running app is not stopped by the change.
        ComponentName service = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        PackageManager packageManager = context.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(service));
        assertEquals(PackageManager.DONT_KILL_APP, Shadows.shadowOf(packageManager).getComponentEnabledSettingFlags(service));
        assertTrue(Delegate.localesSynced);
    }

    @Test
    public void syncLeavesLocalesTheSystemAlreadyHas() throws Exception {
        writeRecord("fa-IR");
        LocaleList english = LocaleList.forLanguageTags("en");
        // The system already holds English before the run, so the stored fa-IR must not replace
        // it.
        context.getSystemService(LocaleManager.class).setApplicationLocales(english);
        // AppCompat reads the system's app locales through an active activity's delegate. Its own
        // sync is marked done so that only LocaleInitializer's runs.
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sIsFrameworkSyncChecked", true);
        Robolectric.buildActivity(AppCompatActivity.class).create();
        new LocaleInitializer(context, 2).run();
        assertEquals(english, context.getSystemService(LocaleManager.class).getApplicationLocales());
    }

    /**
     * Writes the locale store file in the XML form the sync reads; MODE_PRIVATE without
     * MODE_APPEND replaces any earlier content.
     */
    private void writeRecord(String tags) throws Exception {
        try (FileOutputStream out = context.openFileOutput(LocaleStore.FILE, Context.MODE_PRIVATE)) {
            out.write(("<locales application_locales=\"" + tags + "\"/>").getBytes("UTF-8"));
        }
    }
}
