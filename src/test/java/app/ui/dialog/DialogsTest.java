/*
 * Robolectric tests of MainActivity's dialogs: the non-cancelable no-connection
 * ConfirmDialogFragment, shown when the registered network callbacks report a lost network, and
 * the UpdateDialogFragment shown from an "update_data" extra. The static helpers goOffline and
 * launchWithUpdate build these states on top of MainActivityTest.launch, and the main looper is
 * idled after each change so fragment transactions and clicks take effect before the asserts.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import ir.tortator.webapp.R;
import ir.tortator.webapp.model.ApkVersionResponse;
import ir.tortator.webapp.ui.main.MainActivity;
import ir.tortator.webapp.ui.main.MainActivityTest;

import livedata.AppLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Going offline twice shows the no-connection dialog once. */
    static ConfirmDialogFragment goOffline(MainActivity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Two rounds of losing the network, idling after each, so the second round proves an
        // already shown dialog is not added again.
        for (int i = 0; i < 2; i++) {
            // Every callback registered with the ConnectivityManager hears the loss, whatever
            // network it listens for.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onLost(null);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one fragment must exist after both rounds, and its dialog must not be
        // cancelable.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(shadowOf(((ConfirmDialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).requireDialog()).isCancelable());
        return (ConfirmDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Only forceUpdate and the version string vary between tests; the code 5 and both links stay
     * fixed.
     */
    static MainActivity launchWithUpdate(Boolean forceUpdate, String version) {
        Intent extras = new Intent().putExtra("update_data",
                new ApkVersionResponse(forceUpdate, 5, "bazaar://details?id=example.webapp", "https://webapp.example/app.apk", version));
        return MainActivityTest.launch(extras).get();
    }

    @Test
    public void noConnectionCardRetriesAndCloseOnlyDismisses() {
        MainActivity activity = MainActivityTest.launch(new Intent()).get();
        AppLiveData data = (AppLiveData) activity.viewModel.getValue();
        WebView web = (WebView) activity.mainBinding.third;
        ConfirmDialogFragment dialog = goOffline(activity);
        // While the no-connection dialog is up, the activity's AppLiveData has no observers.
        assertFalse(data.hasObservers());
        TextView message = dialog.getDialog().findViewById(R.id.txtMessage);
        assertEquals(activity.getString(R.string.no_connection, activity.getString(R.string.app_name)), message.getText().toString());

        // Retry dismisses the dialog, reloads the WebView once and makes the live data observed
        // again.
        dialog.getDialog().findViewById(R.id.cvRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.getDialog());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(data.hasObservers());

        // Going offline again must show a fresh single dialog, since the first one was removed.
        dialog = goOffline(activity);
        // Close only dismisses: the reload count stays at 1 and the live data gains no observer.
        dialog.getDialog().findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.getDialog());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertFalse(data.hasObservers());
    }

    @Test
    public void updateDialogOpensStoreOrDirectLinkAndExits() {
        // Version 27 without forcing shows the dialog with its exit button; 26, the app's own
        // version in these tests, shows none.
        MainActivity activity = launchWithUpdate(false, "27");
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateAppTag");
        assertEquals("https://webapp.example/app.apk", dialog.response.urlDirect);
        View exit = dialog.getDialog().findViewById(R.id.cvExit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        // The store and direct buttons each start an ACTION_VIEW intent carrying the matching link
        // from the response.
        dialog.getDialog().findViewById(R.id.cvStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("bazaar://details?id=example.webapp", store.getDataString());
        dialog.getDialog().findViewById(R.id.cvDirect).performClick();
        assertEquals("https://webapp.example/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // Exit removes the tagged fragment once the looper has run.
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UpdateAppTag"));
    }

    @Test
    public void forcedUpdateHidesExitAndOldVersionsShowNoDialog() {
        UpdateDialogFragment forced = (UpdateDialogFragment) launchWithUpdate(true, "30")
                .getSupportFragmentManager().findFragmentByTag("UpdateAppTag");
        // A forced update removes the exit button from the layout with GONE.
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.cvExit).getVisibility());
        // Version 26 equals the app's own version, so no fragment is added at all.
        assertTrue(launchWithUpdate(false, "26").getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void missingViewIsNamed() {
        Fragment dialog = goOffline(MainActivityTest.launch(new Intent()).get());
        // Every inflate returns an empty ConstraintLayout, so the binding finds none of its child
        // IDs; cloneInContext returns this so any clone inflates the same way.
        LayoutInflater empty = new LayoutInflater(dialog.requireContext()) {
            @Override
            public LayoutInflater cloneInContext(Context context) {
                return this;
            }

            @Override
            public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                return new ConstraintLayout(getContext());
            }
        };
        try {
            // Calling onCreateView directly makes the binding throw a NullPointerException that
            // names cvRetry by its full resource name.
            dialog.onCreateView(empty, null, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: ir.tortator.webapp:id/cvRetry", e.getMessage());
        }
    }
}
