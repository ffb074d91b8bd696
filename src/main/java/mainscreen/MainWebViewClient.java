/*
 * WebViewClient tied to MainActivity; each page load turns the activity's progress overlay on and
 * off and ends any pull to refresh.
 */
package mainscreen;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tortator.webapp.ui.main.MainActivity;

/**
 * Shows the progress overlay while a page loads, then hides it and stops the refresh spinner.
 */
public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.setProgressVisible(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // mainBinding.second must be the SwipeRefreshLayout; clearing it here ends the spinner
        // that RefreshListener's reload started.
        activity.setProgressVisible(false);
        ((SwipeRefreshLayout) activity.mainBinding.second).setRefreshing(false);
    }
}
