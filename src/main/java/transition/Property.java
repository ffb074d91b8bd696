/*
 * android.util.Property subclass whose get and set switch on kind; any kind other than 5 is
 * treated as clip bounds.
 */
package transition;

import android.graphics.Rect;
import android.view.View;

/** A View property for animators: kind 5 is the transition alpha (Float), kind 6 the clip bounds (Rect). */
public final class Property extends android.util.Property {
    public final int kind;

    public Property(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object view) {
        if (kind == 5) {
            return ViewUtils.impl.getTransitionAlpha((View) view);
        }
        return ((View) view).getClipBounds();
    }

    @Override
    public void set(Object view, Object value) {
        // value must be a Float for kind 5 and a Rect for any other kind, or the cast throws.
        if (kind == 5) {
            ViewUtils.impl.setTransitionAlpha((View) view, (Float) value);
        } else {
            ((View) view).setClipBounds((Rect) value);
        }
    }
}
