package app.charger.di;

import app.cache2.SessionUploadDataSource;

/**
 * Has no inputs and no state. Each call delegates to
 * JalraNiaModule.provideBluetoothAdapterState.
 */
public final class ConfigFactory implements YG.e_2<SessionUploadDataSource> {
    public static SessionUploadDataSource provideConfig() {
        return YG.i_2.d(JalraNiaModule.INSTANCE.provideBluetoothAdapterState());
    }

    @Override
    public SessionUploadDataSource get() {
        return provideConfig();
    }
}
