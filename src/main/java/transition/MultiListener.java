/*
 * Registered on a scene root for both pre-draw and attach-state events, with transition and
 * sceneRoot already set. At the root's next pre-draw it adds the transition to the root's running
 * ones, captures end values and starts the animators. If the root detaches first, it only
 * unregisters and drops the pending entry.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

/** Plays a pending transition on its scene root at the root's next draw. */
public class MultiListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    private void removeListeners() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first so this runs only once, on the first frame after the change has been
        // laid out.
        removeListeners();
        TransitionManager.pendingTransitions.remove(sceneRoot);
        ArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        if (runningTransitions.get(sceneRoot) == null) {
            runningTransitions.put(sceneRoot, new ArrayList());
        }
        final ArrayList list = (ArrayList) runningTransitions.get(sceneRoot);
        // Those paused when this one began go on once its end values are captured.
        ArrayList previous = new ArrayList(list);
        list.add(transition);
        transition.addListener(new TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                // Drops the finished transition, and the root's whole entry once nothing runs on
                // it, so the running map does not keep the root.
                list.remove(transition);
                if (list.isEmpty()) {
                    TransitionManager.getRunningTransitions().remove(sceneRoot);
                }
            }
        });
        // Only end values are captured here; the start values must have been captured before the
        // change was made.
        transition.captureValues(sceneRoot, false);
        for (Object paused : previous) {
            ((Transition) paused).resume(sceneRoot);
        }
        transition.createAnimators(sceneRoot);
        transition.runAnimators();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.pendingTransitions.remove(sceneRoot);
    }
}
