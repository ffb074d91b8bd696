/*
 * Composite Transition: capturing and animator creation are handed to every child, each with its
 * own value maps, while runAnimators coordinates the children through CountingListener. The set's
 * own maps and animator lists stay empty, so pause and resume also go to the children.
 */
package transition;

import android.view.ViewGroup;

import java.util.ArrayList;

/** Plays its children together, or one after another when playTogether is false. */
public class TransitionSet extends Transition {
    // Children, play together, children still running, started, change flags.
    public ArrayList transitions = new ArrayList();
    public boolean playTogether = true;
    public int runningChildren;
    public boolean childStarted;
    public int changeFlags;

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }

    @Override
    public void captureValues(ViewGroup root, boolean start) {
        for (Object child : transitions) {
            ((Transition) child).captureValues(root, start);
        }
    }

    @Override
    public void createAnimators(ViewGroup root) {
        for (Object child : transitions) {
            ((Transition) child).createAnimators(root);
        }
    }

    @Override
    public void runAnimators() {
        if (transitions.isEmpty()) {
            // With no children the set still reports a start and an end to its listeners.
            start();
            end();
            return;
        }
        // One counting listener on every child ends the set when the last child has ended.
        CountingListener counter = new CountingListener();
        counter.transition = this;
        for (Object child : transitions) {
            ((Transition) child).addListener(counter);
        }
        // Starts at the child count, for example 3 for three children.
        runningChildren = transitions.size();
        if (playTogether) {
            for (Object child : transitions) {
                ((Transition) child).runAnimators();
            }
        } else {
            // Only the first child runs here; each later child is handed to a CountingListener on
            // the child before it.
            for (int n = 1; n < transitions.size(); n++) {
                ((Transition) transitions.get(n - 1)).addListener(new CountingListener((Transition) transitions.get(n)));
            }
            ((Transition) transitions.get(0)).runAnimators();
        }
    }

    @Override
    public void pause(ViewGroup root) {
        for (Object child : transitions) {
            ((Transition) child).pause(root);
        }
    }

    @Override
    public void resume(ViewGroup root) {
        for (Object child : transitions) {
            ((Transition) child).resume(root);
        }
    }

    @Override
    public TransitionSet clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // The children are cloned too, so the copy's children capture and run apart from the
        // original's.
        clone.transitions = new ArrayList();
        for (Object child : transitions) {
            clone.addTransition(((Transition) child).clone());
        }
        clone.runningChildren = 0;
        clone.childStarted = false;
        return clone;
    }
}
