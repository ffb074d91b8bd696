package ir.tortator.webapp;

import android.app.Application;

import f.C_2;
import f.p_2;

import java.lang.ref.WeakReference;

import q.a_2;
import q.f_2;

public final class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // The pass is skipped when p_2.b is already 1. Delegates are only revisited when the value
        // changes.
        if (p_2.b != 1) {
            p_2.b = 1;
            synchronized (p_2.h) {
                f_2 delegates = p_2.g_2;
                a_2 iterator = new a_2(delegates);
                while (iterator.hasNext()) {
                    // Delegates are held weakly, and entries whose target was collected are
                    // skipped.
                    p_2 delegate = (p_2) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        ((C_2) delegate).j(true, true);
                    }
                }
            }
        }
    }
}
