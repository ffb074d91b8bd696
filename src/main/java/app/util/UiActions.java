/*
 * Static UI shortcuts; the class has no instances.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UiActions {
    private UiActions() {
    }

    public static void openUrl(Context context, String url) {
        // Throws ActivityNotFoundException when nothing on the device handles the URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
