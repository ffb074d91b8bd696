/*
 * Hand-written form of a Kotlin suspend lambda. label records whether the delay has been started,
 * and invokeSuspend runs again with the delay's result when the coroutine resumes. The block holds
 * the MainActivity whose backPressed flag it clears.
 */
package mainscreen;

import ir.tortator.webapp.ui.main.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * The suspend block { delay(2000); activity.backPressed = false }: a second back press within two
 * seconds leaves the app.
 */
public final class BackPressCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;
    public int label;

    public BackPressCoroutine(MainActivity activity, Continuation<?> completion) {
        // Arity 2 matches Function2; completion is the continuation resumed when the block
        // finishes.
        super(2, (Continuation<Object>) completion);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance, so label always starts at 0.
        return (Continuation) new BackPressCoroutine(activity, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return new BackPressCoroutine(activity, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption, such as cancellation during the delay, throws here and leaves
        // backPressed as it was.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // label is set before the call, so the run after resumption skips straight to clearing
            // the flag; if delay returns without suspending, execution falls through the same way.
            Object delayed = DelayKt.delay(2000, this);
            if (delayed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return delayed;
            }
        }
        activity.backPressed = false;
        return Unit.INSTANCE;
    }
}
