/*
 * Static lookup helper; findViewById checks root itself first, then its descendants.
 */
package app.views;

import android.view.View;

public final class ViewLookup {
    private ViewLookup() {
    }

    /**
     * Returns the view with the given id under root, or null when the layout has none.
     */
    public static View findChild(View root, int id) {
        return root.findViewById(id);
    }
}
