/*
 * Hands out the Android ConnectivityManager that JalraNiaModule provides. The factory takes no
 * inputs and holds no state, so one shared instance serves all callers.
 */
package app.charger.di;

import android.net.ConnectivityManager;

public final class ConnectivityManagerFactory implements dagger.internal.Factory<ConnectivityManager> {
    public static ConnectivityManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConnectivityManager provideConnectivityManager() {
        // A null from the module becomes a NullPointerException here rather than a null
        // ConnectivityManager.
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideConnectivityManager());
    }

    @Override
    public ConnectivityManager get() {
        return provideConnectivityManager();
    }

    // Lazily created shared factory instance
    private static final class InstanceHolder {
        static final ConnectivityManagerFactory INSTANCE = new ConnectivityManagerFactory();
    }
}
