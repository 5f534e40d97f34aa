package app.charger.di;

import app.bluetooth.logging.ChargerBluetoothFacade;
import app.bluetooth.logging.ChargerSdkFacade;
import app.charger.connection.ConnectionManager;

/**
 * Supplies a ConnectionManager built from a Bluetooth facade and an SDK facade. Despite their
 * names, modelProvider holds the Bluetooth facade and settingsProvider the SDK facade.
 */
public final class CombinedDataFactory implements dagger.internal.Factory<ConnectionManager> {
    private final dagger.internal.Provider<ChargerBluetoothFacade> modelProvider;
    private final dagger.internal.Provider<ChargerSdkFacade> settingsProvider;

    public CombinedDataFactory(dagger.internal.Provider<ChargerBluetoothFacade> provider, dagger.internal.Provider<ChargerSdkFacade> provider2) {
        this.modelProvider = provider;
        this.settingsProvider = provider2;
    }

    public static CombinedDataFactory create(dagger.internal.Provider<ChargerBluetoothFacade> provider, dagger.internal.Provider<ChargerSdkFacade> provider2) {
        return new CombinedDataFactory(provider, provider2);
    }

    public static ConnectionManager provideCombinedData(ChargerBluetoothFacade chargerBluetoothFacade, ChargerSdkFacade chargerSdkFacade) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideChargerConnectorManager(chargerBluetoothFacade, chargerSdkFacade));
    }

    /**
     * The Bluetooth facade goes first, then the SDK facade. Both are read again on each call.
     */
    @Override
    public ConnectionManager get() {
        return provideCombinedData(this.modelProvider.get(), this.settingsProvider.get());
    }
}
