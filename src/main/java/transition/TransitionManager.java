/*
 * Starts delayed scene transitions. beginDelayedTransition records a laid-out root in
 * pendingTransitions and clones the given transition, or defaultTransition when none is given. It
 * then pauses transitions already running on that root, captures start values on the clone, and
 * registers a MultiListener as both attach-state and pre-draw listener of the root. Running
 * transitions live in a per-thread ArrayMap held through a WeakReference, which is rebuilt when
 * the map has been collected.
 */
package transition;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import ir.tortator.webapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {
    public static final TransitionSet defaultTransition;

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.transitions = new ArrayList();
        transitionSet.playTogether = true;
        transitionSet.childStarted = false;
        transitionSet.changeFlags = 0;
        transitionSet.playTogether = false;
        // The children are added in the order fade(2), ChangeBounds, fade(1).
        transitionSet.addTransition(new Fade(2));
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(1));
        defaultTransition = transitionSet;
    }
    public static final ThreadLocal runningTransitions = new ThreadLocal();

    /**
     * The scene roots for which a delayed transition has been started, shared across threads.
     */
    public static final ArrayList pendingTransitions = new ArrayList();

    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        final ArrayList pendingTransitions = TransitionManager.pendingTransitions;
        // A root that is already pending, or not yet laid out, is ignored, so repeated calls on
        // the same root start a single transition until it leaves this list.
        if (!pendingTransitions.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingTransitions.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            Transition clone = transition.clone();
            ArrayList running = (ArrayList) getRunningTransitions().get(sceneRoot);
            // Every transition already running on this root is paused before the new start values
            // are captured.
            if (running != null && running.size() > 0) {
                Iterator iterator = running.iterator();
                while (iterator.hasNext()) {
                    ((Transition) iterator.next()).pause(sceneRoot);
                }
            }
            clone.captureValues(sceneRoot, true);
            // Clears the root's current-scene tag.
            sceneRoot.setTag(R.id.transition_current_scene, null);

            MultiListener multiListener = new MultiListener();
            multiListener.transition = clone;
            multiListener.sceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(multiListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(multiListener);
        }
    }

    /**
     * Returns this thread's map. A new one is created and stored when none exists or the weakly
     * held map has been collected.
     */
    public static ArrayMap getRunningTransitions() {
        ThreadLocal threadLocal = runningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        ArrayMap map;
        if (weakReference != null && (map = (ArrayMap) weakReference.get()) != null) {
            return map;
        }
        ArrayMap fresh = new ArrayMap();
        threadLocal.set(new WeakReference(fresh));
        return fresh;
    }

}
