/*
 * Installs the bundled font by building the header bytes plus the asset's contents in memory and
 * writing them to font.ttf in the files dir. A FontLoader made for the call supplies the header,
 * as certificate, and the reporting; a null header means the API level is unsupported. Each path
 * posts exactly one result code through loader.postResult, with the SDK level, the IOException or
 * null as data. defaultCallback is a ready callback that only logs.
 */
package app.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import app.common.KindCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Copies the font asset into the files dir, after the bytes FontLoader picks for this API level.
 */
public final class FontInstaller {
    public static final byte[] SDK_24 = {'0', '2', '4', 0};
    public static final byte[] SDK_26 = {'0', '2', '6', 0};
    public static final byte[] SDK_27 = {'0', '2', '7', 0};
    public static final byte[] SDK_28 = {'0', '2', '8', 0};
    public static final byte[] SDK_31 = {'0', '3', '1', 0};

    /**
     * Result codes handed to FontCallback.onResult; every install call posts exactly one of them.
     */
    public static final int INSTALLED = 1;
    public static final int ALREADY_INSTALLED = 2;
    public static final int UNSUPPORTED = 3;
    public static final int MISSING = 4;
    public static final int ERROR = 5;

    public static final String FONT = "font.ttf";

    public static final KindCallback defaultCallback = new KindCallback(1);

    private FontInstaller() {
    }

    /**
     * The file is left alone when it already holds exactly the level's bytes and the asset, unless
     * force is set. Every result goes through the loader's executor.
     */
    public static void install(Context context, Executor executor, FontCallback callback, boolean force) {
        AssetManager assets = context.getAssets();
        FontLoader loader = new FontLoader(assets, executor, callback, FONT, new File(context.getFilesDir(), FONT));
        // No header for this API level: the current SDK_INT goes along as data, and nothing is
        // read or written.
        if (loader.certificate == null) {
            loader.postResult(UNSUPPORTED, Build.VERSION.SDK_INT);
            return;
        }
        try {
            FileInputStream asset = loader.openFileStream(assets, FONT);
            // No asset to copy: MISSING is reported and any existing file is left untouched.
            if (asset == null) {
                loader.postResult(MISSING, null);
                return;
            }
            // The expected file contents, header first and then the asset: a header of 4 bytes and
            // an asset of 1000 bytes give 1004 bytes.
            byte[] bytes = read(asset, loader.certificate);
            File file = loader.fontFile;
            // Lengths are compared first, so the existing file is opened only when it could match;
            // a missing file has length 0 and fails there. It is read with an empty head because
            // the file already holds the header.
            boolean same = !force && file.length() == bytes.length
                    && Arrays.equals(read(new FileInputStream(file), new byte[0]), bytes);
            if (!same) {
                // Replaces the whole file; a failing write or close ends in the catch below.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            // loaded is set only once the file is known to hold the expected bytes, whether they
            // were written now or were already there.
            loader.loaded = true;
            loader.postResult(same ? ALREADY_INSTALLED : INSTALLED, null);
        } catch (IOException e) {
            loader.postResult(ERROR, e);
        }
    }

    /** Returns head followed by everything in the stream, which is closed. */
    private static byte[] read(InputStream in, byte[] head) throws IOException {
        // Copies in 8 KB chunks until read returns 0 or -1; the finally closes the stream even
        // when a read throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head);
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
