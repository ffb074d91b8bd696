/*
 * Robolectric tests of TransitionManager's delayed transitions on a 400x400 FrameLayout holding
 * two 100x100 children, one hidden and one moved 50 px right. They check the state between the
 * pre-draw and the animation's end, that a caller's transition is cloned rather than played
 * itself, that detaching drops a pending root, and TransitionValues' equality and text form; the
 * static pendingTransitions and running-transition map are read directly.
 */
package transition;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {
    private FrameLayout root;
    private View gone;
    private View moved;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        gone = new View(activity);
        moved = new View(activity);
        root.addView(gone, new FrameLayout.LayoutParams(100, 100));
        root.addView(moved, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Idling runs the first layout so both children have frames before any transition captures
        // start values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hides one child, moves the other, lays out and reaches the pre-draw, then runs the looper. */
    private void changeAndPlay(Runnable beforeAnimating) {
        // After the changes, measure and layout are forced by hand and the pre-draw dispatched; by
        // then the root must no longer be pending and its transition must be running.
        gone.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams) moved.getLayoutParams()).leftMargin = 50;
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);
        root.getViewTreeObserver().dispatchOnPreDraw();
        beforeAnimating.run();
        // Two seconds of looper time let the animations end: the hidden view is GONE with
        // transition alpha back at 1, the moved view spans 50 to 150, and nothing runs for the
        // root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, gone.getVisibility());
        assertEquals(1f, gone.getTransitionAlpha(), 0f);
        assertEquals(50, moved.getLeft());
        assertEquals(150, moved.getRight());
        assertNull(TransitionManager.getRunningTransitions().get(root));
    }

    @Test
    public void defaultTransitionFadesOutThenMoves() {
        TransitionManager.beginDelayedTransition(root, null);
        // A second call for a root that is already pending is ignored, so one entry remains.
        TransitionManager.beginDelayedTransition(root, null);
        assertEquals(1, TransitionManager.pendingTransitions.size());
        changeAndPlay(() -> {
            assertFalse(TransitionManager.pendingTransitions.contains(root));
            assertEquals(1, ((ArrayList) TransitionManager.getRunningTransitions().get(root)).size());
            // The fading view is still drawn; the moved one starts from its old place.
            assertEquals(View.VISIBLE, gone.getVisibility());
            assertEquals(0, moved.getLeft());
        });
        // defaultTransition is static; its listener list must be empty again after the run.
        assertTrue(TransitionManager.defaultTransition.listeners.isEmpty());
    }

    @Test
    public void callersTransitionIsClonedAndPlayed() {
        final StringBuilder events = new StringBuilder();
        // The listener records how many animations remain at the end; 0 shows the end fires only
        // after all have finished.
        Transition transition = new ChangeBounds().addListener(new TransitionListener() {
            @Override
            public void onTransitionEnd(Transition t) {
                events.append("end ").append(t.running.size());
            }
        });
        TransitionManager.beginDelayedTransition(root, transition);
        changeAndPlay(() -> { });
        assertEquals("end 0", events.toString());
        // The caller's transition keeps its one listener and captured no start values, so the
        // manager played a clone.
        assertEquals(1, transition.listeners.size());
        assertTrue(transition.startValues.isEmpty());
    }

    @Test
    public void detachDropsThePendingRoot() {
        TransitionManager.beginDelayedTransition(root, null);
        ((FrameLayout) root.getParent()).removeView(root);
        assertFalse(TransitionManager.pendingTransitions.contains(root));
    }

    @Test
    public void transitionValuesEqualityAndToString() {
        TransitionValues first = new TransitionValues(moved);
        TransitionValues second = new TransitionValues(moved);
        first.values.put("a", 1);
        second.values.put("a", 1);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertNotEquals(first, new TransitionValues(gone));
        // toString ends with the view line, then a values header with each pair as "key: value",
        // indented exactly as in this string.
        assertTrue(first.toString().endsWith("    view = " + moved + "\n    values:    a: 1\n"));
    }
}
