/*
 * Adapts a Kotlin Function1 to LiveData's Observer; the handler's return value is thrown away.
 */
package mainscreen;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each observed value to its handler.
 */
public final class HandlerObserver implements Observer<Object> {
    public final Function1 handler;

    public HandlerObserver(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object value) {
        handler.invoke(value);
    }
}
