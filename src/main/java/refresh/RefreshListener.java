/*
 * Handles the pull gesture on the SwipeRefreshLayout; mainBinding.third must be the WebView, and
 * MainWebViewClient stops the spinner when the reload finishes.
 */
package refresh;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tortator.webapp.ui.main.MainActivity;

/**
 * Pull to refresh reloads the page.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ((WebView) activity.mainBinding.third).reload();
    }
}
