/*
 * Nothing is asserted: every result goes to standard out. print walks only visible views depth
 * first, indenting two spaces more per level, so a GONE or INVISIBLE view hides its whole subtree.
 */
package ir.tortator.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ir.tortator.webapp.model.ApkVersionResponse;
import ir.tortator.webapp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way the launcher does, with Robolectric as its host, and prints what the
 * screen holds. Not a test: the README's start command runs it. With -Dupdate.version=N (and
 * optionally -Dupdate.force=true) the launch carries an "update_data" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String version = System.getProperty("update.version");
        if (version != null) {
            // Boolean.valueOf gives false when update.force is unset; the code field is the
            // current time in seconds, so it differs per run.
            intent.putExtra("update_data", new ApkVersionResponse(Boolean.valueOf(System.getProperty("update.force")),
                    (int) (System.currentTimeMillis() / 1000), "bazaar://details?id=example.webapp",
                    "https://webapp.example/app.apk", version));
        }
        // setup() takes the activity through create, start and resume, so the page load and any
        // dialog happen before printing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("Application: " + context.getClass().getName() + ", activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        WebView webView = (WebView) activity.mainBinding.third;
        System.out.println("Loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Headers: " + shadowOf(webView).getLastAdditionalHttpHeaders());
        System.out.println("User agent: " + webView.getSettings().getUserAgentString());
        // Each fragment, such as an update dialog, is listed with its tag, followed by its own
        // view tree.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("Dialog: " + fragment.getClass().getSimpleName() + " tag=" + fragment.getTag());
            print(fragment.getView(), "  ");
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // IDs of 0 or below, such as View.NO_ID (-1), get no label; the rest print as their
        // resource entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Only TextViews and their subclasses, buttons among them, print quoted text.
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
