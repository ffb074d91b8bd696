/*
 * Routes frame, transition visibility and transition alpha straight to View's own methods,
 * overriding the base's fallbacks that change the real visibility and alpha; the frame is set in
 * one call instead of four setters.
 */
package transition;

import android.view.View;

/** API 29+: the frame, transition visibility and transition alpha are public on View. */
public class ViewUtilsApi29 extends ViewUtilsApi23 {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
