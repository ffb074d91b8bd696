/*
 * Synchronous Executor: the caller blocks until the task finishes, and a task's exception reaches
 * the caller.
 */
package app.font;

import java.util.concurrent.Executor;

/**
 * Runs each task at once, on the calling thread.
 */
public final class InstallRunner implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
