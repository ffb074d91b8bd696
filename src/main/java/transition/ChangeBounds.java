/*
 * Transition subclass: captureValues stores a visible view's layout rectangle, and createAnimator
 * moves the view from its start bounds to its end bounds by setting them directly on every frame.
 */
package transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Moves and resizes views from their start bounds to their end bounds. */
public class ChangeBounds extends Transition {
    private static final String BOUNDS = "changeBounds:bounds";

    @Override
    public void captureValues(TransitionValues values) {
        View view = values.view;
        // A hidden view's bounds are stale: it is left to the fades.
        if (view.getVisibility() == View.VISIBLE) {
            values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
    }

    @Override
    public Animator createAnimator(ViewGroup root, TransitionValues start, TransitionValues end) {
        final Rect from = start == null ? null : (Rect) start.values.get(BOUNDS);
        final Rect to = end == null ? null : (Rect) end.values.get(BOUNDS);
        // Nothing to animate when the view was not visible at either capture, or when it did not
        // move.
        if (from == null || to == null || from.equals(to)) {
            return null;
        }
        final View view = end.view;
        // Puts the view back at its start bounds at once, so the first frame shows the old
        // position rather than the new layout.
        ViewUtils.setLeftTopRightBottom(view, from.left, from.top, from.right, from.bottom);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            ViewUtils.setLeftTopRightBottom(view, step(from.left, to.left, f), step(from.top, to.top, f),
                    step(from.right, to.right, f), step(from.bottom, to.bottom, f));
        });
        return animator;
    }

    private static int step(int from, int to, float fraction) {
        // Linear step rounded to the nearest pixel: from 0 to 100 at fraction 0.25 gives 25, and
        // from 100 to 0 gives 75.
        return from + Math.round((to - from) * fraction);
    }
}
