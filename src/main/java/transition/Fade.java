/*
 * Transition subclass that records each view's visibility and fades the view with an
 * ObjectAnimator on transition alpha; mode chooses which visibility change it handles.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Mode 1 fades in views that appear, mode 2 fades out views that disappear. */
public class Fade extends Transition {
    private static final String VISIBILITY = "fade:visibility";
    public final int mode;

    public Fade(int mode) {
        this.mode = mode;
    }

    @Override
    public void captureValues(TransitionValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
    }

    @Override
    public Animator createAnimator(final ViewGroup root, TransitionValues start, TransitionValues end) {
        // A view removed from the tree is not faded.
        if (end == null) {
            return null;
        }
        // A view with no start values counts as not shown before, so a newly added visible view
        // fades in under mode 1.
        boolean shownBefore = start != null && (Integer) start.values.get(VISIBILITY) == View.VISIBLE;
        final int endVisibility = (Integer) end.values.get(VISIBILITY);
        boolean shownAfter = endVisibility == View.VISIBLE;
        // Skips unchanged visibility and the other mode's direction: VISIBLE to GONE under mode 1
        // gives shownAfter false, which differs from true, so there is no animator.
        if (shownBefore == shownAfter || shownAfter != (mode == 1)) {
            return null;
        }
        final View view = end.view;
        if (mode == 2) {
            // Keeps the view drawn until its fade ends.
            ViewUtils.setTransitionVisibility(view, View.VISIBLE);
        }
        // Mode 1 animates alpha from 0 to 1, and mode 2 from 1 to 0.
        float from = mode == 1 ? 0f : 1f;
        ViewUtils.impl.setTransitionAlpha(view, from);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ViewUtils.transitionAlphaProperty, from, 1f - from);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha goes back to 1 so the view is not transparent when it is shown later; mode
                // 2 then applies the real end visibility and redraws the root.
                ViewUtils.impl.setTransitionAlpha(view, 1f);
                if (mode == 2) {
                    ViewUtils.setTransitionVisibility(view, endVisibility);
                    root.invalidate();
                }
            }
        });
        return animator;
    }
}
