/*
 * Transition calls onTransitionStart at its first open start and onTransitionEnd when its count of
 * open starts returns to zero.
 */
package transition;

/** Told when a transition starts and ends; subclasses override what they need. */
public abstract class TransitionListener {
    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }
}
