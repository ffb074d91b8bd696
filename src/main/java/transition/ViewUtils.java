/*
 * Chooses one ViewUtilsBase implementation by API level when the class loads (29 and up, 23 and
 * up, 22 and up, or the base class). The static layout and visibility methods forward their calls
 * to it.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static final ViewUtilsBase impl = Build.VERSION.SDK_INT >= 29
            ? new ViewUtilsApi29() : Build.VERSION.SDK_INT >= 23
            ? new ViewUtilsApi23() : Build.VERSION.SDK_INT >= 22
            ? new ViewUtilsApi22() : new ViewUtilsBase();
    public static final Property transitionAlphaProperty = new Property(Float.class, "translationAlpha", 5);

    static {
        new Property(Rect.class, "clipBounds", 6);
    }

    /**
     * Passes the call to the implementation chosen for this API level.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

}
