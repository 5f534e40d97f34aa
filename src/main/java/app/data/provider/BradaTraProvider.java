package app.data.provider;

import charger.current.bluetooth.MaxCurrentBluetoothDataSource;

import YG.e_2;
import YG.j_2;

/**
 * Builds a MaxAvailableCurrentSyncTask. Unlike the other task providers here, it takes no charger
 * id.
 */
public final class BradaTraProvider implements e_2<MaxAvailableCurrentSyncTask> {
    /**
     * Supplies the data source, not an id.
     */
    private final j_2<MaxCurrentBluetoothDataSource> idProvider;
    private final j_2<PairingAnalyticsTracker> settingsProvider;

    public BradaTraProvider(j_2<MaxCurrentBluetoothDataSource> idProvider, j_2<PairingAnalyticsTracker> settingsProvider) {
        this.idProvider = idProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BradaTraProvider create(j_2<MaxCurrentBluetoothDataSource> idProvider, j_2<PairingAnalyticsTracker> settingsProvider) {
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
