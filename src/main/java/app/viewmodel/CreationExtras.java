/*
 * Base type whose map starts empty and keeps insertion order.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Entries handed to a view-model initializer. */
public abstract class CreationExtras {
    public final Map map = new LinkedHashMap();
}
