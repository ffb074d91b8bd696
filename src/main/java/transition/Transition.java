/*
 * Base of the transition framework. captureValues(root, start) walks the root's descendants into
 * startValues or endValues, createAnimators asks the subclass for one animator per view found in
 * either map, and runAnimators starts them. started counts open starts, so listeners hear one
 * start and one end per run. clone gives a copy with the same listeners and empty per-run state,
 * so one template can run on several roots.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/** Captures the views under a scene root before and after a change and animates what changed. */
public abstract class Transition implements Cloneable {
    public ArrayList listeners = new ArrayList();
    /**
     * Keyed by View; each value is the TransitionValues from that view's capture.
     */
    public HashMap startValues = new HashMap();
    public HashMap endValues = new HashMap();
    // Made for the current capture and not yet started, then started and not yet ended.
    public ArrayList animators = new ArrayList();
    public ArrayList running = new ArrayList();
    // Starts not yet matched by an end: the transition itself and each running animator.
    public int started;

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    public void captureValues(TransitionValues values) {
    }

    /** An animator for one view, or null when nothing it animates changed. */
    public Animator createAnimator(ViewGroup root, TransitionValues start, TransitionValues end) {
        // The base animates nothing; subclasses override this together with
        // captureValues(TransitionValues).
        return null;
    }

    public void captureValues(ViewGroup root, boolean start) {
        HashMap map = start ? startValues : endValues;
        // Clearing drops the last run's values for this side, so a view that has left the tree is
        // not kept.
        map.clear();
        capture(root, map);
    }

    private void capture(ViewGroup group, HashMap map) {
        // The root itself is skipped; only its descendants are captured, depth first.
        for (int n = 0; n < group.getChildCount(); n++) {
            View view = group.getChildAt(n);
            TransitionValues values = new TransitionValues(view);
            captureValues(values);
            values.transitions.add(this);
            map.put(view, values);
            if (view instanceof ViewGroup) {
                capture((ViewGroup) view, map);
            }
        }
    }

    public void createAnimators(ViewGroup root) {
        // Union of both key sets: a view in only one map is passed with null for the other side,
        // so a removed view has end null.
        HashMap views = new HashMap(endValues);
        views.putAll(startValues);
        for (Object view : views.keySet()) {
            Animator animator = createAnimator(root, (TransitionValues) startValues.get(view),
                    (TransitionValues) endValues.get(view));
            if (animator != null) {
                animators.add(animator);
            }
        }
    }

    /** Starts the animators made for the current capture; ends when they all have. */
    public void runAnimators() {
        // An extra start keeps the count above 0 while animators are started, so an animator that
        // ends at once cannot fire the end early; the end() below balances it. With two animators,
        // started goes 1, 2, 3, then 2 after the loop, and the two animator ends take it to 0 and
        // fire onTransitionEnd. With none it goes 1, then 0 at once.
        start();
        for (Object o : animators) {
            Animator animator = (Animator) o;
            running.add(animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself, so an animator started again does not end this
                    // transition a second time.
                    animation.removeListener(this);
                    running.remove(animation);
                    end();
                }
            });
            start();
            animator.start();
        }
        // Cleared so the next capture builds a fresh set without starting these again.
        animators.clear();
        end();
    }

    public void start() {
        // Only the first unmatched start tells the listeners.
        if (started++ == 0) {
            for (Object listener : new ArrayList(listeners)) {
                ((TransitionListener) listener).onTransitionStart(this);
            }
        }
    }

    public void end() {
        if (--started == 0) {
            // Iterates a copy so a listener may remove itself during the callback, as
            // MultiListener's does.
            for (Object listener : new ArrayList(listeners)) {
                ((TransitionListener) listener).onTransitionEnd(this);
            }
        }
    }

    /** Pauses the running animators; a transition runs on one root only. */
    public void pause(ViewGroup root) {
        for (Object animator : running) {
            ((Animator) animator).pause();
        }
    }

    public void resume(ViewGroup root) {
        for (Object animator : running) {
            ((Animator) animator).resume();
        }
    }

    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            // A new list is made, but the listener objects themselves are shared with the
            // original.
            clone.listeners = new ArrayList(listeners);
            clone.startValues = new HashMap();
            clone.endValues = new HashMap();
            clone.animators = new ArrayList();
            clone.running = new ArrayList();
            clone.started = 0;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while Transition implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
