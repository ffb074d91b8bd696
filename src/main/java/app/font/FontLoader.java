/*
 * Holds the callback, executor, target file and font name for one font load, along with a
 * certificate byte array picked once from the running Android API level. Results reach the
 * callback only through postResult, which hands a CallbackDispatch to the executor, so onResult
 * runs on whatever thread that executor uses. openFileStream opens an asset through its file
 * descriptor.
 */
package app.font;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class FontLoader {
    public final FontCallback callback;
    public final byte[] certificate;
    public final Executor executor;
    public final File fontFile;
    public final String fontName;
    public boolean loaded = false;
    public byte[] signatureBytes;
    public FontSignature[] signatures;

    public FontLoader(AssetManager assetManager, Executor executor, FontCallback callback, String fontName, File fontFile) {
        this.executor = executor;
        this.callback = callback;
        this.fontName = fontName;
        this.fontFile = fontFile;
        int sdk = Build.VERSION.SDK_INT;
        // Levels 24 and 25 share one array, 28 through 30 share another, and every level from 31
        // up takes SDK_31. For example, API 29 gets SDK_28, while any level below 24 leaves
        // certificate null, so code reading it must allow null.
        if (sdk < 31) {
            switch (sdk) {
                case 24:
                case 25:
                    this.certificate = FontInstaller.SDK_24;
                    break;
                case 26:
                    this.certificate = FontInstaller.SDK_26;
                    break;
                case 27:
                    this.certificate = FontInstaller.SDK_27;
                    break;
                case 28:
                case 29:
                case 30:
                    this.certificate = FontInstaller.SDK_28;
                    break;
                default:
                    this.certificate = null;
                    break;
            }
        } else {
            this.certificate = FontInstaller.SDK_31;
        }
    }

    public final FileInputStream openFileStream(AssetManager assetManager, String name) throws IOException {
        try {
            return assetManager.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.callback.getClass();
            }
            // Any FileNotFoundException, whether or not its message mentions compression, ends in
            // a null return. Other IOExceptions still propagate to the caller.
            return null;
        }
    }

    public final void postResult(int code, Serializable data) {
        this.executor.execute(new CallbackDispatch(this, code, data));
    }
}
