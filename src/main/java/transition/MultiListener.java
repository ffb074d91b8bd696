package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

/** Plays a pending transition (a) on its scene root (b) at the root's next draw. */
public class MultiListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition a;
    public ViewGroup b;

    private void removeListeners() {
        b.getViewTreeObserver().removeOnPreDrawListener(this);
        b.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        TransitionManager.pendingTransitions.remove(b);
        ArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        if (runningTransitions.get(b) == null) {
            runningTransitions.put(b, new ArrayList());
        }
        final ArrayList list = (ArrayList) runningTransitions.get(b);
        // Those paused when this one began go on once its end values are captured.
        ArrayList previous = new ArrayList(list);
        list.add(a);
        a.addListener(new TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                transition.A(this);
                list.remove(transition);
                if (list.isEmpty()) {
                    TransitionManager.getRunningTransitions().remove(b);
                }
            }
        });
        a.i(b, false);
        for (Object transition : previous) {
            ((Transition) transition).resume(b);
        }
        a.createAnimators(b);
        a.C();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.pendingTransitions.remove(b);
    }
}
