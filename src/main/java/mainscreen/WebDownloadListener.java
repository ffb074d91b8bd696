/*
 * DownloadListener for the main WebView: it asks the activity about permissions, then builds a
 * DownloadManager request for the URL and enqueues it.
 */
package mainscreen;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import ir.tortator.webapp.ui.main.MainActivity;

/**
 * Hands a download to DownloadManager once the storage permissions are granted. Otherwise the
 * permission request is under way and the download is dropped.
 */
public final class WebDownloadListener implements DownloadListener {
    public final MainActivity activity;

    public WebDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // A dropped download is not kept anywhere, so the page's download must be started again
        // after the permissions are granted.
        if (activity.requestMissingPermissions()) {
            // The name comes from Content-Disposition, the URL and the MIME type: a URL ending in
            // report.pdf with no disposition gives report.pdf.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // The notification shows while the file downloads and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}
