/*
 * Fallbacks for levels where View lacks the transition-only calls: the frame is set through four
 * separate setters, and transition visibility and alpha map onto the view's real visibility and
 * alpha, so reads and writes touch what the view actually shows.
 */
package transition;

import android.view.View;

/** Base of ViewUtils' implementations: plain public View calls that work on any API level. */
public class ViewUtilsBase {
    /** Sets the view's frame. */
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /** Sets the transition visibility; below API 29 the real visibility stands in for it. */
    public void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
