/*
 * Turns ConnectivityManager's default-network callbacks into a LiveData: onActive seeds the value
 * from the active network and then registers, and onInactive unregisters.
 */
package livedata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

/**
 * Network connectivity: true while a default network is available, false once it is lost. It
 * listens only while it has active observers.
 */
public final class AppLiveData extends LiveData<Boolean> {
    public final ConnectivityManager connectivityManager;
    /**
     * Callbacks arrive off the main thread, so they use postValue, which delivers to observers on
     * the main thread.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            postValue(false);
        }
    };

    public AppLiveData(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        // The value is set before registering so new observers get one at once; onActive runs on
        // the main thread, where setValue is allowed.
        setValue(connectivityManager.getActiveNetwork() != null);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onInactive() {
        // Pairs with the registration in onActive, so the same callback is never registered twice.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
