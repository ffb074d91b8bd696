package transition;

import android.view.ViewGroup;

import java.util.ArrayList;

/** Plays its children together, or one after another when B is false. */
public class TransitionSet extends Transition {
    // Children, play together, children still running, started, change flags.
    public ArrayList A = new ArrayList();
    public boolean B = true;
    public int C;
    public boolean D;
    public int E;

    public TransitionSet L(Transition transition) {
        A.add(transition);
        return this;
    }

    @Override
    public void i(ViewGroup root, boolean start) {
        for (Object child : A) {
            ((Transition) child).i(root, start);
        }
    }

    @Override
    public void createAnimators(ViewGroup root) {
        for (Object child : A) {
            ((Transition) child).createAnimators(root);
        }
    }

    @Override
    public void C() {
        if (A.isEmpty()) {
            J();
            o();
            return;
        }
        // One counting listener on every child ends the set when the last child has ended.
        CountingListener counter = new CountingListener();
        counter.transition = this;
        for (Object child : A) {
            ((Transition) child).addListener(counter);
        }
        C = A.size();
        if (B) {
            for (Object child : A) {
                ((Transition) child).C();
            }
        } else {
            for (int n = 1; n < A.size(); n++) {
                ((Transition) A.get(n - 1)).addListener(new CountingListener((Transition) A.get(n)));
            }
            ((Transition) A.get(0)).C();
        }
    }

    @Override
    public void z(ViewGroup root) {
        for (Object child : A) {
            ((Transition) child).z(root);
        }
    }

    @Override
    public void resume(ViewGroup root) {
        for (Object child : A) {
            ((Transition) child).resume(root);
        }
    }

    @Override
    public TransitionSet clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        clone.A = new ArrayList();
        for (Object child : A) {
            clone.L(((Transition) child).clone());
        }
        clone.C = 0;
        clone.D = false;
        return clone;
    }
}
