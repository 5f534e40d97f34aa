/*
 * Gives the graph a ConnectionManager by resolving a Bluetooth facade and an SDK facade and
 * passing both to JalraNiaModule.provideChargerConnectorManager. Nothing is resolved at
 * construction. get() does the lookups, and the static method holds the module call so it can be
 * used with facades already in hand.
 */
package app.charger.di;

import app.bluetooth.logging.ChargerBluetoothFacade;
import app.bluetooth.logging.ChargerSdkFacade;
import app.charger.connection.ConnectionManager;

/**
 * Supplies a ConnectionManager built from a Bluetooth facade and an SDK facade.
 */
public final class CombinedDataFactory implements dagger.internal.Factory<ConnectionManager> {
    private final dagger.internal.Provider<ChargerBluetoothFacade> chargerBluetoothFacadeProvider;
    private final dagger.internal.Provider<ChargerSdkFacade> chargerSdkFacadeProvider;

    public CombinedDataFactory(dagger.internal.Provider<ChargerBluetoothFacade> chargerBluetoothFacadeProvider, dagger.internal.Provider<ChargerSdkFacade> chargerSdkFacadeProvider) {
        this.chargerBluetoothFacadeProvider = chargerBluetoothFacadeProvider;
        this.chargerSdkFacadeProvider = chargerSdkFacadeProvider;
    }

    public static CombinedDataFactory create(dagger.internal.Provider<ChargerBluetoothFacade> chargerBluetoothFacadeProvider, dagger.internal.Provider<ChargerSdkFacade> chargerSdkFacadeProvider) {
        return new CombinedDataFactory(chargerBluetoothFacadeProvider, chargerSdkFacadeProvider);
    }

    /**
     * The Bluetooth facade goes first and the SDK facade second. A null result from the module is
     * turned into a NullPointerException by checkNotNullFromProvides.
     */
    public static ConnectionManager provideChargerConnectorManager(ChargerBluetoothFacade chargerBluetoothFacade, ChargerSdkFacade chargerSdkFacade) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideChargerConnectorManager(chargerBluetoothFacade, chargerSdkFacade));
    }

    @Override
    public ConnectionManager get() {
        // Both providers are queried on every call, Bluetooth first, and this factory keeps no
        // ConnectionManager between calls.
        return provideChargerConnectorManager(this.chargerBluetoothFacadeProvider.get(), this.chargerSdkFacadeProvider.get());
    }
}
