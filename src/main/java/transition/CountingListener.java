package transition;

/**
 * The no-arg constructor gives mode 1, which counts down a TransitionSet's children. The other
 * constructor gives mode 0 for a single transition. Either way the listener removes itself from
 * the transition that ended.
 */
public final class CountingListener extends TransitionListener {
    public final int mode;
    public Transition transition;

    public CountingListener() {
        super();
        this.mode = 1;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.mode) {
            case 0:
                this.transition.runAnimators();
                transition.removeListener(this);
                break;
            default:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // When the last child ends, the started flag is cleared and end() runs once for the
                // whole set.
                int remaining = transitionSet.runningChildren - 1;
                transitionSet.runningChildren = remaining;
                if (remaining == 0) {
                    transitionSet.childStarted = false;
                    transitionSet.end();
                }
                transition.removeListener(this);
                break;
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // childStarted makes start() run only on the first child start, until the count
                // returns to zero.
                if (!transitionSet.childStarted) {
                    transitionSet.start();
                    transitionSet.childStarted = true;
                    break;
                }
                break;
        }
    }

    public CountingListener(Transition transition) {
        super();
        this.mode = 0;
        this.transition = transition;
    }
}
