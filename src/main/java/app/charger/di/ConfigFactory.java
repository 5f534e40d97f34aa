package app.charger.di;

import app.cache2.SessionUploadDataSource;

/**
 * Has no inputs and no state. Each call delegates to
 * JalraNiaModule.provideBluetoothAdapterState.
 */
public final class ConfigFactory implements dagger.internal.Factory<SessionUploadDataSource> {
    public static SessionUploadDataSource provideConfig() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideBluetoothAdapterState());
    }

    @Override
    public SessionUploadDataSource get() {
        return provideConfig();
    }
}
