/*
 * Reads AppCompat's locale record from the app's private files with an XML pull parser and returns
 * the language tags as one string, never null.
 */
package app.storage;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the record AppCompat keeps of the app's locales when autoStoreLocales is on.
 */
public final class LocaleStore {
    public static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private LocaleStore() {
    }

    /** The stored language tags, from <locales application_locales="..."/>; "" when there are none. */
    public static String readLocales(Context context) {
        // Stays "" whenever opening or parsing fails before the locales tag is reached.
        String tags = "";
        // try-with-resources closes the stream; a missing file throws FileNotFoundException, an
        // IOException, which is caught below.
        try (FileInputStream in = context.openFileInput(FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only the first locales start tag counts: application_locales="fa,en" yields "fa,en".
            for (int type; (type = parser.next()) != XmlPullParser.END_DOCUMENT; ) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    // getAttributeValue gives null when the attribute is absent, and the return
                    // turns that into "".
                    tags = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // A missing or unreadable record counts as none.
        }
        return tags == null ? "" : tags;
    }
}
