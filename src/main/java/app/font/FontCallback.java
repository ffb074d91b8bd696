/*
 * Each install call ends in one call here, with a FontInstaller result code and data that may be
 * null.
 */
package app.font;

import java.io.Serializable;

/**
 * Receives each install result, on the thread the loader's executor runs it.
 */
public interface FontCallback {
    void onResult(int code, Serializable data);
}
