package app.charger.di;

import app.bluetooth.logging.ChargerBluetoothFacade;
import app.bluetooth.logging.ChargerSdkFacade;
import app.charger.connection.ConnectionManager;

/**
 * Supplies a ConnectionManager built from a Bluetooth facade and an SDK facade. Despite their
 * names, modelProvider holds the Bluetooth facade and settingsProvider the SDK facade.
 */
public final class CombinedDataFactory implements YG.e_2<ConnectionManager> {
    private final YG.j_2<ChargerBluetoothFacade> modelProvider;
    private final YG.j_2<ChargerSdkFacade> settingsProvider;

    public CombinedDataFactory(YG.j_2<ChargerBluetoothFacade> provider, YG.j_2<ChargerSdkFacade> provider2) {
        this.modelProvider = provider;
        this.settingsProvider = provider2;
    }

    public static CombinedDataFactory create(YG.j_2<ChargerBluetoothFacade> provider, YG.j_2<ChargerSdkFacade> provider2) {
        return new CombinedDataFactory(provider, provider2);
    }

    public static ConnectionManager provideCombinedData(ChargerBluetoothFacade chargerBluetoothFacade, ChargerSdkFacade chargerSdkFacade) {
        return YG.i_2.d(JalraNiaModule.INSTANCE.provideChargerConnectorManager(chargerBluetoothFacade, chargerSdkFacade));
    }

    /**
     * The Bluetooth facade goes first, then the SDK facade. Both are read again on each call.
     */
    @Override
    public ConnectionManager get() {
        return provideCombinedData(this.modelProvider.get(), this.settingsProvider.get());
    }
}
