package app.data.provider;

import charger.current.bluetooth.MaxCurrentBluetoothDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a MaxAvailableCurrentSyncTask. Unlike the other task providers here, it takes no charger
 * id.
 */
public final class BradaTraProvider implements Factory<MaxAvailableCurrentSyncTask> {
    /**
     * Supplies the data source, not an id.
     */
    private final Provider<MaxCurrentBluetoothDataSource> idProvider;
    private final Provider<PairingAnalyticsTracker> settingsProvider;

    public BradaTraProvider(Provider<MaxCurrentBluetoothDataSource> idProvider, Provider<PairingAnalyticsTracker> settingsProvider) {
        this.idProvider = idProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BradaTraProvider create(Provider<MaxCurrentBluetoothDataSource> idProvider, Provider<PairingAnalyticsTracker> settingsProvider) {
        return new BradaTraProvider(idProvider, settingsProvider);
    }

    public static MaxAvailableCurrentSyncTask newInstance(MaxCurrentBluetoothDataSource dataSource, PairingAnalyticsTracker tracker) {
        return new MaxAvailableCurrentSyncTask(dataSource, tracker);
    }

    @Override
    public final MaxAvailableCurrentSyncTask get() {
        return newInstance(this.idProvider.get(), this.settingsProvider.get());
    }
}
