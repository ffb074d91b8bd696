/*
 * Delivers one result to the loader's callback: postResult stores the loader, code and value here,
 * and the executor later calls run, which passes them to onResult.
 */
package app.font;

import java.io.Serializable;

public final class CallbackDispatch implements Runnable {
    public final int index;
    public final FontLoader loader;
    public final Object value;

    public CallbackDispatch(FontLoader loader, int index, Serializable value) {
        this.loader = loader;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        this.loader.callback.onResult(this.index, (Serializable) this.value);
    }
}
