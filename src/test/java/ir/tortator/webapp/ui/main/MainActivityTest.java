/*
 * Robolectric tests of MainActivity: the initial night mode, loading overlay and WebView setup,
 * page progress and pull to refresh, back-key handling, downloads gated on activity.permissions,
 * and the replies to permission results. Each test starts a fresh activity through launch, which
 * DialogsTest also uses, and reaches internal views through the binding fields first (overlay),
 * second (SwipeRefreshLayout) and third (WebView).
 */
package ir.tortator.webapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tortator.webapp.App;
import ir.tortator.webapp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Merges the given extras into this package's launcher intent and runs setup(), so callers get
     * a resumed activity that has already read the extras.
     */
    public static ActivityController<MainActivity> launch(Intent extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).putExtras(extras);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static WebView webView(MainActivity activity) {
        return (WebView) activity.mainBinding.third;
    }

    @Test
    public void startsInDayModeWithOverlayAndLoadsHomeWithHeaders() {
        MainActivity activity = launch(new Intent()).get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(View.VISIBLE, activity.findViewById(ir.tortator.webapp.R.id.layoutProgress).getVisibility());
        ShadowWebView web = shadowOf(webView(activity));
        // The home page gets headers naming the package and version 26, and the same pair is
        // appended to the WebView's user agent.
        assertEquals("https://webapp.example/", web.getLastLoadedUrl());
        assertEquals("example.webapp", web.getLastAdditionalHttpHeaders().get("App-Package-name"));
        assertEquals("26", web.getLastAdditionalHttpHeaders().get("App-Version"));
        WebSettings settings = webView(activity).getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getAllowFileAccess() && settings.getDomStorageEnabled());
        assertTrue(settings.getUserAgentString().endsWith(" App-Package-Name/example.webapp App-Version/26"));
    }

    @Test
    public void pageProgressAndPullToRefresh() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        WebView web = webView(activity);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.mainBinding.second;
        View overlay = activity.mainBinding.first;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The overlay is hidden first so that onPageStarted is seen to show it again.
        overlay.setVisibility(View.GONE);
        client.onPageStarted(web, "https://webapp.example/", null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Refreshing is switched on by hand so onPageFinished is seen to stop it as well as hide
        // the overlay.
        swipe.setRefreshing(true);
        client.onPageFinished(web, "https://webapp.example/");
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(swipe.isRefreshing());

        // SwipeRefreshLayout has no getter for its refresh listener, so reflection reads the
        // private mListener to trigger a refresh without a swipe.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void backKeyUsesHistoryThenToastsThenFinishes() {
        MainActivity activity = launch(new Intent()).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(webView(activity)).setCanGoBack(true);
        // With history available, back goes one page back and is consumed without arming
        // backPressed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.backPressed);

        shadowOf(webView(activity)).setCanGoBack(false);
        // Without history the first back arms backPressed and shows the press-again toast; 2.1
        // seconds of idle time must reset the flag.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.backPressed);
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(activity.backPressed);

        // Two backs in a row: the first arms the flag again and the second finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadIsEnqueuedOnlyWithPermissions() {
        MainActivity activity = launch(new Intent()).get();
        WebView web = webView(activity);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first download is enqueued with DownloadManager; once STORAGE is in
        // activity.permissions, the next one asks for STORAGE instead of adding a second request.
        shadowOf(web).getDownloadListener().onDownloadStart("https://webapp.example/files/a.pdf", "ua", "", "application/pdf", 10);
        assertEquals(1, shadowOf(manager).getRequestCount());

        activity.permissions.add(STORAGE);
        shadowOf(web).getDownloadListener().onDownloadStart("https://webapp.example/files/b.pdf", "ua", "", "application/pdf", 10);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deniedPermissionLeadsToSettingsOrToAlertThatAsksAgain() {
        MainActivity activity = launch(new Intent()).get();
        String[] asked = {STORAGE};
        // Code 14 with no grant results and code 13 with a denial both do nothing: no activity
        // started and no dialog shown.
        activity.onRequestPermissionsResult(14, asked, new int[0]);
        activity.onRequestPermissionsResult(13, asked, new int[]{-1});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Code 14 with a denial and no rationale due opens this app's details settings page and
        // shows the settings toast.
        activity.onRequestPermissionsResult(14, asked, new int[]{-1});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals("Go to Setting and Enable All Permission", ShadowToast.getTextOfLatestToast());

        // Once a rationale is due and STORAGE is in permissions, a denial shows an AlertDialog
        // whose positive button requests STORAGE again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.permissions.add(STORAGE);
        activity.onRequestPermissionsResult(14, asked, new int[]{-1});
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
