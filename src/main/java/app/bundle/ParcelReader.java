/*
 * Static helper, never instantiated, for reading the app's typed values out of a Bundle.
 */
package app.bundle;

import android.os.Bundle;

import ir.tortator.webapp.model.ApkVersionResponse;

public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * The update info under "info" (API 33+), or null when absent or of another type.
     */
    public static ApkVersionResponse readInfo(Bundle bundle) {
        // The class argument lets the framework check the stored type, so the caller does no cast.
        return bundle.getParcelable("info", ApkVersionResponse.class);
    }
}
