/*
 * A ViewModel that holds one IndexedStore and exposes a shared KindCallback factory built with 18.
 * When the store is empty at clearing time, onCleared only leaves its size at zero.
 */
package app.store;

import app.values.ValueChecks;

import app.common.KindCallback;

import androidx.lifecycle.ViewModel;

import app.collection.IndexedStore;

public final class StoreViewModel extends ViewModel {

    public static final KindCallback factory = new KindCallback(18);

    public final IndexedStore map = new IndexedStore();

    /**
     * Empties the stored values; a non-empty store fails on its first entry.
     */
    @Override
    public final void onCleared() {
        IndexedStore map = this.map;
        int size = map.size;
        if (size > 0) {
            ValueChecks.check(map.values[0]);
            throw null;
        }
        Object[] values = map.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        map.size = 0;

        return;
    }
}
